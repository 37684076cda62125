/*
 * Holds a label, a value and a list, plus a class-wide concurrent set exposed through a static
 * getter. Both getters are guarded by CrashShieldHandler: if the instance or the class is flagged
 * as crashing they return null, and any Throwable is passed to the handler before null is
 * returned.
 */
package app.events2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

public final class EventRecord {

    public final List items;
    public final String label;
    public final String value;

    public EventRecord(String label, String value, List items) {

        this.label = label;
        this.value = value;
        // The list is stored by reference, so later changes made through the caller's list are
        // visible here.
        this.items = items;
    }

    public final String getLabel() {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return null;
        }

        try {
            return label;
        } catch (Throwable th) {
            CrashShieldHandler.handleThrowable(th, this);
            return null;
        }
    }

    public static final CopyOnWriteArraySet getInstances() {
        if (CrashShieldHandler.isObjectCrashing(EventRecord.class)) {
            return null;
        }

        try {
            return instances;
        } catch (Throwable th) {
            CrashShieldHandler.handleThrowable(th, EventRecord.class);
            return null;
        }
    }

    /**
     * CopyOnWriteArraySet copies its backing array on each write, so iterators see a snapshot
     * while other threads add or remove.
     */
    public static final CopyOnWriteArraySet instances = new CopyOnWriteArraySet();
}
