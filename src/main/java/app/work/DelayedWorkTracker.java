package app.work;

import androidx.work.o;

import com.bumptech.glide.g_2;

import java.util.HashMap;

public final class DelayedWorkTracker {
    public static final String TAG = o.f("DelayedWorkTracker");

    public final WorkScheduler scheduler;
    public final HashMap pendingWork;
    public final g_2 timer;

    public DelayedWorkTracker(WorkScheduler scheduler, g_2 timer) {
        this.scheduler = scheduler;
        this.timer = timer;
        // The map always starts empty; the scheduler and timer come from the caller.
        this.pendingWork = new HashMap();
    }
}
