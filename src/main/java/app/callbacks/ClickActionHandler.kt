/*
 * Routes a view click to one of several actions, chosen by kind. The kind is fixed at
 * construction, and target is cast to the type that kind expects, so a mismatched pair throws
 * ClassCastException on the first click. Kinds above 6 all take the last branch.
 */
package app.callbacks

import android.content.Intent
import android.net.Uri
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.fenlatro.app.settings.AppSettings
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.fenlatro.app.about.AboutActivity
import com.fenlatro.app.main.MainActivity
import com.facebook.internal.WebDialog

class ClickActionHandler(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val ctx   = target as MainActivity
                // The market scheme URI with this package name opens the app's own store listing.
                // NEW_TASK is added so the store opens in its own task.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${ctx.getPackageName()}"))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ctx.startActivity(intent)
            }
            1 -> {
                val dialog = target as BottomSheetDialog
                dialog.dismiss()
                // After the sheet is dismissed, the "skip" flag is saved through apply, which
                // writes it in the background.
                AppSettings.sharedPref.edit().putBoolean("skip", true).apply()
            }
            2 -> { val owner = target as P2.j_2
                owner.Z()
            }
            3 -> { val dialog = target as WebDialog
                dialog.cancel()
            }
            4 -> { val aboutActivity = target as AboutActivity
                aboutActivity.onBackPressed()
            }
            5 -> { val question = target as y4.d_2
                val answerInput = question.i
                // If i is null, the click does nothing: q() is not called.
                if (answerInput != null) {
                    answerInput.getText()?.clear()
                    question.q()
                }
            }
            6 -> { val delegate = target as y4.j_2
                delegate.u()
            }
            else -> { val toggle = target as y4.t_2
                val passwordInput = toggle.f
                if (passwordInput != null) {
                    // The selection end is read before the transformation changes, so the cursor
                    // can be put back at the same offset. A value below 0 means there is no
                    // selection, and then nothing is restored.
                    val selectionEnd = passwordInput.getSelectionEnd()
                    // Each click flips f between password masking and no transformation, then
                    // calls q() on the toggle.
                    if (toggle.f != null && toggle.f.getTransformationMethod() is PasswordTransformationMethod) {
                        toggle.f.setTransformationMethod(null)
                    } else {
                        toggle.f.setTransformationMethod(PasswordTransformationMethod.getInstance())
                    }
                    if (selectionEnd >= 0) {
                        toggle.f.setSelection(selectionEnd)
                    }
                    toggle.q()
                }
            }
        }
    }
}
