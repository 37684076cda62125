/*
 * Hosts the main screen, a three-page pager that the user switches only through the bottom
 * navigation bar, and starts the app's background services. onCreate fetches remote config,
 * watches internet-capable networks, creates the update manager, shows a notification sheet on
 * Android 13+ unless skipped, signs in anonymously when no Firebase user exists, and fills the
 * pager. It then subscribes to OneSignal, checks for updates when the in_app_update setting is
 * missing or "true", and connects to the install referrer service. appUpdateManager must be set in
 * onCreate before onResume, checkForUpdates or onDestroy use it. networkCallback and
 * installStateListener are registered during startup and unregistered in onDestroy.
 */
package com.fenlatro.app.main

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.binding.ActivityMain2Binding
import app.callbacks.ActivityCallbacks
import com.fenlatro.app.settings.AppSettings
import app.flights.ui.ClickDispatcher
import app.flights.ui.HomeFragment
import com.fenlatro.app.logging.Logger
import app.mainscreen.BaseMainActivity
import app.callbacks.CallbackAdapter
import app.callbacks.ClickActionHandler
import app.callbacks.DialogCancelListener
import app.callbacks.DialogClickHandler
import app.mainscreen.MainPagerAdapter
import app.callbacks.MultiCallbackHandler
import app.callbacks.NetworkStateCallback
import app.callbacks.PermissionAndSignInCallback
import app.callbacks.UpdateResultHandler
import app.mainscreen.UpdateStateListener
import app.callbacks.ViewModelAccessor
import app.offers.handlers.OffersFragment
import app.settings.SettingsFragment
import com.android.installreferrer.api.InstallReferrerClient
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.onesignal.OSSubscriptionObserver
import com.onesignal.OSSubscriptionStateChanges
import com.onesignal.OneSignal
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar

class MainActivity : BaseMainActivity(), OSSubscriptionObserver {

    /**
     * NONE is passed as the integer argument of several callback helpers below.
     */
    public companion object {
        const val NONE = 0
    }

    /**
     * Null until setActiveFragment runs; while it is null, isActiveFragment returns false for
     * every tag.
     */
    var activeFragmentTag: String? = null
    lateinit var binding: ActivityMain2Binding
    /**
     * Built lazily on first access from three ViewModelAccessor lambdas that supply, in order, the
     * store (1), the factory (0) and the creation extras (2). The casts are unchecked, so each
     * lambda must really return the type it is cast to.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModel: MainViewModel by ViewModelLazy(
        MainViewModel::class,
        ViewModelAccessor(this, 1) as () -> ViewModelStore,
        ViewModelAccessor(this, 0) as () -> ViewModelProvider.Factory,
        ViewModelAccessor(this, 2) as () -> CreationExtras
    )
    
    lateinit var pagerAdapter: MainPagerAdapter
    lateinit var auth: FirebaseAuth
    // Failed anonymous sign-ins retried so far (at most two).
    var signInRetries = 0
    /**
     * The same instance must reach both registerNetworkCallback in onCreate and
     * unregisterNetworkCallback in onDestroy.
     */
    val networkCallback = NetworkStateCallback(this, NONE)
    
    // Install Referrer
    lateinit var referrerClient: InstallReferrerClient
    
