/*
 * Acts on a dialog button press according to action. Action 0 signs out of Firebase, opens the
 * login screen and finishes the current activity. Any other value rebuilds the owner's dialog
 * content and reapplies its current state. The owner is cast to the type each branch expects, so a
 * mismatched pair throws ClassCastException.
 */
package app.settings

import dialogs.ContentDialogFragment

import androidx.fragment.app.Fragment

import android.content.DialogInterface
import android.content.Intent

import com.fenlatro.app.login.LoginActivity
import com.google.firebase.auth.FirebaseAuth

class DialogClickListener(
    val action: Int,
    val owner: Fragment
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            // signs the user out and opens the login screen
            0 -> {
                dialog.cancel()
                (owner as SettingsFragment).apply {
                    viewModel.apply {
                        FirebaseAuth.getInstance().signOut()
                        startActivity(Intent(requireActivity(), LoginActivity::class.java))
                        requireActivity().finish()
                    }
                }
            }
            else -> {
                (owner as ContentDialogFragment).apply {
                    // rebuild the content and show it in the existing dialog
                    val contentView = buildContentView(false)
                    contentDialog?.setContentView(contentView)
                    // The state is applied after setContentView so it reaches the new views, and
                    // it is skipped when null.
                    currentState?.also {
                        applyState(it)
                    }
                }
            }
        }
    }
}
