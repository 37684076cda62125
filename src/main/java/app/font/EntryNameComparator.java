/*
 * Orders FontSpec objects by the name of each one's metadata filter, leaving the comparison itself
 * to Comparisons.compareValues; any other argument type throws ClassCastException.
 */
package app.font;

import java.util.Comparator;

import compare.Comparisons;
import metadata.MetadataFilters;
import spec.FontSpec;

public final class EntryNameComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        return Comparisons.compareValues(MetadataFilters.getMetadataFilter((FontSpec) o1).getName(),
                MetadataFilters.getMetadataFilter((FontSpec) o2).getName());
    }
}
