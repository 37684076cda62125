/*
 * Files an ANR report when this process is listed as not responding. Each call to reportAnr reads
 * the error-state list from ActivityManager and renders the main thread's stack as a JSON array
 * string. That string is saved only if it differs from lastReportedStack and the main thread
 * counts as SDK-related. The string is also the payload passed to InstrumentData.
 */
package app.crashreport

import android.app.ActivityManager
import android.os.Looper
import android.os.Process
import org.json.JSONArray
import java.util.concurrent.Executors
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import tasks.IndexedTask

/**
 * Reports ANRs of this process found in [ActivityManager.getProcessesInErrorState].
 */
object AnrDetector {
    /**
     * Compared against each entry's uid so that only entries for this process are reported.
     */
    @JvmField val uid = Process.myUid()
    @JvmField val scheduler = Executors.newSingleThreadScheduledExecutor()
    // Stack of the last reported ANR, so the same one is sent only once
    @JvmField var lastReportedStack: String = ""
    @JvmField val task = IndexedTask(6)

    @JvmStatic
    fun reportAnr(am: ActivityManager) {
        // Once CrashShield has flagged this object, calls return without reading anything.
        if (CrashShieldHandler.isObjectCrashing(AnrDetector::class.java)) return
        try {
            // A null list means no process is in an error state, so there is nothing to report.
            val errors = am.processesInErrorState ?: return
            for (info in errors) {
                if (info.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING && info.uid == uid) {
                    val mainThread = Looper.getMainLooper().thread
                    val stack = JSONArray().apply {
                        // Each frame's toString becomes one JSON string element.
                        mainThread.stackTrace.forEach { put(it.toString()) }
                    }.toString()

                    // If two matching entries arrive in one call, both produce the same stack, so
                    // only the first is saved. lastReportedStack changes only when a report is
                    // saved.
                    if (stack != lastReportedStack && InstrumentUtility.isSDKRelatedThread(mainThread)) {
                        lastReportedStack = stack
                        InstrumentData.Builder.build(
                            info.shortMsg,
                            stack
                        ).save()
                    }
                }
            }
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, AnrDetector::class.java)
        }
    }
}
