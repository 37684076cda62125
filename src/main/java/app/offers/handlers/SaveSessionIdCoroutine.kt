package app.offers.handlers

import app.common.sharedPref
import com.fenlatro.app.dataprovider.SessionResponse
import com.fenlatro.app.offers.OfferViewModel

internal suspend fun saveSessionIdCoroutine(response: Any?, viewModel: OfferViewModel) {
    // Any other response type is ignored, so no ads are loaded.
    if (response != null && response is SessionResponse) {

        val sessionId = response.sid
        k7.d_2.a("sessionIdAds=$sessionId")

        // A null sid keeps the stored value, but ads still load.
        if (sessionId != null) {
            sharedPref.edit().putString("sessionIdAds", sessionId).apply()
        }

        viewModel.loadNativeAds()
        viewModel.loadCompareAds()
    }
}
