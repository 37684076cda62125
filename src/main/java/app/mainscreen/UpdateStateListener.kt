/*
 * As a Play Core install-state listener it forwards to MainActivity. Every other install status is
 * ignored, and a repeated status 11 calls showInstallDialog again.
 */
package app.mainscreen

import com.fenlatro.app.main.MainActivity
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener

/**
 * Offers the install dialog once the flexible update is downloaded (install status 11).
 */
class UpdateStateListener(private val activity: MainActivity) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == 11) {
            activity.showInstallDialog()
        }
    }
}
