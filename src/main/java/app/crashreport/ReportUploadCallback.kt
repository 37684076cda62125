package app.crashreport

import crashdata.CrashReport
import com.facebook.internal.instrument.anrreport.ANRHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import network.ResponseCallback
import network.ResponseData
import org.json.JSONException
import tracking.Tracker

class ReportUploadCallback(
    @JvmField val kind: Int,
    @JvmField val validReports: List<CrashReport>,
) : ResponseCallback {

    override fun onResponse(response: ResponseData) {
        when (kind) {
            0 -> {
                // Kind 0 runs behind the CrashShield guard. The other kinds let errors other than
                // JSONException propagate.
                if (!CrashShieldHandler.isObjectCrashing(ANRHandler::class.java)) {
                    try {
                        // Reports are deleted only when there is no error and "success" is true. A
                        // missing or non-boolean key throws JSONException, which is swallowed, and
                        // the reports stay stored.
                        if (response.error == null && response.json?.getBoolean("success") == true) {
                            for (report in validReports) {
                                Tracker.deleteReport(report.id)
                            }
                        }
                    }
                    catch (e: JSONException) {
                    }
                    catch (t: Throwable) {
                        CrashShieldHandler.handleThrowable(t, ANRHandler::class.java)
                    }
                }
            }

            else -> {
                try {
                    if (response.error == null && response.json?.getBoolean("success") == true) {
                        for (report in validReports)
                            Tracker.deleteReport(report.id)
                    }
                }
                catch (e: JSONException) {
                }
            }
        }
    }
}
