/*
 * Provides one Comparator whose id selects the comparison. Both arguments are cast to the type
 * that case expects, so callers must pass matching objects or the cast throws. Ids 0, 1 and 5 put
 * larger timestamps first and entries with null timestamps to the front. Id 4 orders byte arrays
 * by length and then by content. Ids 2 and 3 and every other id cast their arguments and return
 * what the named static call returns.
 */
package app.crashreport

import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.anrreport.ANRHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.internal.instrument.errorreport.ErrorReportData
import java.io.File

class SortingComparator(@JvmField val id: Int) : Comparator<Any?> {
    override fun compare(obj1: Any?, obj2: Any?): Int {
        return when (id) {
            0 -> {
                obj1 as InstrumentData
                obj2 as InstrumentData

                // While CrashShield flags ANRHandler, every pair compares equal and the
                // input order is kept.
                if (CrashShieldHandler.isObjectCrashing(ANRHandler::class.java)) {
                    0
                }
                else {
                    try {
                        val l1 = obj1.timestamp
                        // A null first timestamp yields -1 whatever the second is. A null second
                        // timestamp then yields 1, so null entries move forward. For timestamps 5
                        // and 9, l2 is not less than l1, so the result is 1 and the 9 entry sorts
                        // first.
                        if (l1 == null) {
                            -1
                        } else {
                            val l2 = obj2.timestamp ?: return 1
                            if (l2 < l1) -1 else if (l2 == l1) 0 else 1
                        }
                    }
                    catch (t: Throwable) {
                        // Any throwable inside the comparison is reported to CrashShield, and the
                        // pair counts as equal.
                        CrashShieldHandler.handleThrowable(t, ANRHandler::class.java)
                        0
                    }
                }
            }

            // Applies the same ordering as case 0 but without the CrashShield check or catch.
            1 -> {
                obj1 as InstrumentData
                obj2 as InstrumentData

                val date1 = obj1.timestamp

                if (date1 == null)
                    -1
                else {
                    val date2 = obj2.timestamp

                    if (date2 == null)
                        1
                    else if (date2 < date1)
                        -1
                    else if (date2 == date1)
                        0
                    else
                        1
                }
            }

            2 -> {
                val file1: File = obj1 as File
                val file2 = obj2 as File
                CrashlyticsReportPersistence.e(file1, file2)
            }

            3 -> {
                val file1: File = obj1 as File
                val file2 = obj2 as File
                CrashlyticsReportPersistence.d(file1, file2)
            }

            4 -> {
                val ba1: ByteArray = obj1 as ByteArray
                val ba2 = obj2 as ByteArray

                // The shorter array sorts first. For sizes 3 and 5 the result is -2.
                if (ba1.size != ba2.size)
                    ba1.size - ba2.size
                else {
                    for (i in ba1.indices) {
                        val b1 = ba1[i]
                        val b2 = ba2[i]

                        if (b1 != b2)
                            // Bytes are signed, so the difference is taken in Int. For bytes -1
                            // and 1 the result is -2, so the array with the negative byte sorts
                            // first.
                            return b1 - b2
                    }

                    0
                }
            }

            // Applies the case 1 timestamp rule to ErrorReportData.
            5 -> {
                obj1 as ErrorReportData
                obj2 as ErrorReportData

                val date1 = obj1.timestamp

                if (date1 == null)
                    -1
                else {
                    val date2 = obj2.timestamp

                    if (date2 == null)
                        1
                    else if (date2 < date1)
                        -1
                    else if (date2 == date1)
                        0
                    else
                        1
                }
            }

            else -> {
                obj1 as CrashlyticsReport.CustomAttribute
                obj2 as CrashlyticsReport.CustomAttribute
                SessionReportingCoordinator.a(obj1, obj2)
            }
        }
    }
}
