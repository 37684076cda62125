/*
 * Sets up process-wide state when the app process starts, before any activity runs. It points
 * AppSettings at the application context, a private preferences file and one shared editor, plants
 * a Timber debug tree, and then starts background and SDK work. The AppSet id load runs on an IO
 * coroutine. OneSignal is initialised before its opened-notification handler is attached. Firebase
 * ids arrive later through success listeners, and activity lifecycle logging is registered last.
 */
package com.fenlatro.app.online

import android.app.Application
import android.content.Context
import com.google.android.gms.appset.AppSet
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.installations.FirebaseInstallations
import com.onesignal.OneSignal
import com.fenlatro.app.settings.AppSettings
import app.analytics.EventTracker
import app.core.AppSetIdLoader
import app.core.BaseApplication
import dagger.hilt.android.HiltAndroidApp
import app.callbacks.CallbackDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import listeners.InstanceIdListener
import app.core.ActivityLogger
import timber.log.Timber

@HiltAndroidApp
class CarRentalBase : BaseApplication() {
    /**
     * The scope lives as long as the process, and SupervisorJob keeps one failed child from
     * cancelling the others.
     */
    private val appScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Hilt fills this during super.onCreate(), so it can only be read after that call.
     */
    @Inject
    lateinit var eventTracker: EventTracker

    override fun onCreate() {
        super.onCreate()
        // AppSettings is filled before anything else, because the next line and the activities read
        // AppSettings.sharedPref.
        AppSettings.context = applicationContext
        AppSettings.sharedPref = applicationContext.getSharedPreferences(
            "FlightM4", Context.MODE_PRIVATE )
        AppSettings.editor = AppSettings.sharedPref.edit()
        // This overwrites notif_label with "normal" on every process start, whatever was stored
        // before.
        AppSettings.sharedPref.edit().putString("notif_label", "normal").apply()
        Timber.plant(Timber.DebugTree())
        appScope.launch {
            // A device without the AppSet service keeps no id, and the app goes on.
            runCatching { AppSetIdLoader(this@CarRentalBase).load() }
        }
        // Logcat output is verbose, and no visual alerts are shown.
        OneSignal.setLogLevel(
            OneSignal.LOG_LEVEL.VERBOSE,
            OneSignal.LOG_LEVEL.NONE
        )
        OneSignal.initWithContext(this)
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID")
        val notificationOpenedHandler = CallbackDispatcher(this@CarRentalBase,3)
        OneSignal.setNotificationOpenedHandler(notificationOpenedHandler)

        FirebaseAnalytics.getInstance(this).appInstanceId.addOnSuccessListener(InstanceIdListener(2))
        FirebaseInstallations.getInstance().id.addOnSuccessListener(InstanceIdListener(3))

        registerActivityLifecycleCallbacks(ActivityLogger())
    }
}
