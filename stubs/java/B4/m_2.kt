// Stand-in for Play Core in-app update (not served here), under the short names the app uses: B4.m_2 is the
// PlayCore logger; m_2.e = the update service's logger, logger.e = its tag, c(fmt, args) logs at info.
package B4

import android.util.Log

class m_2(val e: String) {
    fun c(format: String, vararg args: Any?): Int =
        if (Log.isLoggable("PlayCore", Log.INFO)) Log.i("PlayCore", C4.k_2.d(e, format, *args)) else 0

    companion object {
        private val service = m_2("AppUpdateService")
        val e: m_2
            get() = service
    }
}
