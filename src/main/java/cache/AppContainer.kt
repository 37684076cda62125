/*
 * Process-wide holder: null until ads load, and lost when the process ends.
 */
package cache

import com.fenlatro.app.dataprovider.AdsData

/**
 * Holds the home page's inline ads once loaded; the first search shows one of them as a pop-up.
 */
object AppContainer {
    var ads: List<AdsData>? = null
}
