/*
 * Routes callbacks from several SDK interfaces into one class. Each instance holds a target object
 * and an integer kind; each interface method casts target to the type it needs and, where one
 * method serves several cases, picks the case by kind. Task continuations pass straight to static
 * helpers. The event-store paths clean up old events, load dropped-event metrics or reschedule
 * work inside transactions. The download callback decodes a binary model file, renames its tensors
 * and builds a Model before handing rule files to each task handler. Notification opens become
 * analytics events, and sign-in completion resumes the splash or offers screen.
 */
package app.callbacks

import app.analytics.AnalyticsEvent
import app.offers.handlers.OffersFragment
import android.database.Cursor
import com.fenlatro.app.main.SplashActivity
import com.fenlatro.app.online.CarRentalBase
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.MTensor
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import com.facebook.appevents.ml.Utils as MlUtils
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Arrays
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.launch
import com.fenlatro.app.logging.Logger
import okhttp3.Call
import okhttp3.EventListener
import org.json.JSONObject
import com.fenlatro.app.settings.AppSettings

/**
 * target is cast differently in every method, so a caller must pair it with the interface and kind
 * that expect it, or a ClassCastException follows. Only then(Task), execute() and onComplete(Task)
 * look at kind; the other methods ignore it.
 */
class CallbackDispatcher(
    val target: Any,
    val kind: Int,
) : OnCompleteListener<AuthResult>, FileDownloadTask.Callback, OneSignal.OSNotificationOpenedHandler, Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>, SynchronizationGuard.CriticalSection<Any?>,
    SQLiteEventStore.Function<Any?, Any?>, Q.d_2, EventListener.Factory, Deferred.DeferredHandler<Any?> {

    /**
     * Kinds 6 and 8 each have their own helper. Every other kind, including values used elsewhere
     * such as 12 or 15, takes the CountDownLatch branch.
     */
    override fun then(task: Task<Any?>): Any? = when (kind) {
        6 -> FirebaseRemoteConfig.d(target as W3.r_2, task)
        8 -> SessionReportingCoordinator.b(target as SessionReportingCoordinator, task)
        else -> Utils.c(target as CountDownLatch, task)
    }

    /**
     * Reached through tryWithCursor from execute() kind 12, with rows of (count, transport_name).
     * Each row is recorded as MESSAGE_TOO_OLD in the same transaction as the delete that removes
     * those events. An empty cursor records nothing, and the result is always null.
     */
    override fun apply(o: Any?): Any? {
        val cursor = o as Cursor
        val store = target as SQLiteEventStore
        while (cursor.moveToNext()) {
            val count = cursor.getInt(0)
            val transportName = cursor.getString(1)
            store.recordLogEventDropped(count, LogEventDropped.Reason.MESSAGE_TOO_OLD, transportName)
        }
        return null
    }

    /**
     * The Task built by ConfigFetchHandler.c from the fetch response and the fetched container is
     * returned unchanged as this continuation's result.
     */
    override fun then(result: Any?): Task<Any?> {
        val response = target as ConfigFetchHandler.FetchResponse
        val container = result as ConfigContainer
        return ConfigFetchHandler.c(response, container)
    }

    /**
     * One Model is built from the downloaded file and shared by every handler in target. If
     * reading, remapping or constructing the Model fails, no handler is called at all.
     */
    override fun onComplete(file: File) {
        @Suppress("UNCHECKED_CAST")
        val slaves = target as List<ModelManager.TaskHandler>
        val rules = remapRules(readRules(file))

        // Any Exception thrown while building the Model becomes null, so a malformed tensor set
        // skips every handler instead of failing the callback.
        val model: Model? = if (rules != null) {
            try {
                Model(rules)
            } catch (e: Exception) {
                null
            }
        } else null

        if (model != null) {
            for (slave in slaves) {
                // The cached rule file's name joins useCase and versionId; a use case A with
                // versionId 2 gives A_2_rule in the ML directory.
                val ruleName = "${slave.useCase}_${slave.versionId}_rule"
                val handler = MultiCallbackHandler(slave, model, 1)
                val ruleFile = File(MlUtils.getMlDir(), ruleName)
                val url = slave.ruleUri
                // A download starts only when a rule URI exists and no cached file is present.
                // Otherwise the handler gets the file path directly, even when the URI is null and
                // the file does not exist.
                if (url != null && !ruleFile.exists()) {
                    FileDownloadTask(url, ruleFile, handler).execute()
                } else {
                    handler.onComplete(ruleFile)
                }
            }
        }
    }

    // Layout: 4-byte little-endian length, a JSON object of tensor shapes, then the float weights in key order.
    private fun readRules(file: File): HashMap<String, MTensor>? {
        // When CrashShieldHandler flags MlUtils, the file is not read and null is returned.
        if (CrashShieldHandler.isObjectCrashing(MlUtils::class.java)) {
            return null
        } else {
            try {
                val inputStream = FileInputStream(file)
                // available() is taken as the whole file size; the byte array is sized from it and
                // filled with readFully.
                val available = inputStream.available()
                val dataInputStream = DataInputStream(inputStream)
                val rawRules = ByteArray(available)
                dataInputStream.readFully(rawRules)
                dataInputStream.close()

                // Fewer than four bytes leaves no room for the length header.
                if (available < 4) {
                    return null
                } else {
                    val buffer = ByteBuffer.wrap(rawRules, 0, 4)
                    buffer.order(ByteOrder.LITTLE_ENDIAN)
                    val jsonLength = buffer.getInt()
                    // offset now points just past the JSON text, where the first weight block
                    // starts; a 20-byte JSON puts the weights at byte 24.
                    var offset = jsonLength + 4
                    if (available < offset) {
                        return null
                    } else {
                        val jsonString = String(rawRules, 4, jsonLength, Charsets.UTF_8)
                        val jsonObject = JSONObject(jsonString)
                        val names = jsonObject.names()
                        val count = names.length()
                        val strings = arrayOfNulls<String>(count)
                        for (index in 0 until count) {
                            strings[index] = names.getString(index)
                        }
                        // Weights are stored in sorted key order, not JSON order, so the names
                        // must be sorted before the blocks are read.
                        if (count > 1) {
                            Arrays.sort(strings)
                        }

                        var rules: HashMap<String, MTensor> = HashMap()
                        strings.forEach { s ->
                            if (s != null) {
                                val jsonArray = jsonObject.getJSONArray(s)
                                val dimensions = jsonArray.length()
                                val shape = IntArray(dimensions)
                                // size is the product of the dimensions: shape [3, 4] gives 12
                                // floats, which is 48 bytes.
                                var size = 1
                                for (index in 0 until dimensions) {
                                    shape[index] = jsonArray.getInt(index)
                                    size *= shape[index]
                                }

                                val byteCount = size * 4
                                val end = offset + byteCount
                                // A tensor that runs past the end of the file discards every
                                // tensor already read, not just this one.
                                if (end > available) {
                                    return null
                                } else {
                                    val weights = ByteBuffer.wrap(rawRules, offset, byteCount)
                                    weights.order(ByteOrder.LITTLE_ENDIAN)
                                    val tensor = MTensor(shape)
                                    val convertedBuffer = weights.asFloatBuffer()
                                    // The bytes are read as little-endian floats straight into the
                                    // tensor's data array.
                                    convertedBuffer.get(tensor.data, 0, size)
                                    rules[s] = tensor
                                    // Advancing offset makes the next sorted key read the block
                                    // that follows this one.
                                    offset = end
                                }
                            }
                        }

                        return rules
                    }
                }
            } catch (exception: Exception) {
                // Ordinary exceptions return null without logging. Other throwables are passed to
                // CrashShieldHandler.handleThrowable first.
                return null
            } catch (exception2: Throwable) {
                CrashShieldHandler.handleThrowable(exception2, MlUtils::class.java)
                return null
            }
        }
    }

    /**
     * Renames keys through Model.mapping. Keys the mapping does not contain keep their own names.
     * Null is returned for null input, when the mapping cannot be read, or when a mapped value is
     * null.
     */
    private fun remapRules(rules: HashMap<String, MTensor>?): HashMap<String, MTensor>? {
        if (rules == null) {
            return null
        }

        val rulesRemaped = HashMap<String, MTensor>()
        val defMap: Map<String, String>? = if (!CrashShieldHandler.isObjectCrashing(Model::class.java)) {
            try {
                @Suppress("UNCHECKED_CAST")
                Model.mapping as Map<String, String>?
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, Model::class.java)
                null
            }
        } else {
            null
        }
        for ((rule, value) in rules) {
            var rule2: String = rule
            // Without a mapping the model is skipped.
            if (defMap?.containsKey(rule) ?: return null) {
                rule2 = defMap[rule] ?: return null
            }
            rulesRemaped.put(rule2, value)
        }
        return rulesRemaped
    }

    override fun handle(provider: Provider<Any?>) {
        CrashlyticsNativeComponentDeferredProxy.c(target as CrashlyticsNativeComponentDeferredProxy, provider)
    }

    /**
     * Runs as a SynchronizationGuard critical section. Kind 12 cleans up old events, kind 13 loads
     * the client metrics, and any other kind reschedules the work initializer's transport
     * contexts.
     */
    override fun execute(): Any? {
        when (kind) {
            12 -> {
                val store = target as SQLiteEventStore
                // The cutoff is in milliseconds, like timestamp_ms. If the wall clock is at 10000 and
                // the clean-up age is 3000, rows older than 7000 are dropped.
                val cutoff = store.wallClock.getTime() - store.config.eventCleanUpAge
                val database = store.getDb()
                // Counting and deleting share one transaction, so the dropped counts match the
                // rows removed. endTransaction in finally rolls everything back unless
                // setTransactionSuccessful was reached.
                database.beginTransaction()
                return try {
                    val args = arrayOf(cutoff.toString())
                    val sqliteQuery = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args
                    )
                    // Kind 15 sends this cursor to apply(), which records each transport's count.
                    SQLiteEventStore.tryWithCursor(
                        sqliteQuery,
                        CallbackDispatcher(
                            store,
                            15
                        )
                    )
                    val deleted = database.delete(
                        "events",
                        "timestamp_ms < ?",
                        args
                    )
                    database.setTransactionSuccessful()
                    // The number of deleted rows becomes the result of execute().
                    deleted
                } finally {
                    database.endTransaction()
                }
            }

            13 -> {
                val store = target as SQLiteEventStore
                val builder = F0.g_2(14)
                val droppedBySource = HashMap<Any?, Any?>()
                val database = store.getDb()
                database.beginTransaction()
                return try {
                    val sqliteQuery2 = database.rawQuery(
                        "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                        arrayOfNulls<String>(0)
                    )
                    // The cursor function's result is cast to ClientMetrics; the cast throws if it
                    // returns anything else, and the transaction is then rolled back.
                    val metrics = SQLiteEventStore.tryWithCursor(sqliteQuery2, V4.a_2(
                        store,
                        droppedBySource,
                        3,
                        builder
                    )) as ClientMetrics
                    database.setTransactionSuccessful()
                    metrics
                } finally {
                    database.endTransaction()
                }
            }

            else -> {
                // initializer.store must be a SQLiteEventStore; any other store makes the cast
                // throw before anything is scheduled.
                val initializer = target as WorkInitializer
                @Suppress("UNCHECKED_CAST")
                val contexts = (initializer.store as SQLiteEventStore).inTransaction(B2.a_2(23)) as Iterable<TransportContext>
                // Every context returned by inTransaction is scheduled with attempt 1 and force false.
                for (context in contexts) {
                    initializer.scheduler.schedule(context, 1, false)
                }
                return null
            }
        }
    }

    /**
     * Returns the same EventListener from target for every call; the call itself is not inspected.
     */
    override fun create(call: Call): EventListener {
        return target as EventListener
    }

    /**
     * Turns an opened notification into an analytics event and then stores "push" as the
     * notification label. Any Exception is printed, and a failure before the last step leaves the
     * label unsaved.
     */
    override fun notificationOpened(result: OSNotificationOpenedResult) {
        val app = target as CarRentalBase

        try {
            FirebaseAnalytics.getInstance(app)

            val payload = result.notification.additionalData
            val zone = ZoneId.systemDefault()

            val screenResumeTime = OffsetDateTime
                .now(ZoneOffset.UTC)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))

            // Date and time are formatted in the device zone, and the zone id goes into the event
            // with them; 2 pm local time gives 14:00:00.
            val currentDate = OffsetDateTime.now(zone).format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
            val currentTime = OffsetDateTime.now(zone).toLocalTime().format(DateTimeFormatter.ofPattern("HH:mm:ss"))

            val event_data = LinkedHashMap<String, Any?>()

            // Every key in additionalData is copied in iteration order. A null payload or a null
            // key iterator leaves event_data empty.
            if (payload != null) {
                val keys = payload.keys()
                if (keys != null) {
                    while (keys.hasNext()) {
                        val key: Any? = keys.next()
                        event_data[key as String] = payload.get(key)
                    }
                }
            }

            val analyticsManager = app.eventTracker

            val event = AnalyticsEvent(
                result.notification.title, currentDate, currentTime, zone.id,
                AppSettings.getSelectedCountry()?.country.orEmpty(), event_data
            )
            // logEvent runs on the tracker's own scope, so this method returns without waiting for
            // it, and the label write below does not depend on it.
            analyticsManager.scope.launch {
                analyticsManager.logEvent(event)
            }

            AppSettings.prefs().edit().putString("notif_label", "push").apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Kind 0: on success SplashActivity continues with the current user, and failure does nothing.
     * Any other kind logs the outcome and, only on success, has OffersFragment observe its view
     * model.
     */
    override fun onComplete(task: Task<AuthResult>) {
        when (kind) {
            0 -> if (task.isSuccessful) (target as SplashActivity).ensureSignedIn(
                (target as SplashActivity).auth.currentUser
            )
            else -> {
                if (task.isSuccessful) {
                    Logger.log("signInWithCredential:success")
                    (target as OffersFragment).observeViewModel()
                } else {
                    Logger.log("signInWithCredential:failure")
                }
            }
        }
    }
}
