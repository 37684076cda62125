package app.callbacks

import com.fenlatro.app.settings.AppSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import W3.a_2
import W3.d_2
import W3.h_2
import W3.i

class RemoteConfigListener(private val remoteConfig: FirebaseRemoteConfig) : d_2, a_2, h_2 {
    /**
     * Values are written only when task.n() is true; otherwise the stored values stay as they
     * were.
     */
    override fun onComplete(task: i) {
        if (task.n()) {
            val socialLoginVal = remoteConfig.getString("social_login")
            val hasPopAdsVal = remoteConfig.getString("HasPopAds")
            val sidTimeExpiryCheck = remoteConfig.getString("SIDTimeExpiryCheck")
            val appUpdate = remoteConfig.getString("update")
            AppSettings.prefs().edit().putString("HAS_POP_ADS",hasPopAdsVal).apply()
            // An empty SIDTimeExpiryCheck is stored as "true". The other keys are stored as
            // received, even when empty.
            val storedSidTimeExpiryCheck = if (sidTimeExpiryCheck.length == 0) "true" else sidTimeExpiryCheck
            AppSettings.editor().putString("session_id_time_expiry_check", storedSidTimeExpiryCheck)
            AppSettings.editor().apply()
            AppSettings.editor().putString("in_app_update", appUpdate)
            AppSettings.editor().apply()
            val searchEventStatus = remoteConfig.getString("searchEventStatus")
            AppSettings.editor().putString("search_event", searchEventStatus)
            AppSettings.editor().apply()
            // remote_config_called is set only after the values above have been written.
            AppSettings.prefs().edit().run {
                putBoolean("remote_config_called",true)
                apply()
            }

        }
    }

    override fun then(task: i): Any? = FirebaseRemoteConfig.b(remoteConfig, task)

    override fun then(result: Any?): i = FirebaseRemoteConfig.g(remoteConfig, result)
}
