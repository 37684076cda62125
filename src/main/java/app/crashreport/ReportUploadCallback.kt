/*
 * Acts as a GraphRequest callback that deletes the local files of uploaded reports. It does so
 * only when the response has no error and its JSON carries "success" set to true. Kind 0 runs this
 * check under CrashShield guarding for ANRHandler. Every other kind runs it without that guard.
 */
package app.crashreport

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import com.facebook.internal.instrument.anrreport.ANRHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import org.json.JSONException

/**
 * kind picks the branch in onCompleted. validReports are the reports whose files are deleted after
 * a successful upload.
 */
class ReportUploadCallback(
    @JvmField val kind: Int,
    @JvmField val validReports: List<InstrumentData>,
) : GraphRequest.Callback {

    override fun onCompleted(response: GraphResponse) {
        when (kind) {
            0 -> {
                if (!CrashShieldHandler.isObjectCrashing(ANRHandler::class.java)) {
                    try {
                        // A null jsonObject makes the test false. A missing or non-boolean
                        // "success" field makes getBoolean throw JSONException, which is
                        // swallowed. In both cases the files are kept.
                        if (response.error == null && response.jsonObject?.getBoolean("success") == true) {
                            for (report in validReports) {
                                InstrumentUtility.deleteFile(report.filename)
                            }
                        }
                    }
                    catch (e: JSONException) {
                    }
                    catch (t: Throwable) {
                        // Other throwables are passed to CrashShield, which may flag ANRHandler so
                        // later callbacks of this kind do nothing.
                        CrashShieldHandler.handleThrowable(t, ANRHandler::class.java)
                    }
                }
            }

            else -> {
                try {
                    // Same deletion rule as kind 0, but a throwable other than JSONException
                    // escapes to the caller.
                    if (response.error == null && response.jsonObject?.getBoolean("success") == true) {
                        for (report in validReports)
                            InstrumentUtility.deleteFile(report.filename)
                    }
                }
                catch (e: JSONException) {
                }
            }
        }
    }
}
