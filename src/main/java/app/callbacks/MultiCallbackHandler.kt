/*
 * Gathers many unrelated library callback interfaces into one class that holds two untyped
 * references, first and second. Each override casts them to the types it needs. Only execute reads
 * kind: kind 6 deletes uploaded events and any other kind records dropped-event counts. So each
 * instance must be built with the references its callback expects, or a cast throws
 * ClassCastException. The entry points cover model file downloads, Crashlytics schedule failures,
 * loading persisted transport events with their metadata, deferred-handler fan-out, the remote
 * config fetch result and a Firebase task continuation.
 */
package app.callbacks

import android.app.Dialog
import android.database.sqlite.SQLiteDatabase
import android.widget.TextView
import com.fenlatro.app.main.MainActivity
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import o2.K_2
import com.fenlatro.app.settings.AppSettings
import java.io.File
import java.util.Date

class MultiCallbackHandler(private val first: Any?, private val second: Any?, private val kind: Int) : OnCompleteListener<Boolean>, FileDownloadTask.Callback, TransportScheduleCallback, Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>, SynchronizationGuard.CriticalSection<Any?>, SQLiteEventStore.Function<Any?, Any?> {
    /**
     * model and ruleFile are assigned before onPostExecute runs, so it sees both values. A null one is skipped.
     */
    override fun onComplete(file: File) {
        val slave = first as ModelManager.TaskHandler
        slave.model = second as Model
        slave.ruleFile = file
        slave.onPostExecute?.run()
    }
    override fun onSchedule(e: Exception) {
        // The scheduling exception is passed on together with the completion source and the
        // report, so that sender can complete the source.
        DataTransportCrashlyticsReportSender.a(first as TaskCompletionSource<*>, second as CrashlyticsReportWithSessionId, e)
    }
    /**
     * Loads the events of one transport context, then attaches each event's metadata. When getTransportContextId
     * returns null, the result is an empty list.
     */
    override fun apply(o: Any?): Any? {
        val database = o as SQLiteDatabase
        val store = first as SQLiteEventStore
        val iList = ArrayList<PersistedEvent>()
        val transportContext = second as TransportContext
        // The events query runs only when the transport context has a stored id.
        val contextId = SQLiteEventStore.getTransportContextId(database, transportContext)
        if (contextId != null) {
            SQLiteEventStore.tryWithCursor(
                database.query("events",
                    arrayOf("_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"),
                    "context_id = ?", arrayOf( contextId.toString() ), null, null, null, store.config.loadBatchSize.toString()),
                V4.a_2(store, iList, 4, transportContext)  // fills iList with the loaded events
            )
        }
        // Metadata of the loaded events, keyed by event id
        val iSet = HashMap<Long, MutableSet<SQLiteEventStore.Metadata>>()
        // The IN clause is built from the loaded event ids. For ids 3, 7 and 9 it becomes
        // "event_id IN (3,7,9)": a comma is added after every id except the last.
        val sb = StringBuilder("event_id IN (")
        var i =0
        while(i< iList.size) {
            sb.append( iList[i].id)
            if (i < iList.size - 1) {
                sb.append(',')
            }
            i+=1
        }
        sb.append(')')
        // The metadata query has no limit, so it returns every metadata row of the loaded events.
        val query = database.query("event_metadata", arrayOf("event_id", "name", "value"), sb.toString(), null, null, null, null)
        try {
            while (query.moveToNext()) {
                val j=query.getLong(0)
                // Rows are grouped by event id. The first row for an id creates its set, and later
                // rows for that id add to it.
                var set=iSet.get(j)
                if (set == null) { set=HashSet()
                    iSet.put(j, set)
                }
                set.add(SQLiteEventStore.Metadata(query.getString(1), query.getString(2)))
            }
        } finally {
            query.close()
        }
        val listIterator = iList.listIterator()
        while (listIterator.hasNext()) {
            val event = listIterator.next()
            // An event with no metadata rows stays in the list unchanged.
            if (!iSet.containsKey(event.id)) {
                continue
            }
            val eventBuilder = event.event.toBuilder()
            val set2 = iSet[event.id] as MutableIterable<*>
            val it=set2.iterator()
            while(it.hasNext()) {
                val metadata = it.next() as SQLiteEventStore.Metadata
                eventBuilder.addMetadata(metadata.key, metadata.value)
            }
            // set replaces the element at the iterator's position, so the returned list keeps the
            // load order. Each replaced event keeps its id and transport context and gains its
            // metadata.
            listIterator.set(PersistedEvent.create(event.id, event.transportContext, eventBuilder.build()))
        }
        return iList
    }
    /**
     * The same provider goes to the first handler and then to the second. If the first throws, the
     * second is never called.
     */
    override fun handle(provider: Provider<Any?>) {
        (first as Deferred.DeferredHandler<Any?>).handle(provider)
        (second as Deferred.DeferredHandler<Any?>).handle(provider)
    }
    override fun execute(): Any? {
        when (kind) {
            6 -> {
                val store = (first as Uploader).eventStore as SQLiteEventStore
                val events = second as Iterable<*>
                // With an empty id collection no DELETE statement is compiled, and the call still
                // returns null.
                if (events.iterator().hasNext()) {
                    val statement = "DELETE FROM events WHERE _id in " + SQLiteEventStore.toIdList(events)
                    store.getDb().compileStatement(statement).execute()
                }
                return null
            }
            else -> {
                // Each map entry is a name with an Int count. Every entry is recorded as a
                // dropped-event count with reason INVALID_PAYLOD, and the Int is widened to Long
                // first.
                val uploader = first as Uploader
                val map = second as Map<*, *>
                val entrySet = map.entries
                val iterator = entrySet.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    val l = (next.value as Int).toLong()
                    val key = next.key as String
                    (uploader.clientHealthMetricsStore as SQLiteEventStore).recordLogEventDropped(l, LogEventDropped.Reason.INVALID_PAYLOD, key)
                }
                return null
            }
        }
    }
    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            val remoteConfig = first as FirebaseRemoteConfig
            // getString gives a string, which is parsed as an int below. For example, "48" shows
            // the dialog, while "47" or "abc" does not.
            val forceUpdate = remoteConfig.getString("force_update")
            // A non-numeric value counts as 0, so the blocking dialog appears only when the
            // parsed value is above 47.
            if (47 < (forceUpdate.toIntOrNull() ?: 0)) {
                val activity = second as MainActivity
                val dialog = Dialog(activity, 2131952379)
                dialog.setContentView(2131492908)
                dialog.show()
                // With cancel and outside-touch dismissal both off, the dialog stays open, and the
                // only wired action is the click set below.
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                val tvUpdate = dialog.findViewById<TextView>(2131296342)
                // The click goes to ClickActionHandler kind 0, which opens the store listing with
                // MainActivity as its target.
                tvUpdate?.setOnClickListener(ClickActionHandler(activity, 0))
            }
            // None of these settings is written unless the task succeeded.
            remoteConfig.getString("HasPopAds").let {
                // The remote value "HasPopAds" is stored under the preference key HAS_POP_ADS.
                AppSettings.prefs().edit().putString("HAS_POP_ADS", it).apply()
            }
            // The remaining remote values are copied to preference keys with different names:
            // SIDTimeExpiryCheck to session_id_time_expiry_check, update to in_app_update,
            // searchEventStatus to search_event.
            val sidTimeExpiryCheck = remoteConfig.getString("SIDTimeExpiryCheck")
            AppSettings.editor().putString("session_id_time_expiry_check", sidTimeExpiryCheck)
            AppSettings.editor().apply()
            val appUpdate = remoteConfig.getString("update")
            AppSettings.editor().putString("in_app_update", appUpdate)
            AppSettings.editor().apply()
            val searchEventStatus = remoteConfig.getString("searchEventStatus")
            AppSettings.editor().putString("search_event", searchEventStatus)
            AppSettings.editor().apply()
        }
    }
    /**
     * Both settings.h and K_2.g.a() must be true. The C.a_2 task is submitted at most once per
     * process, because s2.d_2.h is set before execute. Throwables go to CrashShieldHandler and are not
     * rethrown.
     */
    fun activateAppEvents() {
        val str = second as String
        if (!CrashShieldHandler.isObjectCrashing(s2.d_2::class.java)) {
            val settings = first as com.facebook.internal.FetchedAppSettings?
            try {
                // A null settings object counts as false, so the task is not submitted.
                val z = settings != null && settings.h
                var z2 = false
                if (!CrashShieldHandler.isObjectCrashing(K_2::class.java)) {
                    try {
                        // K_2.a.e() runs before K_2.g.a(). If either throws, z2 stays false, and
                        // the throwable is handled under K_2.
                        K_2.a.e()
                        z2 = K_2.g.a()
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(th, K_2::class.java)
                    }
                }
                if (z && z2) {
                    val processor = s2.d_2.a
                    // If the processor is flagged as crashing, the method returns without
                    // submitting anything.
                    if (CrashShieldHandler.isObjectCrashing(processor)) {
                        return
                    }
                    try {
                        if (!s2.d_2.h) {
                            s2.d_2.h = true
                            // The runnable is handed to the executor from o2.s_2.c(), so it does
                            // not run on the calling thread.
                            o2.s_2.c().execute(C.a_2(str, 17))
                        }
                    } catch (th2: Throwable) {
                        CrashShieldHandler.handleThrowable(th2, processor)
                    }
                }
            } catch (th3: Throwable) {
                CrashShieldHandler.handleThrowable(th3, s2.d_2::class.java)
            }
        }
    }
    override fun then(task: Task<Any?>): Any? {
        // The continuation hands the finished task, the handler and the date to
        // ConfigFetchHandler.a and returns whatever that produces.
        return ConfigFetchHandler.a(first as ConfigFetchHandler, second as Date, task)
    }
}
