/*
 * Launches the manifest's launcher activity with fixed remote config values and steps the main
 * looper forward in two stages to check the timing of the handoff. It then launches the
 * MainActivity that was started and checks that the Home tab is showing. clearConfig empties the
 * fetched values afterwards, because setFetchedValues sets them for every later test.
 */
package com.fenlatro.app.start

import android.content.Context
import android.os.Looper
import android.view.View
import app.flights.ui.HomeFragment
import com.fenlatro.app.AppTest
import com.fenlatro.app.R
import com.fenlatro.app.main.MainActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Issue 4: the launcher activity of the manifest signs in, stores the remote config and hands on to the main screen. */
class StartTest : AppTest() {
    @After
    fun clearConfig() = FirebaseRemoteConfig.setFetchedValues(emptyMap())

    @Test
    fun launcherReachesMainScreenOnHome() {
        // The splash copies these values into prefs: HasPopAds into HAS_POP_ADS, and update into
        // in_app_update.
        FirebaseRemoteConfig.setFetchedValues(mapOf("HasPopAds" to "true", "update" to "false"))
        val context = RuntimeEnvironment.getApplication()
        // The launcher is found through the package manager rather than named, so it is launched
        // as a plain Activity.
        val splash = launch<android.app.Activity>(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
        val prefs = context.getSharedPreferences("FlightM4", Context.MODE_PRIVATE)
        // At 1900 ms, sign-in and the config copy are done, but nothing has been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertNull(shadowOf(splash).peekNextStartedActivity())
        assertNotNull(FirebaseAuth.getInstance().currentUser)
        assertEquals("true", prefs.getString("HAS_POP_ADS", ""))
        assertEquals("false", prefs.getString("in_app_update", ""))
        assertTrue(prefs.getBoolean("remote_config_called", false))

        // By 2000 ms the splash has started the main screen and finished. The handoff therefore
        // falls between 1900 and 2000 ms after launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(splash.isFinishing)
        val main = launch<MainActivity>(shadowOf(splash).nextStartedActivity)
        waitFor { main.supportFragmentManager.fragments.any { it is HomeFragment && it.isResumed } }
        assertEquals(0, main.binding.pager.currentItem)
        val menu = main.binding.navigationBar.menu
        // Tabs run Home, Offers, Settings, and pager page 0 is Home.
        assertEquals(listOf(R.id.byHome, R.id.byOffers, R.id.bySettings), (0 until menu.size()).map { menu.getItem(it).itemId })
        assertEquals(R.id.byHome, main.binding.navigationBar.selectedItemId)
        assertTrue(main.findViewById<View>(R.id.form_layout)!!.isShown)
    }
}