    // App Update
    val updateLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionAndSignInCallback(this))
    /**
     * Null until onCreate assigns it; onResume, onDestroy and checkForUpdates dereference it with
     * !!.
     */
    var appUpdateManager: AppUpdateManager? = null
    var offlineSnackbar: Snackbar? = null

    /**
     * Registered on each checkForUpdates call and unregistered in onDestroy.
     */
    val installStateListener = UpdateStateListener(this)

    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        binding = DataBindingUtil.setContentView(this@MainActivity, 2131492899) // R.layout.activity_main2
        
        // Initialize Firebase Remote Config
        val firebaseRemoteConfig = Firebase.remoteConfig
        // Built with no options, so remote config keeps its default fetch settings.
        val configSettings = FirebaseRemoteConfigSettings.Builder().build()
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)

        // Fetch and activate remote config values
        firebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(this, MultiCallbackHandler(firebaseRemoteConfig, this, NONE))

        // Initialize Network Callback
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Requiring NET_CAPABILITY_INTERNET limits the callback to networks that claim internet
        // access.
        val networkRequest = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
        
        // Create the app update manager once per process
        val appContext = applicationContext
        // Uses the application context, so the manager does not hold a reference to this activity.
        appUpdateManager = AppUpdateManagerFactory.create(appContext)
        FirebaseApp.initializeApp(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Defaults to false, so the sheet appears on every launch until the skip preference is
            // stored as true.
            val notificationPermissionSkipped = AppSettings.sharedPref.getBoolean("skip", false)
            // Notification Permission
            if (!notificationPermissionSkipped) {
                val dialog = BottomSheetDialog(this, 2131951902) // R.style.Theme_Transparent
                dialog.setContentView(2131492909) // R.layout.bottom_sheet_notification
                dialog.show()

                // findViewById returns null when the layout lacks the view, so the listeners below
                // are attached with safe calls.
                val allow = dialog.findViewById<TextView>(2131296342)
                val skip = dialog.findViewById<TextView>(2131296968)
                allow?.setOnClickListener(ClickDispatcher(dialog, this, 1))
                skip?.setOnClickListener(ClickActionHandler(dialog, 1))
            }
        }
        
        // Reading the property forces the lazy delegate to create the view model now, during
        // onCreate.
        viewModel
        binding.lifecycleOwner = this
        auth = Firebase.auth
        // A null user starts an anonymous sign-in; an existing user fetches the country list
        // straight away.
        checkCurrentUser(auth.currentUser)
        
        val fragmentList = arrayListOf<Fragment>(HomeFragment(), OffersFragment(), SettingsFragment())
        val adapter = MainPagerAdapter(supportFragmentManager, lifecycle)
        // The adapter is attached with an empty list first; the real fragments are assigned and
        // announced with notifyDataSetChanged further down.
        adapter.fragments = ArrayList()
        pagerAdapter = adapter
        binding.pager.setAdapter(adapter)
        // Swiping is off, so pages change only through the navigation bar or onBackPressed.
        binding.pager.setUserInputEnabled(false)
        // With three fragments the limit is 3 - 1 = 2, so all three pages stay created whichever
        // one is shown.
        binding.pager.setOffscreenPageLimit(fragmentList.size - 1)

        // ✅ Set fragments after initializing
        pagerAdapter.fragments = fragmentList
        pagerAdapter.notifyDataSetChanged() // Force update

        // The same callback class also backs updateLauncher and the anonymous sign-in listener.
        binding.navigationBar.setOnItemSelectedListener(
            PermissionAndSignInCallback(this)
        )
        // Register for OneSignal push notification changes
        OneSignal.addSubscriptionObserver(this)

        // Remove static icon tint so OneSignal badge blue dot works
        binding.navigationBar.itemIconTintList = null

        // App Update
        if (AppSettings.sharedPref.getString("in_app_update", "true") ?: "true" == "true") checkForUpdates()

        // Install Referrer
        referrerClient = InstallReferrerClient.newBuilder(this).build()
        // startConnection is asynchronous; the setup result arrives later at ActivityCallbacks.
        referrerClient.startConnection(ActivityCallbacks(this, 3))
    }
    
    override fun onDestroy() {
        super.onDestroy()
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.unregisterNetworkCallback(networkCallback)
        // Relies on onCreate having created appUpdateManager, and undoes the registration done in
        // checkForUpdates.
        appUpdateManager!!.unregisterListener(installStateListener)
    }

    override fun onPause() {
        super.onPause()
        // isChangingConfigurations is true during a recreation such as rotation, so only other
        // pauses are logged.
        if (!isChangingConfigurations) {
            Log.d("AppLifecycle", "MainActivity onPause - isAppMinimizing set to true")
        }
    }

    /**
     * Each resume asks for the current update info and handles it on the main thread with integer
     * argument NONE, whereas checkForUpdates passes 1.
     */
    override fun onResume() {
        super.onResume()
        // Check the current update state
        appUpdateManager!!.appUpdateInfo.addOnSuccessListener(TaskExecutors.MAIN_THREAD, CallbackAdapter(0, UpdateResultHandler(this, NONE)))

    }
    
    override fun onOSSubscriptionChanged(stateChanges: OSSubscriptionStateChanges) {
        if (!stateChanges.from.isSubscribed) {
            stateChanges.to.isSubscribed
        }
    }
    
    override fun onBackPressed() {
        // Page 0 holds the first fragment in the list. From any other page, back selects the home
        // item instead of leaving, and setting selectedItemId fires the item-selected listener set
        // in onCreate.
        if (binding.pager.currentItem == 0) {
            super.onBackPressed()
        } else {
            binding.navigationBar.selectedItemId = 2131296732 // R.id.byHome
        }
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 is handled here; result code 1 takes the failure branch, which runs
        // checkForUpdates again before logging.
        if (requestCode == 1) {
            when (resultCode) {
                RESULT_OK -> Logger.log("Result Ok")
                RESULT_CANCELED -> Logger.log("Result Cancelled")
                1 -> { // in-app update failed
                    checkForUpdates()
                    Logger.log("Update Failure")
                }
                else -> {
                    
                }
            }
        }
    }
    
    fun checkCurrentUser(currentUser: FirebaseUser?) {
            
        if (currentUser == null) {
            auth.signInAnonymously().addOnCompleteListener(this, PermissionAndSignInCallback(this))
        }
        else {
            viewModel.fetchCountryList()
            Logger.log("userid == ${currentUser.uid}")
        }
    }

    fun checkForUpdates() {
        // Register the install state listener
        val manager = appUpdateManager!!
        val listener = installStateListener
        manager.registerListener(listener)
        val appUpdateInfoTask = appUpdateManager?.appUpdateInfo
        Logger.log("Checking for updates")

        if (appUpdateInfoTask != null) {
            // Only the listener registration happens at once; the update info arrives later on the
            // main thread and goes to UpdateResultHandler with argument 1.
            appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, CallbackAdapter(1, UpdateResultHandler(this, 1)))
        }
    }

     fun showInstallDialog() {
        val builder = AlertDialog.Builder(this@MainActivity).setTitle("Install Now")
            .setMessage("A new version of the app is available. Do you want to Install now?")
            .setPositiveButton("Install", DialogClickHandler(this, 1))
            .setNegativeButton("Cancel", DialogCancelListener(NONE))
        val dialog = builder.create()
        dialog.show()
    }

    fun setActiveFragment(tag: String) {
        activeFragmentTag = tag
        Log.d("AppLifecycle", "Active fragment set to: $tag")
    }
    
    // Checks whether the given fragment tag is the active one
    fun isActiveFragment(tag: String): Boolean {
        // Compares with ==, so a null activeFragmentTag never matches the non-null tag.
        val isActive = activeFragmentTag == tag
        Log.d("AppLifecycle", "isActiveFragment check for $tag: $isActive")
        return isActive
    }
}
