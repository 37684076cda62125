package com.fenlatro.app.login

import B4.f_2
import P2.v_2
import P2.y_2
import S3.g_2
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity
import app.binding2.CardItemBinding
import app.callbacks.ActivityCallbacks
import app.events.logAppClose
import app.flights.ui.FunctionObserver
import app.logging.Logger
import app.settings.ViewModelFactory
import app.ui.login.ActionHandler
import app.ui.login.ScopedViewModel
import app.ui.login.SignInCompleteListener
import b3.c_2
import com.fenlatro.app.main.MainActivity
import com.facebook.internal.CallbackManagerImpl
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.internal.Preconditions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.onesignal.OneSignal
import o2.m_2

/**
 * LoginActivity - Handles user login with Google
 */
class LoginActivity : BaseActivity() {
    
    lateinit var binding: CardItemBinding
    lateinit var viewModel: ScopedViewModel
    lateinit var auth: FirebaseAuth
    lateinit var googleSignInClient: g_2
    /**
     * Set to true just before this screen is left on purpose; onStop passes it to logAppClose and
     * then clears it.
     */
    var isNavigating = false
    var callbackManager: CallbackManagerImpl? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set status bar color
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = D.j_2.getColor(this@LoginActivity, 2131034907)
        }
        
        // Initialize Facebook and register the login callback
        o2.s_2.j(applicationContext)
        callbackManager = CallbackManagerImpl()
        val loginManager = y_2.b.c()
        val manager = callbackManager
        val facebookCallback = ActivityCallbacks(this, 1)
        // The registration below writes straight into CallbackManagerImpl's map, so any other
        // manager type is rejected with m_2.
        if (manager !is CallbackManagerImpl) {
            throw m_2("Unexpected CallbackManager, please use the provided Factory.")
        }
        val requestCode = c_2.b(1)
        // Keyed by c_2.b(1); onActivityResult hands every result to this manager, which picks the
        // callback by this key.
        manager.a.put(requestCode, v_2(loginManager, facebookCallback))
        
        // Set up binding
        binding = DataBindingUtil.setContentView(this, 2131492897) // R.layout.activity_login
        viewModel = f_2(this, ViewModelFactory(application, 1)).p(ScopedViewModel::class.java)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        
        // Initialize Firebase
        auth = Firebase.auth
        
        // Observe login status
        viewModel.status.observe(this, FunctionObserver(1, ActionHandler(this, 0)))
        
        // Initialize Google Sign In: default options plus an ID token for the web client
        val defaultOptions = GoogleSignInOptions.q
        // unused defaults, replaced by the copies below
        HashSet<Scope>()
        HashMap<Any, Any>()
        Preconditions.checkNotNull(defaultOptions)
        val scopes = HashSet(defaultOptions.g)
        val serverClientId = defaultOptions.l
        val account = defaultOptions.h
        val hostedDomain = defaultOptions.m
        val extensions = GoogleSignInOptions.X(defaultOptions.n)
        val logSessionId = defaultOptions.o
        Preconditions.checkNotEmpty("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
        // Fails when the default options already name a server client id different from the one
        // given to the new options.
        Preconditions.checkArgument(
            serverClientId == null || serverClientId.equals("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com"),
            "two different server client ids provided"
        )
        scopes.add(GoogleSignInOptions.r)
        // The u and t scopes are never kept together; t is dropped when u is present.
        if (scopes.contains(GoogleSignInOptions.u)) {
            val scope = GoogleSignInOptions.t
            if (scopes.contains(scope)) {
                scopes.remove(scope)
            }
        }
        // Scope r was just added, so the set is never empty here and s is always added.
        if (account == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.s)
        }
        val scopeList = ArrayList(scopes)
        val serverAuthCodeFlag = defaultOptions.j
        val forceCodeFlag = defaultOptions.k
        val gso = GoogleSignInOptions(
            3, scopeList, account, true, serverAuthCodeFlag, forceCodeFlag,
            "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com", hostedDomain, extensions, logSessionId
        )
        val signInApi = r3.b_2.c
        val exceptionMapper = com.facebook.internal.k_2(2)
        val looper = mainLooper
        // The sign-in client settings are built on the main looper.
        Preconditions.checkNotNull(looper, "Looper must not be null.")
        val settings = com.google.android.gms.common.api.k_2(exceptionMapper, looper)
        googleSignInClient = g_2(this, this, signInApi, gso, settings)
    }
    
    /**
     * Open MainActivity
     */
    fun openMainActivity() {
        // Set before finish() so the onStop that follows reports this as navigation rather than
        // leaving the app.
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
        // The Facebook manager sees every result first, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data)
        
        // Only request code 104 gets here; all other results are handled by the Facebook manager
        // and super alone.
        if (requestCode == 104) { // Google sign-in
            val task = x3.a_2.a(data)
            try {
                // Throws ApiException when sign-in failed; that is only logged and the user stays
                // on this screen.
                val account = task.l(ApiException::class.java) as GoogleSignInAccount
                Logger.log("firebaseAuthWithGoogle:")
                // A missing email is sent as an empty string.
                OneSignal.setEmail(account.i ?: "")

                val credential = GoogleAuthProvider.getCredential(account.h!!, null)
                // Tied to this activity, so the listener is dropped if the activity stops before
                // the task finishes.
                auth.signInWithCredential(credential)
                    .addOnCompleteListener(this, SignInCompleteListener(this, 0))
            } catch (e: ApiException) {
                Logger.log("Google sign in failed ${e.e}")
            }
        }
    }

    
    override fun onBackPressed() {
        super.onBackPressed()
        // A back press finishes the activity, and the onStop that follows then reads this as true.
        isNavigating = true
    }
    
    override fun onStop() {
        super.onStop()

        // Log leaving the login screen
        logAppClose(this, "login_screen", isNavigating)

        // Cleared so that a later stop, such as pressing Home, is not counted as navigation.
        isNavigating = false
    }
    
    companion object {
        const val NONE = 0
    }
}
