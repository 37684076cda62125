/*
 * Copies selected remote config values into app preferences once a fetch task completes
 * successfully. It also acts as a task continuation by passing its input, together with the held
 * remoteConfig, to static FirebaseRemoteConfig members. onComplete reads each key first and then
 * writes it under a differently named preference key. The remote_config_called flag is written
 * last.
 */
package app.callbacks

import com.fenlatro.app.settings.AppSettings
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class RemoteConfigListener(private val remoteConfig: FirebaseRemoteConfig) : OnCompleteListener<Boolean>, Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?> {
    /**
     * Values are written only when the task succeeded; otherwise the stored values stay as they
     * were.
     */
    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            val socialLoginVal = remoteConfig.getString("social_login")
            val hasPopAdsVal = remoteConfig.getString("HasPopAds")
            val sidTimeExpiryCheck = remoteConfig.getString("SIDTimeExpiryCheck")
            val appUpdate = remoteConfig.getString("update")
            AppSettings.prefs().edit().putString("HAS_POP_ADS",hasPopAdsVal).apply()
            // An empty or missing value is stored as "true", so an unset key still leaves a
            // non-empty preference; any other text is kept as is.
            val storedSidTimeExpiryCheck = if (sidTimeExpiryCheck.length == 0) "true" else sidTimeExpiryCheck
            AppSettings.editor().putString("session_id_time_expiry_check", storedSidTimeExpiryCheck)
            AppSettings.editor().apply()
            AppSettings.editor().putString("in_app_update", appUpdate)
            AppSettings.editor().apply()
            val searchEventStatus = remoteConfig.getString("searchEventStatus")
            AppSettings.editor().putString("search_event", searchEventStatus)
            AppSettings.editor().apply()
            AppSettings.prefs().edit().run {
                // This flag is written only on the success path, so it shows that at least one
                // successful completion reached this point.
                putBoolean("remote_config_called",true)
                apply()
            }

        }
    }

    override fun then(task: Task<Any?>): Any? = FirebaseRemoteConfig.b(remoteConfig, task)

    override fun then(result: Any?): Task<Any?> = FirebaseRemoteConfig.g(remoteConfig, result)
}
