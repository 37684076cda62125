/*
 * Contract for resolving a FontRequest to a typeface, a font family or a collection of entries,
 * and for listing the available families, weights and styles as sets.
 */
package app.font;

import java.util.Collection;
import java.util.Set;

import entries.FamilyEntry;
import entries.TypefaceEntry;
import request.FontRequest;

public interface FontProvider {

    public abstract TypefaceEntry getTypeface(FontRequest fontRequest);

    public abstract FamilyEntry getFontFamily(FontRequest fontRequest);

    public abstract Collection getFontEntries(FontRequest fontRequest);

    public abstract Set getFamilies();

    public abstract Set getWeights();

    public abstract Set getStyles();
}
