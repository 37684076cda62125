/*
 * Holds the helpers that the other settings tests share and the tests of the Settings page itself.
 * openSettings starts the app and waits until the detected region is stored. showSettings then
 * selects the Settings tab and waits for the fragment to resume. Each test clicks one row and
 * checks the intent started, the dialog shown or the rows visible, with Firebase and Google
 * sign-in cleared before and after.
 */
package com.fenlatro.app.settings

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import app.settings.SettingsFragment
import com.fenlatro.app.AppTest
import com.fenlatro.app.R
import com.fenlatro.app.about.AboutActivity
import com.fenlatro.app.login.LoginActivity
import com.fenlatro.app.main.MainActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The account a test signs in with on the Google Sign-In stand-in; its photo is a drawable of the app. */
internal fun googleAccount() = GoogleSignInAccount("g-1", "google-token", "ada@example.com", "Ada Lovelace",
    Uri.parse("android.resource://com.fenlatro.app/" + R.drawable.ic_logo))

/**
 * The preferences file the app reads and writes, which the tests use to seed and inspect its
 * state.
 */
internal fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("FlightM4", Context.MODE_PRIVATE)

/** Opens the Settings page of [main] through the bottom navigation. */
internal fun AppTest.showSettings(main: MainActivity): SettingsFragment {
    // Selecting the menu item takes the same path as a tap, and the fragment resumes later, hence
    // the wait. The first SettingsFragment found is returned.
    main.binding.navigationBar.selectedItemId = R.id.bySettings
    waitFor { main.supportFragmentManager.fragments.any { it is SettingsFragment && it.isResumed } }
    return main.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().first()
}

/** Starts the app, waits for the detected region, and opens Settings. */
internal fun AppTest.openSettings(): Pair<MainActivity, SettingsFragment> {
    // Region detection finishes in the background, and until it does the page has no country or
    // currency to show.
    val main = startApp() as MainActivity
    waitFor { prefs().getString("region_obj", "") != "" }
    return main to showSettings(main)
}

/** Issue 11, jobs 1 and 4 to 8: the Settings page of the main screen. */
class SettingsTest : AppTest() {
    @Before @After
    fun signOut() {
        FirebaseAuth.getInstance().signOut()
        GoogleSignIn.setSignedInAccount(null)
    }

    @Test
    fun showsRegionCurrencyAndAccountElseLoginRow() {
        // Google and Firebase are both signed in before the app starts, so Settings shows the
        // account rows instead of the login row.
        GoogleSignIn.setSignedInAccount(googleAccount())
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("google-token", null))
        val (main, settings) = openSettings()
        val b = settings.binding
        assertEquals("United States", b.countryText.text.toString())
        assertEquals("USD", b.currencyText.text.toString())
        assertTrue(b.accountLayout.isShown && b.accountActions.isShown)
        assertEquals(View.GONE, b.loginLayout.visibility)
        assertEquals("Ada Lovelace", b.userNameText.text.toString())
        assertEquals("ada@example.com", b.userEmailText.text.toString())
        // Glide draws the photo into a bitmap in place of the layout's placeholder shape.
        waitFor { b.profileImage.drawable is BitmapDrawable }

        // After signing out, leaving the tab and coming back makes the same fragment resume and
        // show the login row in place of the account rows.
        FirebaseAuth.getInstance().signOut()
        main.binding.navigationBar.selectedItemId = R.id.byHome
        main.binding.navigationBar.selectedItemId = R.id.bySettings
        waitFor { settings.isResumed && b.loginLayout.isShown }
        assertEquals(View.GONE, b.accountLayout.visibility)
        assertEquals(View.GONE, b.accountActions.visibility)
    }

    @Test
    fun aboutOpensAndItsBackIconReturns() {
        val (main, settings) = openSettings()
        settings.binding.aboutLabel.performClick()
        val about = launch<AboutActivity>(shadowOf(main).nextStartedActivity)
        assertFalse(about.isFinishing)
        about.findViewById<View>(R.id.img_back)!!.performClick()
        assertTrue(about.isFinishing)
    }

    @Test
    fun rateOpensStorePageElseWebPage() {
        val (main, settings) = openSettings()
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        // Only a browser for https links is registered, and checkActivities(true) makes
        // Robolectric refuse intents no activity can handle. The store link therefore has no
        // handler, and the page falls back to the https web page.
        shadowOf(main.packageManager).addActivityIfNotPresent(browser)
        shadowOf(main.packageManager).addIntentFilterForActivity(browser,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        settings.binding.rateLabel.performClick()
        assertEquals("https://play.google.com/store/apps/details?id=com.fenlatro.app",
            shadowOf(main).nextStartedActivity.data.toString())

        // Once an activity handles market links, the same click opens the store page.
        val store = ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity")
        shadowOf(main.packageManager).addActivityIfNotPresent(store)
        shadowOf(main.packageManager).addIntentFilterForActivity(store,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("market") })
        settings.binding.rateLabel.performClick()
        assertEquals("market://details?id=com.fenlatro.app", shadowOf(main).nextStartedActivity.data.toString())
    }

    @Test
    fun privacyPolicyOpensInCustomTab() {
        val (main, settings) = openSettings()
        settings.binding.privacyLabel.performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://policy.example/privacy-policy", opened.data.toString())
        // CustomTabsIntent.Builder puts this extra on every intent it builds, so the page opens as
        // a Custom Tab.
        assertTrue(opened.hasExtra(CustomTabsIntent.EXTRA_SESSION))
    }

    @Test
    fun contactAndFeedbackWriteToSupport() {
        val (main, settings) = openSettings()
        settings.binding.contactLabel.performClick()
        val contact = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, contact.action)
        assertEquals("mailto:support@company.example", contact.data.toString())
        // Contact has no subject; feedback below goes to the same address with the
        // feedback_subject string.
        assertFalse(contact.hasExtra(Intent.EXTRA_SUBJECT))

        settings.binding.feedbackLabel.performClick()
        val feedback = shadowOf(main).nextStartedActivity
        assertEquals("mailto:support@company.example", feedback.data.toString())
        assertEquals(main.getString(R.string.feedback_subject), feedback.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun logoutAsksSignsOutAndOpensLogin() {
        GoogleSignIn.setSignedInAccount(googleAccount())
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("google-token", null))
        val (main, settings) = openSettings()
        // The click only shows a confirmation dialog. Until its positive button is pressed,
        // nothing is started and the user stays signed in.
        settings.binding.logoutLabel.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertNull(shadowOf(main).peekNextStartedActivity())
        assertTrue(FirebaseAuth.getInstance().currentUser != null)

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The sign-out finishes on the main looper. The login screen then replaces the main
        // screen, which finishes.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
    }
}
