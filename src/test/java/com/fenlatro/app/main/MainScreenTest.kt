/*
 * Drives MainActivity from a fresh start or a relaunch, with ReplacementServer answering its
 * calls, and checks one job per test: bottom navigation and back, the notification opt-in, forced
 * and in-app updates, the offline notice, opened pushes, country and language detection, the
 * install referrer, registration and anonymous sign-in. Requests are counted from an index taken
 * before the action, because ReplacementServer keeps one log for the whole process. Static
 * switches on remote config, the update manager and the server outlive a single test, so
 * resetProcessState puts them back after each one.
 */
package com.fenlatro.app.main

import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.fenlatro.app.AppTest
import com.fenlatro.app.R
import com.fenlatro.app.settings.AppSettings
import com.fenlatro.server.ReplacementServer
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.onesignal.OSNotification
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.ZoneId
import java.util.UUID

/** Issue 6: the main screen's jobs, from the launcher (or MainActivity's own Intent) with the replacement server. */
class MainScreenTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("FlightM4", Context.MODE_PRIVATE)
    /**
     * A complete stored region, provider included, for tests that need the country name without
     * running detection.
     */
    private val region = """{"country":"United States","countryCode":"US","currency":"US Dollar","currencyCode":"USD","adsAvailability":true,"provider":"kayak"}"""

    /**
     * Remote config values, update availability, install status and the server's default country
     * are process-wide, so each goes back to its default after every test and later tests do not
     * inherit it.
     */
    @After
    fun resetProcessState() {
        FirebaseRemoteConfig.setFetchedValues(emptyMap())
        AppUpdateManager.setInstallStatus(0)
        AppUpdateManager.setUpdateAvailable(false)
        ReplacementServer.defaultCountry = "US"
    }

    private fun mainIntent() = Intent(app, MainActivity::class.java)
    /**
     * Counts the logged requests after position before that start with prefix; with before at 5
     * and three later entries, two of them matching, it gives 2.
     */
    private fun requestsSince(before: Int, prefix: String) = ReplacementServer.requests().drop(before).count { it.startsWith(prefix) }

    /** A device id of this test's own (stored USER_ID), so its users/add record is told apart from other tests'. */
    private fun ownDevice(): String = UUID.randomUUID().toString().also { prefs.edit().putString("USER_ID", it).commit() }
    /**
     * single fails if no record, or more than one, carries this device id.
     */
    private fun userOf(device: String) = ReplacementServer.users().single { it["device_id"] == device }

    @Test
    fun job1_bottomNavigationSwitchesPagesAndBackReturnsHome() {
        val main = startApp() as MainActivity
        val bar = main.binding.navigationBar
        // Pager pages follow the menu items: offers is page 1 and settings page 2.
        bar.findViewById<View>(R.id.byOffers)!!.performClick()
        assertEquals(1, main.binding.pager.currentItem)
        bar.findViewById<View>(R.id.bySettings)!!.performClick()
        assertEquals(2, main.binding.pager.currentItem)

        // Back on a page other than home returns to page 0 and selects the home item without
        // finishing; a second back on home finishes.
        main.onBackPressed()
        assertEquals(0, main.binding.pager.currentItem)
        assertEquals(R.id.byHome, bar.selectedItemId)
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun job2_notificationOptInUntilSkipStoredAllowAsksAndDenialOffersSettings() {
        startApp()
        val first = ShadowDialog.getLatestDialog() as BottomSheetDialog
        // Skipping closes the sheet and stores skip, so the relaunch below shows no new dialog at
        // all.
        first.findViewById<View>(R.id.btn_skip)!!.performClick()
        assertFalse(first.isShowing)
        assertTrue(prefs.getBoolean("skip", false))
        val shown = ShadowDialog.getShownDialogs().size
        launch<MainActivity>(mainIntent())
        assertEquals(shown, ShadowDialog.getShownDialogs().size)

        // Removing skip brings the sheet back; allowing also stores skip and asks for the
        // notification permission.
        prefs.edit().remove("skip").commit()
        val main = launch<MainActivity>(mainIntent())
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<View>(R.id.btn_positive)!!.performClick()
        assertTrue(prefs.getBoolean("skip", false))
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(listOf("android.permission.POST_NOTIFICATIONS"), asked.requestedPermissions.toList())
        // Cleared so that the next started activity read below is the settings screen opened after
        // the denial.
        shadowOf(main).clearNextStartedActivities()
        // Answers with the request code the activity used and denies the permission.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()

        val offer = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("Notification Permission", offer.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // Accepting the offer opens this app's details page in the system settings.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val settings = shadowOf(main).nextStartedActivity
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.action)
        assertEquals("package:com.fenlatro.app", settings.dataString)
    }

    @Test
    fun job3_forceUpdateAboveVersionShowsBlockingDialogThatOpensStore() {
        FirebaseRemoteConfig.setFetchedValues(mapOf("force_update" to "48"))
        // skip is set so the opt-in sheet stays away and the latest dialog is the update dialog.
        prefs.edit().putBoolean("skip", true).commit()
        val main = startApp() as MainActivity
        val dialog = ShadowDialog.getLatestDialog()!!
        assertTrue(dialog.isShowing)
        // It cannot be cancelled, and its button opens the app's store page.
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.findViewById<View>(R.id.btn_positive)!!.performClick()
        assertEquals("market://details?id=com.fenlatro.app", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun job4_inAppUpdateChecksAndOffersInstallOnceDownloaded() {
        FirebaseRemoteConfig.setFetchedValues(mapOf("update" to "true"))
        prefs.edit().putBoolean("skip", true).commit()
        // No update in the store: the check runs and nothing is offered.
        val first = startApp() as MainActivity
        // Even with no update in the store, the install-state listener is registered, no update
        // flow is started and no dialog is shown.
        assertTrue(first.appUpdateManager!!.isRegistered(first.installStateListener))
        assertNull(shadowOf(first).lastIntentSenderRequest)
        assertNull(ShadowDialog.getLatestDialog())

        AppUpdateManager.setUpdateAvailable(true)
        // A second activity, launched after the store reports an update.
        val main = launch<MainActivity>(mainIntent())
        val manager = main.appUpdateManager!!
        try {
            // The store has an update: its flow starts with request code 1.
            val offer = shadowOf(main).lastIntentSenderRequest
            assertEquals(1, offer.requestCode)
            // Cancelled: not offered again. Failed: the check runs again and offers it anew.
            shadowOf(main).callOnActivityResult(1, Activity.RESULT_CANCELED, null)
            shadowOf(Looper.getMainLooper()).idle()
            assertSame(offer, shadowOf(main).lastIntentSenderRequest)
            shadowOf(main).callOnActivityResult(1, 1, null)
            shadowOf(Looper.getMainLooper()).idle()
            assertNotSame(offer, shadowOf(main).lastIntentSenderRequest)
            assertEquals(1, shadowOf(main).lastIntentSenderRequest.requestCode)

            // Counted first, so that only updates completed by this step are compared.
            val completed = manager.completedUpdates().size
            // Pushes the new install status to every registered listener.
            AppUpdateManager.setInstallStatus(11)
            shadowOf(Looper.getMainLooper()).idle()
            // The first activity's listener offers too: take this activity's dialog.
            val install = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().single { (it.context as ContextWrapper).baseContext === main }
            assertEquals("Install Now", shadowOf(install).title.toString())
            install.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Installing completes the update for this package once and unregisters this
            // activity's listener.
            assertEquals(listOf("com.fenlatro.app"), manager.completedUpdates().drop(completed))
            assertFalse(manager.isRegistered(main.installStateListener))
        } finally {
            // The listener is removed even when an assertion fails, so it cannot hear status
            // changes in later tests.
            manager.unregisterListener(main.installStateListener)
        }
    }

    @Test
    fun job5_offlineNoticeWhileTheNetworkIsLost() {
        val main = startApp() as MainActivity
        val cm = main.getSystemService(ConnectivityManager::class.java)!!
        // Picks the callback that main registered, matched by identity, from all callbacks
        // registered with the connectivity manager.
        val callback = shadowOf(cm).networkCallbacks.single { it === main.networkCallback }
        val network = cm.activeNetwork!!
        // The platform calls network callbacks on its own thread.
        Thread { callback.onLost(network) }.apply { start(); join() }
        // The notice appears asynchronously, so the test polls rather than idling once.
        waitFor { main.offlineSnackbar?.isShown == true }
        val notice = main.offlineSnackbar!!
        assertEquals("No Internet Connection !", notice.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!.text.toString())
        // An indefinite snackbar stays up until code dismisses it; here onAvailable does that.
        assertEquals(Snackbar.LENGTH_INDEFINITE, notice.duration)

        Thread { callback.onAvailable(network) }.apply { start(); join() }
        waitFor { !notice.isShownOrQueued }
    }

    @Test
    fun job6_openedPushLogsEventWithPayloadAndLabelsPush() {
        prefs.edit().putString("region_obj", region).commit()
        FirebaseAnalytics.clearLoggedEvents()
        // Each data field reappears as an event parameter under the same name.
        val data = JSONObject("""{"route":"PAR-ROM","price":"49"}""")
        // The handler registered with OneSignal is called directly, as when a user opens the
        // notification.
        OneSignal.getNotificationOpenedHandler()!!.notificationOpened(OSNotificationOpenedResult(OSNotification("Price drop", data)))
        waitFor { FirebaseAnalytics.getLoggedEvents().any { it.name == "notification_opened" } }

        val params = FirebaseAnalytics.getLoggedEvents().single { it.name == "notification_opened" }.params
        assertEquals("PAR-ROM", params.getString("route"))
        assertEquals("49", params.getString("price"))
        assertEquals("Price drop", params.getString("title"))
        // The country comes from the stored region's country name, and zone_id comes from the
        // device's default time zone.
        assertEquals("United States", params.getString("country"))
        assertEquals(ZoneId.systemDefault().id, params.getString("zone_id"))
        // An opened push also labels the notification source as push in the preferences.
        assertEquals("push", prefs.getString("notif_label", ""))
    }

    @Test
    fun job7_countryAndLanguageDetectedOnceThenKept() {
        // A French device (the device language BaseApplication keeps) whose IP the lookup places in France.
        app.getSharedPreferences("pref_language", Context.MODE_PRIVATE).edit().putString("key_default_language", "fr_FR").commit()
        // Makes the server's IP lookup place this device in France.
        ReplacementServer.defaultCountry = "FR"
        val before = ReplacementServer.requests().size
        startApp()
        // Both values are written by background work, so the test waits for each.
        waitFor { prefs.getString("region_obj", "") != "" && prefs.getString("language", "") != "" }
        assertEquals("FR", JSONObject(prefs.getString("region_obj", "")!!).getString("countryCode"))
        assertEquals("fr", prefs.getString("language", ""))
        // The first start makes one country list fetch and one IP lookup.
        assertEquals(1, requestsSince(before, "GET /api/v1/country/list"))
        assertEquals(1, requestsSince(before, "GET /?format=json"))

        // The next start fetches the list again but keeps the stored region: no IP lookup.
        val stored = prefs.getString("region_obj", "")
        // Removing the list lets its return mark the end of the next start's fetch.
        prefs.edit().remove("countries").commit()
        val next = ReplacementServer.requests().size
        launch<MainActivity>(mainIntent())
        waitFor { prefs.getString("countries", "") != "" }
        assertEquals(1, requestsSince(next, "GET /api/v1/country/list"))
        // The stored region prevents the IP lookup and is left unchanged.
        assertEquals(0, requestsSince(next, "GET /?format=json"))
        assertEquals(stored, prefs.getString("region_obj", ""))
    }

    @Test
    fun job8_installReferrerChannelIsStoredAndSentOnRegistration() {
        val store = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        // The store package and its referrer service are installed, declared and made bindable in
        // the shadow package manager, so the referrer client can find and connect to them.
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = store.packageName
            versionCode = 80837300
            applicationInfo = ApplicationInfo().apply { packageName = store.packageName }
        })
        pm.addServiceIfNotPresent(store)
        pm.addIntentFilterForService(store, IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"))
        // Binding returns a stub whose call answers with this referrer string.
        shadowOf(app).setComponentNameAndServiceForBindService(store, object : IGetInstallReferrerService.Stub() {
            override fun c(request: Bundle?): Bundle =
                Bundle().apply { putString("install_referrer", "utm_source=l.instagram.com&utm_medium=social") }
        })
        val device = ownDevice()
        startApp()
        waitFor { prefs.contains("new_user_id") }
        // This source and medium give the same channel as in MainRulesTest, and that channel is
        // both stored and sent as acquired_route.
        assertEquals("instagram", AppSettings.defaultSourceType())
        assertEquals("instagram", userOf(device)["acquired_route"])
    }

    @Test
    fun job9_registrationSendsTheBuiltBodyAndStoresTheUserId() {
        val device = ownDevice()
        val before = ReplacementServer.requests().size
        startApp()
        waitFor { prefs.contains("new_user_id") }
        val user = userOf(device)
        // The user_id the server assigned is stored as new_user_id.
        assertEquals((user["user_id"] as Number).toInt(), prefs.getInt("new_user_id", -1))
        assertEquals("cst_id", user["device_id_type"])
        assertEquals("m4_android_flight", user["app"])
        // vendor_id and pseudo_id carry the stored app-set and instance ids, and with no referrer
        // service the route is organic.
        assertEquals(prefs.getString("app_set_id", null), user["vendor_id"])
        assertEquals(prefs.getString("instance_id", null), user["pseudo_id"])
        assertEquals("organic", user["acquired_route"])
        assertEquals(1, requestsSince(before, "POST /api/v1/users/add/"))
    }

    @Test
    fun job10_withNoUserMainSignsInThenFetchesOnce() {
        // Signing out first makes MainActivity sign in before its fetches.
        FirebaseAuth.getInstance().signOut()
        val before = ReplacementServer.requests().size
        val main = launch<MainActivity>(mainIntent())
        waitFor { prefs.getString("countries", "") != "" }
        // A current user now exists, and the country list was fetched once, not again after the
        // sign-in.
        assertNotNull(main.auth.currentUser)
        assertEquals(1, requestsSince(before, "GET /api/v1/country/list"))
    }
}
