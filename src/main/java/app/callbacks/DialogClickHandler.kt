package app.callbacks

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.fenlatro.app.main.MainActivity

class DialogClickHandler(private val activity: MainActivity, private val kind: Int) : DialogInterface.OnClickListener {
    /**
     * Kind 0 opens this app's settings page. Any other kind completes the downloaded update.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                activity.startActivity(Intent("android.settings.APPLICATION_DETAILS_SETTINGS").apply {
                    // The package URI limits the settings screen to this app.
                    data = Uri.parse("package:${activity.packageName}")
                })
            }
            else -> {
                // Completes the downloaded update, then unregisters the install state listener
                val updateManager = checkNotNull(activity.appUpdateManager)
                val pkg = updateManager.c.packageName
                val service = updateManager.a
                val connection = service.a
                // With no connection, completion fails at once with code -9 and no request is
                // posted.
                if (connection == null) {
                    val args = arrayOf<Any?>(-9)
                    val logger = B4.m_2.e
                    // 6 is Log.ERROR, so the message is formatted only when PlayCore error logging
                    // is enabled.
                    if (Log.isLoggable("PlayCore", 6)) {
                        Log.e("PlayCore", C4.k_2.d(logger.e, "onError(%d)", *args))
                    }
                    android.support.v4.media.session.a_2.l(D4.a_2(-9))
                } else {
                    B4.m_2.e.c("completeUpdate(%s)", *arrayOf<Any?>( pkg ))
                    val source = W3.j_2()
                    val request = B4.i(service, source, source, pkg, 1)
                    // The request is posted to the connection rather than run inline, so
                    // completion happens asynchronously.
                    connection.a().post(B4.i(connection, source, source, request, 2))
                }
                // Both branches unregister the listener, including the -9 failure.
                checkNotNull(activity.appUpdateManager).b( checkNotNull (activity.installStateListener))
            }
        }
    }
}
