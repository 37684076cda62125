// Stand-in for Google Play services Tasks (not served here): TaskExecutors; MAIN_THREAD posts to the main looper.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public final class TaskExecutors {
    private TaskExecutors() {}

    public static final Executor MAIN_THREAD = r -> new Handler(Looper.getMainLooper()).post(r);
}
