/*
 * Stores the sid of a SessionResponse in shared preferences, then starts native and compare ad
 * loading; a null or other response does nothing.
 */
package app.offers.handlers

import com.fenlatro.app.settings.AppSettings
import com.fenlatro.app.logging.Logger
import com.fenlatro.app.dataprovider.SessionResponse
import com.fenlatro.app.offers.OfferViewModel

internal suspend fun saveSessionIdCoroutine(response: Any?, viewModel: OfferViewModel) {
    if (response != null && response is SessionResponse) {

        val sessionId = response.sid
        Logger.log("sessionIdAds=$sessionId")

        // A null sid leaves any stored id unchanged, yet both ad loads still start.
        if (sessionId != null) {
            AppSettings.sharedPref.edit().putString("sessionIdAds", sessionId).apply()
        }

        viewModel.loadNativeAds()
        viewModel.loadCompareAds()
    }
}
