/*
 * Turns integer action codes from three screens into navigation: each invoke casts the stored
 * target according to kind and runs one branch per code, mostly launching intents, custom tabs or
 * a dialog. Most login and settings actions set the target's isNavigating flag before leaving the
 * screen, and settings then resets the view model's progress. The calendar branch formats the
 * picked dates with the activity's apiFormatter. It then either stores them as JSON in shared
 * preferences or returns them to the caller through setResult, before finishing.
 */
package app.ui.login

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import app.events.launchUrlOrDefault
import com.fenlatro.app.about.AboutActivity
import com.fenlatro.app.calendar.CalendarActivity
import com.fenlatro.app.currency.CurrencyActivity4
import com.fenlatro.app.dataprovider.DateRangeModel
import com.fenlatro.app.login.LoginActivity
import com.fenlatro.app.region.RegionActivity4
import com.facebook.login.LoginManager
import com.google.gson.Gson
import java.util.Arrays
import com.fenlatro.app.settings.AppSettings
import app.callbacks.DialogCancelListener
import app.settings.DialogClickListener
import app.settings.SettingsFragment

/**
 * Dispatches on kind: 0 casts target to LoginActivity, 1 to SettingsFragment, any other value to
 * CalendarActivity. p1 must be a non-null Int action code in every branch, or the cast throws.
 */
