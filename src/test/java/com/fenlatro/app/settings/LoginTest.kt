/*
 * Drives the login screen that Settings' login row opens, under Robolectric. openLogin reaches it
 * from the started app, and the tests then sign in with Google or Facebook, or skip. Each test
 * sets the Google account or Facebook token it wants before opening the screen. FirebaseAuth,
 * GoogleSignIn and LoginManager keep their sign-in state between tests, so signOut clears all
 * three before and after each one.
 */
package com.fenlatro.app.settings

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.browser.customtabs.CustomTabsIntent
import app.binding.ActivityLoginBindingImpl
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.fenlatro.app.AppTest
import com.fenlatro.app.login.LoginActivity
import com.fenlatro.app.main.MainActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Issue 11, job 9: the login screen as Settings' login row opens it. */
class LoginTest : AppTest() {
    @Before @After
    fun signOut() {
        FirebaseAuth.getInstance().signOut()
        GoogleSignIn.setSignedInAccount(null)
        LoginManager.setLoggedInToken(null)
    }

    /**
     * The login row is shown only while nobody is signed in, which the first assert checks.
     * Clicking it finishes MainActivity, and the intent MainActivity queued is launched as the
     * login screen.
     */
    private fun openLogin(): Pair<LoginActivity, ActivityLoginBindingImpl> {
        val (main, settings) = openSettings()
        assertTrue(settings.binding.loginLayout.isShown)
        settings.binding.loginText.performClick()
        assertTrue(main.isFinishing)
        val login = launch<LoginActivity>(shadowOf(main).nextStartedActivity)
        return login to login.binding as ActivityLoginBindingImpl
    }

    /** The activities [from] started since the last look, by class name. */
    private fun started(from: Activity) = generateSequence { shadowOf(from).nextStartedActivity }.toList()

    /**
     * The card click must start an activity for result with request code 104. The test answers it
     * with RESULT_OK and an empty Intent, then idles the main looper so the posted sign-in work
     * ends before any check. The outcome rests on GoogleSignIn.setSignedInAccount: with no account
     * set, the third test shows the user stays anonymous.
     */
    private fun signInWithGoogle(login: LoginActivity, b: ActivityLoginBindingImpl) {
        b.googleCard.performClick()
        val request = shadowOf(login).nextStartedActivityForResult
        assertEquals(104, request.requestCode)
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun googleSignInOpensMainWhereSettingsShowsTheAccount() {
        GoogleSignIn.setSignedInAccount(googleAccount())
        val (login, b) = openLogin()
        signInWithGoogle(login, b)
        assertEquals("ada@example.com", FirebaseAuth.getInstance().currentUser!!.email)
        assertTrue(login.isFinishing)
        // Login may start more than one activity, so the last one whose component is MainActivity
        // is the one launched.
        val main = launch<MainActivity>(started(login).last { it.component?.className == MainActivity::class.java.name })
        val settings = showSettings(main).binding
        assertTrue(settings.accountLayout.isShown)
        assertEquals("Ada Lovelace", settings.userNameText.text.toString())
        assertEquals("ada@example.com", settings.userEmailText.text.toString())
    }

    @Test
    fun facebookLoginOpensMainSignedIn() {
        // With a token set, LoginManager posts onSuccess to the main looper. The idle after the
        // click runs it, and the Firebase user then has the token's user ID.
        LoginManager.setLoggedInToken(AccessToken("fb-token", "fb-1"))
        val (login, b) = openLogin()
        b.facebookText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val user = FirebaseAuth.getInstance().currentUser!!
        assertEquals("fb-1", user.uid)
        assertFalse(user.isAnonymous)
        assertTrue(login.isFinishing)
        val main = launch<MainActivity>(started(login).last())
        assertTrue(showSettings(main).binding.accountLayout.isShown)
    }

    @Test
    fun cancelledSignInStaysPolicyOpensAndSkipGoesToMain() {
        // Neither a Google account nor a Facebook token is set, so both attempts end without a
        // real account and the user stays anonymous.
        val (login, b) = openLogin()
        signInWithGoogle(login, b)
        b.facebookText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(login.isFinishing)
        assertTrue(FirebaseAuth.getInstance().currentUser!!.isAnonymous)
        // started(login) drains every queued intent, so the read below gets the policy page and
        // nothing left over from the sign-in attempts.
        assertTrue(started(login).none { it.component?.className == MainActivity::class.java.name })

        b.privacyText.performClick()
        val page = shadowOf(login).nextStartedActivity
        assertEquals("https://policy.example/privacy-policy", page.data.toString())
        // CustomTabsIntent.Builder adds EXTRA_SESSION to every intent it builds, so this shows the
        // page opens as a Custom Tab.
        assertTrue(page.hasExtra(CustomTabsIntent.EXTRA_SESSION))
        assertFalse(login.isFinishing)

        b.skipIcon.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertTrue(login.isFinishing)
        assertNull(shadowOf(login).nextStartedActivity)
    }
}
