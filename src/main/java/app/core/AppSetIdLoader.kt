/*
 * Fetches the App Set ID from Google Play services, logs it with its scope, and stores it in
 * shared preferences under the key app_set_id; load must run in a coroutine.
 */
package app.core

import com.fenlatro.app.settings.AppSettings
import com.fenlatro.app.logging.Logger

import com.fenlatro.app.online.CarRentalBase
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdInfo

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class AppSetIdLoader(private val base: CarRentalBase) {
    suspend fun load() {
        val appSetIdClient = AppSet.getClient(base)

        // Suspends until the Task's listener fires; a failure resumes with its exception, so load
        // throws it to its caller and nothing is saved.
        val appSetIdInfo: AppSetIdInfo? = suspendCoroutine { cont ->
            appSetIdClient.appSetIdInfo
                .addOnSuccessListener { cont.resume(it) }
                .addOnFailureListener { cont.resumeWithException(it) }
        }

        appSetIdInfo?.let {
            Logger.tag("AppSetID").log("App Set ID: ${it.id}, Scope: ${it.scope}")
            // Save the ID to shared preferences
            AppSettings.sharedPref.edit().putString("app_set_id", it.id).apply()
        }
    }
}
