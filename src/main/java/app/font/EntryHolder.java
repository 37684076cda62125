/*
 * Variant built with argument 0 that holds one FontSpec in a final field.
 */
package app.font;

import base.Variant;
import spec.FontSpec;

public final class EntryHolder extends Variant {

    public final FontSpec entry;

    public EntryHolder(FontSpec entry) {
        super(0);
        this.entry = entry;
    }
}
