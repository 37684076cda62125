/*
 * A missing rank counts as Int.MAX_VALUE, so ranks 3, null and 1 sort as 1, 3, null.
 */
package sorting

import com.fenlatro.app.dataprovider.AdsData

/**
 * Orders ads by rank, best (lowest) first; ads without a rank go last. The kind is kept for the
 * callers' form; every kind orders the same way.
 */
class ItemComparator(val kind: Int) : Comparator<AdsData> {
    override fun compare(a: AdsData, b: AdsData): Int =
        compareValues(a.rank ?: Int.MAX_VALUE, b.rank ?: Int.MAX_VALUE)
}
