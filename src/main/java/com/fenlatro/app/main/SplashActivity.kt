/*
 * Shows the splash screen while it makes sure a Firebase user exists, starts a Remote Config fetch
 * and, two seconds later, hands navigation to NavigateRunnable. isNavigating is set in onCreate
 * and onBackPressed, passed to logAppClose on each onStop and then cleared, so only the first stop
 * after one of those calls reports true.
 */
package com.fenlatro.app.main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity
import app.binding.ActivitySplashBinding
import app.callbacks.RemoteConfigListener
import com.fenlatro.app.R
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.fenlatro.app.settings.AppSettings
import app.events.logAppClose
import com.fenlatro.app.logging.Logger
import navigation.NavigateRunnable

class SplashActivity : BaseActivity() {
    lateinit var auth: FirebaseAuth

    private var isNavigating: Boolean = false

    fun ensureSignedIn(currentUser: FirebaseUser?) {
        if (currentUser == null) {
            // Anonymous sign-in runs only when no user is cached. The listener is scoped to this
            // activity, and a failure only shows a toast, so navigation still goes ahead on
            // schedule.
            auth.signInAnonymously().addOnCompleteListener(this) { task ->
                if (!task.isSuccessful) {
                    // If sign in fails, display a message to the user.
                    Toast.makeText(this, "Authentication failed.", Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            Logger.log("userid == "+currentUser.uid)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        isNavigating = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)

        windowInsetsController.isAppearanceLightStatusBars = true
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)

        DataBindingUtil.setContentView<ActivitySplashBinding>(this, R.layout.activity_splash).apply {}
        /**
        Firebase Panel Configuration
         */

        // Initialize Firebase Auth
        auth = Firebase.auth
        // Set before the asynchronous work starts, so an onStop during the splash delay reports
        // true.
        isNavigating = true
        ensureSignedIn(auth.currentUser)

        FirebaseAnalytics.getInstance(this).getAppInstanceId().
        addOnSuccessListener(object: OnSuccessListener<String?> {

            override fun onSuccess(appInstanceId: String?) {
            }
        })
        // Cleared on every creation before fetchAndActivate, so a true value from an earlier
        // launch does not carry into this fetch.
        AppSettings.sharedPref.edit().putBoolean("remote_config_called", false).apply()
        val remoteConfig = Firebase.remoteConfig
        // The builder is given no custom values, so the default settings apply.
        remoteConfig.setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().build())

        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(this, RemoteConfigListener(remoteConfig))

        // Set again just before navigation is scheduled. NavigateRunnable runs on the main looper
        // 2000 ms later, whether or not sign-in or the config fetch has finished.
        isNavigating = true
        //Delay
        Handler(Looper.getMainLooper()).postDelayed(NavigateRunnable(this), 2000)
    }

    override fun onStop() {
        super.onStop()
        logAppClose("splash_screen", isNavigating)
        isNavigating = false
    }

    companion object {
        private const val INITIAL_STATE = 0
    }
}
