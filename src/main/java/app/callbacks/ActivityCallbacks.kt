/*
 * Serves two unrelated callback roles, and each callback casts target to the activity it expects,
 * throwing ClassCastException if the instance was built for the other. A Facebook login success
 * becomes a Firebase credential and a sign-in. An install referrer result is parsed into a stored
 * install channel before the first add-user request.
 */
package app.callbacks

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.fenlatro.app.logging.Logger
import com.fenlatro.app.login.LoginActivity
import com.fenlatro.app.main.MainActivity
import com.fenlatro.app.main.MainViewModel
import com.fenlatro.app.settings.AppSettings
import com.google.firebase.auth.FacebookAuthProvider
import app.ui.login.SignInCompleteListener

/**
 * kind 1 is LoginActivity's Facebook login callback; kind 3 is MainActivity's install-referrer
 * listener.
 */
class ActivityCallbacks(private val target: Any, private val kind: Int) :
    FacebookCallback<LoginResult>, InstallReferrerStateListener {

    override fun onSuccess(result: LoginResult) {
        val activity = target as LoginActivity
        val credential = FacebookAuthProvider.getCredential(result.accessToken.token)
        // Registering with the activity ties the completion listener to its lifecycle, so the
        // listener is removed when the activity stops.
        activity.auth.signInWithCredential(credential)
            .addOnCompleteListener(activity, SignInCompleteListener(activity, 1))
    }

    override fun onCancel() {
        Logger.log("facebook login cancelled")
    }

    override fun onError(error: FacebookException) {
        Logger.log("facebook login failed ${error.message}")
    }

    // Stores the install channel that the referrer's utm_source and utm_medium give, then sends the
    // first add-user request (its body carries the channel) unless the user is added already.
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        val activity = target as MainActivity
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            val referrer = activity.referrerClient.installReferrer.installReferrer ?: ""
            // Each &-separated pair splits at its first "=", and a pair without "=" maps to an
            // empty value; "utm_source=a&utm_medium=b" gives {utm_source=a, utm_medium=b}, and a
            // repeated key keeps its last value.
            val params = referrer.split("&").associate { it.substringBefore("=") to it.substringAfter("=", "") }
            val channel = MainViewModel.classifySource(params["utm_source"] ?: "", params["utm_medium"] ?: "", referrer)
            AppSettings.sharedPref.edit().putString("install_source", channel).apply()
            activity.referrerClient.endConnection()
        }
        // This runs for every response code, so a failed referrer setup still adds the user, only
        // without storing a channel.
        if (!AppSettings.sharedPref.contains("new_user_id")) activity.viewModel.addUser()
    }

    override fun onInstallReferrerServiceDisconnected() {
        Logger.log("install referrer service disconnected")
    }
}
