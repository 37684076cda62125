// Stand-in for Google Play services Tasks (not served here): TaskCompletionSource.
package com.google.android.gms.tasks;

public class TaskCompletionSource<T> {
    private final Task<T> task = new Task<>();

    public Task<T> getTask() { return task; }
    /**
     * Setting twice is ignored here; the library throws.
     */
    public void setResult(T result) { task.finish(result, null); }
    public void setException(Exception e) { task.finish(null, e); }
    public boolean trySetResult(T result) { return task.finish(result, null); }
    public boolean trySetException(Exception e) { return task.finish(null, e); }
}
