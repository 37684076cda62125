// Compile-only stand-in (a library dialog fragment folded into app/settings/DialogClickListener.kt's second branch;
// library not identified): nothing in the app builds DialogClickListener with that action, so it never runs; this
// exists only so the branch compiles.
package dialogs

import android.app.Dialog
import android.view.View

abstract class ContentDialogFragment : androidx.fragment.app.Fragment() {
    var contentDialog: Dialog? = null
    var currentState: Any? = null

    abstract fun buildContentView(attach: Boolean): View

    abstract fun applyState(state: Any)
}