class ActionHandler(val target: Any, val kind: Int) : (Any?) -> Any? {
    /**
     * Returns Unit when it completes; the value only satisfies the (Any?) -> Any? function type,
     * so callers learn nothing about which branch ran.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Login screen actions
            0 -> {
                val act = target as LoginActivity
                when (p1 as Int) {
                    1 -> {
                        // Google sign-in
                        act.isNavigating = true
                        // The sign-in outcome comes back through the activity's onActivityResult
                        // under request code 104, so that handler must check the same number.
                        act.startActivityForResult(act.googleSignInClient.signInIntent, 104)
                    }
                    2 -> {
                        // Facebook login with read permissions
                        act.isNavigating = true
                        // Requests only the public_profile and email read permissions through the
                        // SDK's LoginManager singleton, with this activity as the host.
                        LoginManager.getInstance().logInWithReadPermissions(act, Arrays.asList("public_profile", "email"))
                    }
                    3 -> {
                        // Unlike actions 1, 2 and 4, this one leaves isNavigating unchanged.
                        act.openMainActivity()
                    }
                    4 -> {
                        act.isNavigating = true
                        val builder = CustomTabsIntent.Builder()
                        builder.setShowTitle(true)
                        val customTabsIntent: CustomTabsIntent = builder.build()
                        try {
                            // Setting the package pins the tab to one browser package; any
                            // exception in this block is only logged, which leaves isNavigating
                            // true with nothing opened.
                            customTabsIntent.intent.`package` = "com.android.chrome"
                            customTabsIntent.launchUrlOrDefault(act, Uri.parse("https://policy.example/privacy-policy"))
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
                val action = p1 as Int
                val fragment = target as SettingsFragment
                // Action 0 skips every branch, including the progress reset below, while any other
                // unmatched code still reaches that reset.
                if (action != 0) {
                    when (action) {
                        1 -> {
                            // Each handled action sets isNavigating before it navigates.
                            fragment.isNavigating = true
                            fragment.startActivity(
                                    Intent(
                                            fragment.requireActivity(),
                                            RegionActivity4::class.java
                                    )
                            )
                        }
                        2 -> {
                            fragment.isNavigating = true
                            fragment.startActivity(
                                    Intent(
                                            fragment.requireActivity(),
                                            CurrencyActivity4::class.java
                                    )
                            )
                        }
                        3 -> {
                            fragment.isNavigating = true
                            fragment.startActivity(
                                    Intent(
                                            fragment.requireActivity(),
                                            AboutActivity::class.java
                                    )
                            )
                        }
                        4 -> {
                            fragment.isNavigating = true
                            // The running app's own package name is used, so both store URIs point
                            // at this app's listing.
                            val pkg = fragment.requireActivity().packageName
                            try {
                                fragment.startActivity(
                                        Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("market://details?id=$pkg")
                                        )
                                )
                            } catch (exp: ActivityNotFoundException) {
                                // Reached only when no installed app handles the market: scheme;
                                // the web store URL is opened with the same package id.
                                fragment.startActivity(
                                        Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("https://play.google.com/store/apps/details?id=$pkg")
                                        )
                                )
                            }
                        }
                        5 -> {
                            fragment.isNavigating = true
                            val builder = CustomTabsIntent.Builder()
                            builder.setShowTitle(true)
                            val customTabsIntent: CustomTabsIntent = builder.build()
                            try {
                                // Same flow as login action 4, but the tab is launched from the
                                // fragment's context.
                                customTabsIntent.intent.`package` = "com.android.chrome"
                                customTabsIntent.launchUrlOrDefault(fragment.requireContext(), Uri.parse("https://policy.example/privacy-policy"))
                            }catch (e: Exception){
                                e.printStackTrace()
                            }
                        }
                        6 -> {
                            fragment.isNavigating = true
                            val emailIntent = Intent(Intent.ACTION_SENDTO)
                            // ACTION_SENDTO with a mailto URI restricts the handlers to email
                            // apps; if none is installed the exception is caught and only logged.
                            emailIntent.data = Uri.parse("mailto:support@company.example")
                            try {
                                fragment.startActivity(emailIntent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        7 -> {
                            fragment.isNavigating = true
                            val emailIntent = Intent(Intent.ACTION_SENDTO)
                            emailIntent.data = Uri.parse("mailto:support@company.example")
                            // Identical to action 6 apart from a subject line read from a string
                            // resource.
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, fragment.getString(2131886353))
                            try {
                                fragment.startActivity(emailIntent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        8 -> {
                            // isNavigating is set even though this action only opens a dialog on
                            // top of the current screen.
                            fragment.isNavigating = true
                            val ctx = fragment.requireContext()
                            val builder = AlertDialog.Builder(ctx)
                            builder.setTitle(2131886374)
                            builder.setMessage(2131886224)
                            builder.setCancelable(true)
                            // The positive button is handled by DialogClickListener with mode 0
                            // and this fragment; the negative one by DialogCancelListener with
                            // mode 1.
                            val positiveListener = DialogClickListener(0, fragment)
                            builder.setPositiveButton(2131886223, positiveListener)
                            val negativeListener = DialogCancelListener(1)
                            builder.setNegativeButton(2131886331, negativeListener)
                            // All settings must be made before show() creates the dialog.
                            builder.show()
                        }
                        9 -> {
                            fragment.isNavigating = true
                            fragment.startActivity(
                                    Intent(
                                            fragment.requireActivity(),
                                            LoginActivity::class.java
                                    )
                            );
                            // Finishing the host activity after starting LoginActivity removes the
                            // settings screen from the back stack, so Back from the login screen
                            // does not return to it.
                            fragment.requireActivity().finish()
                        }
                        else -> {

                        }
                    }
                    // Runs after every non-zero action, handled or not, so progress is reset to 0
                    // even when nothing navigated.
                    fragment.viewModel.setProgress(0)
                }
            }
            // Calendar screen actions
            else -> {
                val action = p1 as Int
                val calendarActivity: CalendarActivity = target as CalendarActivity

                // Action 1 only goes back; any code other than 1 and 2 does nothing.
                if (action == 1) calendarActivity.onBackPressed()
                else if (action == 2) {
                    val fromDate = calendarActivity.startDate
                    // With no end date the range collapses to a single day on startDate.
                    val toDate =
                            if (calendarActivity.endDate != null) calendarActivity.endDate else calendarActivity.startDate

                    // Set before the check below, so it stays true even when the activity does not
                    // finish.
                    calendarActivity.backPressed = true
                    val formatter = calendarActivity.apiFormatter

                    // Dates are compared below as formatted strings, so two dates that format the
                    // same count as equal.
                    var departureDate = if (fromDate != null) formatter.format(fromDate)
                    else formatter.format(calendarActivity.defaultStartDate)

                    // Fallback order is end date, then start date, then defaultEndDate; the last
                    // is reached only when nothing was picked, giving defaultStartDate to
                    // defaultEndDate.
                    var returnDate = if (toDate != null) formatter.format(toDate)
                    else if (fromDate != null) formatter.format(fromDate)
                    else formatter.format(calendarActivity.defaultEndDate)

                    // Example: startDate picked, endDate null and singleDate false give equal
                    // strings, so the screen stays open until a different end date is chosen; in
                    // single-date mode equal dates are accepted.
                    if(calendarActivity.singleDate || departureDate != returnDate) {
                        if (calendarActivity.flightModel == null) {
                            // With no flightModel and isHotel false, nothing is stored but the
                            // activity still finishes.
                            if(calendarActivity.isHotel) {
                                val dates: String = Gson().toJson(
                                        DateRangeModel(
                                                departureDate,
                                                returnDate
                                        )
                                )
                                // apply() writes asynchronously; the range is kept as JSON under
                                // the dates key.
                                AppSettings.sharedPref.edit().putString("dates", dates).apply()
                            }
                        } else {
                            val dates = DateRangeModel(departureDate, returnDate)
                            // The model's date is updated before the model is put into the result
                            // intent together with position.
                            calendarActivity.flightModel?.date = dates
                            val returnIntent = Intent()
                            returnIntent.putExtra("data", calendarActivity.flightModel)
                            returnIntent.putExtra("position", calendarActivity.position)
                            // Result code 102 is set only on this flight path; the hotel path
                            // finishes without setting a result here.
                            calendarActivity.setResult(102, returnIntent)
                        }
                        calendarActivity.finish()
                    }
                }
            }
        }
        return Unit
    }

}
