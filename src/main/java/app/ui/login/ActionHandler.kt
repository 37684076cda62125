package app.ui.login

import P2.p_2
import P2.w_2
import P2.x_2
import P2.y_2
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.fenlatro.app.about.AboutActivity
import com.fenlatro.app.calendar.CalendarActivity
import com.fenlatro.app.currency.CurrencyActivity4
import com.fenlatro.app.dataprovider.SelectedDateModel2
import com.fenlatro.app.login.LoginActivity
import com.fenlatro.app.region.RegionActivity4
import com.facebook.FacebookActivity
import com.facebook.internal.g_2
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.gson.Gson
import java.util.Arrays
import java.util.UUID
import o2.s_2
import org.json.JSONException
import org.json.JSONObject
import y3.e_2
import app.events.AppPrefs
import app.callbacks.DialogCancelListener
import app.settings.DialogClickListener
import app.settings.SettingsFragment

/**
 * Dispatches on tag: 0 casts target to LoginActivity, 1 to SettingsFragment, any other value to
 * CalendarActivity. p1 must be a non-null Int action code in every branch, or the cast throws.
 */
class ActionHandler(val target: Any, val tag: Int) : N5.b_2 {
    override fun invoke(p1: Any?): Any? {
        when (tag) {
            // Login screen actions
            0 -> {
                val act = target as LoginActivity
                when (p1 as Int) {
                    1 -> {
                        // Google sign-in
                        act.isNavigating = true
                        val client = act.googleSignInClient
                        val applicationContext = client.applicationContext
                        val signInIntent: Intent
                        // The table is indexed by client.c() - 1, so c() is 1-based. A value
                        // outside the table throws instead of reaching the else branch.
                        when (x3.f_2.a[client.c() - 1]) {
                            1 -> {
                                val options = client.apiOptions as GoogleSignInOptions
                                e_2.a.a("getFallbackSignInIntent()")
                                signInIntent = e_2.a(applicationContext, options)
                                signInIntent.action = "com.google.android.gms.auth.APPAUTH_SIGN_IN"
                            }
                            2 -> {
                                signInIntent = e_2.a(applicationContext, client.apiOptions as GoogleSignInOptions)
                            }
                            else -> {
                                val options = client.apiOptions as GoogleSignInOptions
                                e_2.a.a("getNoImplementationSignInIntent()")
                                signInIntent = e_2.a(applicationContext, options)
                                signInIntent.action = "com.google.android.gms.auth.NO_IMPL"
                            }
                        }
                        // The sign-in result comes back through the activity's onActivityResult
                        // with request code 104.
                        act.startActivityForResult(signInIntent, 104)
                    }
                    2 -> {
                        // Facebook login with read permissions
                        act.isNavigating = true
                        val loginManager = y_2.b.c()
                        val permissions: List<String> = Arrays.asList("public_profile", "email")
                        // This check runs before any request state is built, so a flagged
                        // permission aborts the login with o2.m_2.
                        for (permission in permissions) {
                            if (x_2.e(permission)) {
                                throw o2.m_2(
                                        C2.c_2.p("Cannot pass a publish or manage permission (", permission,
                                                ") to a request for read authorization")
                                )
                            }
                        }
                        val loginConfig = B4.f_2(5, permissions)
                        Log.w(y_2.d,
                                "You're calling logging in Facebook with an activity supports androidx activity result APIs. Please follow our document to upgrade to new APIs to avoid overriding onActivityResult().")
                        var encodedValue = loginConfig.i as String
                        var encodingMode = 2
                        // If encoding throws, encodedValue keeps the raw value and encodingMode
                        // stays 2. Mode 1 means the encoding succeeded.
                        try {
                            encodedValue = a.a_2.l(encodedValue)
                            encodingMode = 1
                        } catch (e: o2.m_2) {
                            // falls back to the unencoded value
                        }
                        val permissionSet = B5.q_2.C0(loginConfig.g as Set<*>)
                        val sdkId = s_2.b()
                        val randomId = UUID.randomUUID().toString()
                        val request = p_2(permissionSet, sdkId, randomId, loginConfig.h as String,
                                loginConfig.i as String, encodedValue, encodingMode)
                        request.k = s2.i.r()
                        request.o = null
                        request.p = false
                        // Because r is set to false here, eventName below is always
                        // "fb_mobile_login_start".
                        request.r = false
                        request.s = false
                        val logger = x_2.a.d(act)
                        if (logger != null) {
                            val eventName = if (request.r) "foa_mobile_login_start" else "fb_mobile_login_start"
                            // Logging is skipped when L2.a_2.b reports the logger. Any throwable
                            // goes to L2.a_2.a, so logging failures never stop the login.
                            if (!L2.a_2.b(logger)) {
                                try {
                                    val bundle = x_2.b(request.j)
                                    try {
                                        val extras = JSONObject()
                                        extras.put("login_behavior", "NATIVE_WITH_FALLBACK")
                                        extras.put("request_code", b3.c_2.b(1))
                                        extras.put("permissions", TextUtils.join(",", request.g))
                                        extras.put("default_audience", C2.c_2.v(request.h))
                                        extras.put("isReauthorize", request.k)
                                        val version = logger.c
                                        if (version != null) {
                                            extras.put("facebookVersion", version)
                                        }
                                        val targetApp = request.q
                                        // target_app is added only for a nonzero value.
                                        if (targetApp != 0) {
                                            extras.put("target_app", C2.c_2.k(targetApp))
                                        }
                                        bundle.putString("6_extras", extras.toString())
                                    } catch (e: JSONException) {
                                    }
                                    logger.b.r(bundle, eventName)
                                } catch (e: Throwable) {
                                    L2.a_2.a(logger, e)
                                }
                            }
                        }
                        val lock = g_2.b
                        val requestCode = b3.c_2.b(1)
                        val callback = w_2(loginManager)
                        // Registration happens under g_2.b. An existing callback for this request
                        // code is kept, not replaced, so repeated taps do not stack callbacks.
                        synchronized(lock) {
                            val callbacks = g_2.c
                            if (!callbacks.containsKey(requestCode)) {
                                callbacks.put(requestCode, callback)
                            }
                        }
                        val intent = Intent()
                        intent.setClass(s_2.a(), FacebookActivity::class.java)
                        intent.action = C2.c_2.w(request.e)
                        val bundle = Bundle()
                        bundle.putParcelable("request", request)
                        intent.putExtra("com.facebook.LoginFragment:Request", bundle)
                        // The activity is started only if it resolves. On success the method
                        // returns early.
                        if (s_2.a().packageManager.resolveActivity(intent, 0) != null) {
                            try {
                                // This must be the same request code used as the callback key and
                                // in the logged extras.
                                act.startActivityForResult(intent, b3.c_2.b(1))
                                return A5.q_2.a
                            } catch (e: ActivityNotFoundException) {
                            }
                        }
                        // This is reached when the activity does not resolve or fails to start.
                        // The failure is reported through y_2.a and the exception then propagates
                        // out of invoke.
                        val exception = o2.m_2("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.")
                        y_2.a(act, 3, null, exception, false, request)
                        throw exception
                    }
                    3 -> {
                        act.openMainActivity()
                    }
                    4 -> {
                        act.isNavigating = true
                        val builder = M1.b_2()
                        builder.g()
                        val customTabsIntent: k0.m_2 = builder.b()
                        try {
                            (customTabsIntent.g as Intent).`package` = "com.android.chrome"
                            customTabsIntent.p(act, Uri.parse("https://policy.example/privacy-policy"))
                        }catch (e: Exception){
                            e.printStackTrace()
                        }
                    }
                    else -> {

                    }
                }
            }
            // Settings screen actions
            1 -> {
                val tag = p1 as Int
                val fragment = target as SettingsFragment
                // Action 0 does nothing, not even the progress reset below.
                if (tag != 0) {
                    when (tag) {
                        1 -> {
                            // Each handled action sets analyticsPending before it navigates.
                            fragment.analyticsPending = true
                            fragment.S(
                                    Intent(
                                            fragment.M(),
                                            RegionActivity4::class.java
                                    )
                            )
                        }
                        2 -> {
                            fragment.analyticsPending = true
                            fragment.S(
                                    Intent(
                                            fragment.M(),
                                            CurrencyActivity4::class.java
                                    )
                            )
                        }
                        3 -> {
                            fragment.analyticsPending = true
                            fragment.S(
                                    Intent(
                                            fragment.M(),
                                            AboutActivity::class.java
                                    )
                            )
                        }
                        4 -> {
                            fragment.analyticsPending = true
                            val pkg = fragment.M().packageName
                            try {
                                fragment.S(
                                        Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("market://details?id=$pkg")
                                        )
                                )
                            } catch (exp: ActivityNotFoundException) {
                                fragment.S(
                                        Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("https://play.google.com/store/apps/details?id=$pkg")
                                        )
                                )
                            }
                        }
                        5 -> {
                            fragment.analyticsPending = true
                            val builder = M1.b_2()
                            builder.g()
                            val customTabsIntent: k0.m_2 = builder.b()
                            try {
                                (customTabsIntent.g as Intent).`package` = "com.android.chrome"
                                customTabsIntent.p(fragment.N(), Uri.parse("https://policy.example/privacy-policy"))
                            }catch (e: Exception){
                                e.printStackTrace()
                            }
                        }
                        6 -> {
                            fragment.analyticsPending = true
                            // ACTION_SENDTO with a mailto URI limits the choice to email apps. A
                            // launch failure is only printed.
                            val emailIntent = Intent(Intent.ACTION_SENDTO)
                            emailIntent.data = Uri.parse("mailto:support@company.example")
                            try {
                                fragment.S(emailIntent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        7 -> {
                            fragment.analyticsPending = true
                            val emailIntent = Intent(Intent.ACTION_SENDTO)
                            emailIntent.data = Uri.parse("mailto:support@company.example")
                            emailIntent.putExtra("subject", fragment.n(2131886353))
                            try {
                                fragment.S(emailIntent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        8 -> {
                            fragment.analyticsPending = true
                            val ctx = fragment.N()
                            val builder = M.h_2(ctx)
                            val params = builder.g as h.b_2
                            params.d = params.a.getText(2131886374)
                            params.f = params.a.getText(2131886224)
                            params.k = true
                            val positiveListener = DialogClickListener(0, fragment)
                            params.g = params.a.getText(2131886223)
                            params.h = positiveListener
                            val negativeListener = DialogCancelListener(1)
                            params.i = params.a.getText(2131886331)
                            params.j = negativeListener
                            // All params must be set before builder.g() creates the dialog.
                            builder.g().show()
                        }
                        9 -> {
                            fragment.analyticsPending = true
                            fragment.S(
                                    Intent(
                                            fragment.M(),
                                            LoginActivity::class.java
                                    )
                            );
                            // Finishing the host activity keeps Back from returning to settings
                            // after login is relaunched.
                            fragment.M().finish()
                        }
                        else -> {

                        }
                    }
                    // Runs after every nonzero action, including unknown ones.
                    fragment.viewModel.setProgress(0)
                }
            }
            // Calendar screen actions
            else -> {
                val tag = p1 as Int
                val calendarActivity: CalendarActivity = target as CalendarActivity

                if (tag == 1) calendarActivity.onBackPressed()
                else if (tag == 2) {
                    val fromDate = calendarActivity.startDate
                    // With no end date, the range collapses to the start date.
                    val toDate =
                            if (calendarActivity.endDate != null) calendarActivity.endDate else calendarActivity.startDate

                    // This is set before the check below, so it stays true even when the screen
                    // does not close.
                    calendarActivity.backPressed = true
                    val formatter = calendarActivity.formatter

                    var departureDate = if (fromDate != null) formatter.format(fromDate)
                    else formatter.format(calendarActivity.defaultStartDate)

                    // The fromDate fallback never adds anything: toDate is already startDate
                    // whenever endDate is null. Only with no start date is defaultEndDate used.
                    var returnDate = if (toDate != null) formatter.format(toDate)
                    else if (fromDate != null) formatter.format(fromDate)
                    else formatter.format(calendarActivity.defaultEndDate)

                    // Compares the formatted strings. For example, in range mode with only a start
                    // picked, both strings match and the screen stays open for a second pick.
                    if(calendarActivity.singleDate || departureDate != returnDate) {
                        // With no flight model, only hotel mode persists the dates, as JSON under
                        // "dates". Otherwise the screen finishes with no result.
                        if (calendarActivity.flightModel == null) {
                            if(calendarActivity.isHotel) {
                                val dates: String = Gson().toJson(
                                        SelectedDateModel2(
                                                departureDate,
                                                returnDate
                                        )
                                )
                                AppPrefs.sharedPref.edit().putString("dates", dates).apply()
                            }
                        } else {
                            val dates = SelectedDateModel2(departureDate, returnDate)
                            calendarActivity.flightModel?.setDate(dates)
                            val returnIntent = Intent()
                            returnIntent.putExtra("data", calendarActivity.flightModel)
                            returnIntent.putExtra("position", calendarActivity.position)
                            // The caller receives result code 102 with the updated model under
                            // "data" and its list position under "position".
                            calendarActivity.setResult(102, returnIntent)
                        }
                        calendarActivity.finish()
                    }
                }
            }
        }
        return A5.q_2.a
    }

}
