/*
 * Holds a GreedyScheduler, a RunnableScheduler timer and a pending-work map, all set once in the
 * constructor; the class declares no methods.
 */
package app.work;

import androidx.work.Logger;
import androidx.work.RunnableScheduler;
import androidx.work.impl.background.greedy.GreedyScheduler;

import java.util.HashMap;

public final class DelayedWorkTracker {
    /**
     * Log tag built by WorkManager's Logger.tagWithPrefix.
     */
    public static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");

    public final GreedyScheduler scheduler;
    /**
     * A raw HashMap created empty for each tracker.
     */
    public final HashMap pendingWork;
    public final RunnableScheduler timer;

    public DelayedWorkTracker(GreedyScheduler scheduler, RunnableScheduler timer) {
        this.scheduler = scheduler;
        this.timer = timer;
        this.pendingWork = new HashMap();
    }
}
