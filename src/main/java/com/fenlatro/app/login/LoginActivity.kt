/*
 * Runs the login screen: it signs the user in to Firebase Auth with a Google account and also
 * wires up a Facebook login callback. onCreate builds the data-bound view and view model, observes
 * the view model's status, and sets up the Google client to request an ID token. Sign-in results
 * come back through onActivityResult, which feeds every result to the Facebook manager first and
 * then turns a request-104 Google result into a Firebase credential. The isNavigating flag is set
 * on a deliberate exit, and onStop reads it and then clears it.
 */
package com.fenlatro.app.login

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.binding.ActivityLoginBinding
import app.callbacks.ActivityCallbacks
import app.events.logAppClose
import app.flights.ui.FunctionObserver
import com.fenlatro.app.logging.Logger
import app.settings.ViewModelFactory
import app.ui.login.ActionHandler
import app.ui.login.ScopedViewModel
import app.ui.login.SignInCompleteListener
import com.fenlatro.app.main.MainActivity
import com.facebook.CallbackManager
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.onesignal.OneSignal

/**
 * LoginActivity - Handles user login with Google
 */
class LoginActivity : BaseActivity() {
    
    lateinit var binding: ActivityLoginBinding
    lateinit var viewModel: ScopedViewModel
    lateinit var auth: FirebaseAuth
    lateinit var googleSignInClient: GoogleSignInClient
    /**
     * True only between a deliberate exit (openMainActivity or back) and the next onStop, which
     * logs it and clears it.
     */
    var isNavigating = false
    /**
     * Stays null until onCreate assigns it; onActivityResult dereferences it with !!, which relies
     * on onCreate having run first.
     */
    var callbackManager: CallbackManager? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set status bar color
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // statusBarColor only takes effect while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so
            // the flag is added first.
            statusBarColor = ContextCompat.getColor(this@LoginActivity, 2131034907)
        }
        
        // Initialize Facebook and register the login callback
        FacebookSdk.sdkInitialize(applicationContext)
        callbackManager = CallbackManager.Factory.create()
        val facebookCallback = ActivityCallbacks(this, 1)
        // onActivityResult hands every result to this manager, which passes the login result on.
        LoginManager.getInstance().registerCallback(callbackManager, facebookCallback)
        
        // Set up binding
        binding = DataBindingUtil.setContentView(this, 2131492897) // R.layout.activity_login
        viewModel = ViewModelProvider(this, ViewModelFactory(application, 1)).get(ScopedViewModel::class.java)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        
        // Initialize Firebase
        auth = Firebase.auth
        
        // Observe login status
        viewModel.status.observe(this, FunctionObserver(1, ActionHandler(this, 0)))
        
        // Initialize Google Sign In: default options plus an ID token for the web client
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()
        // onActivityResult passes the requested ID token to GoogleAuthProvider; without
        // requestIdToken the account's idToken would be null and the !! there would throw.
        googleSignInClient = GoogleSignIn.getClient(this, gso)
    }
    
    /**
     * Open MainActivity
     */
    fun openMainActivity() {
        // Set before finish so that the onStop which follows logs this exit as navigation.
        isNavigating = true
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
    
    /**
     * Handle activity result for Google Sign In and Facebook Login
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Pass the activity result to the Facebook CallbackManager
        callbackManager!!.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        
        // Only request code 104 is treated as a Google sign-in result; every other code has
        // already gone to the Facebook manager above.
        if (requestCode == 104) { // Google sign-in
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when sign-in failed or was cancelled, which skips
                // the Firebase step and logs the status code instead.
                val account = task.getResult(ApiException::class.java)
                Logger.log("firebaseAuthWithGoogle:")
                // A missing email is sent as an empty string.
                OneSignal.setEmail(account.email ?: "")

                val credential = GoogleAuthProvider.getCredential(account.idToken!!, null)
                // Binding the listener to this activity removes it when the activity stops, so
                // SignInCompleteListener only runs while this screen is active.
                auth.signInWithCredential(credential)
                    .addOnCompleteListener(this, SignInCompleteListener(this, 0))
            } catch (e: ApiException) {
                Logger.log("Google sign in failed ${e.statusCode}")
            }
        }
    }

    
    override fun onBackPressed() {
        super.onBackPressed()
        // super may finish the activity, but onStop runs later, so the flag still reaches that
        // call.
        isNavigating = true
    }
    
    override fun onStop() {
        super.onStop()

        // Log leaving the login screen
        logAppClose("login_screen", isNavigating)

        // Cleared so that a later stop, such as leaving through the home button, logs false.
        isNavigating = false
    }
    
    companion object {
        const val NONE = 0
    }
}
