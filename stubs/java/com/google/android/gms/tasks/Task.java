// Stand-in for Google Play services Tasks (not served here): Task. The shrunk app also calls it under the short
// name W3.i (its base class here) with n()/j()/l(..)/g(..)/b(..). Listeners run on the main looper.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task<T> extends W3.i {
    private boolean complete;
    private T result;
    private Exception exception;
    private final List<Runnable> waiting = new ArrayList<>();

    static final Executor MAIN = r -> new Handler(Looper.getMainLooper()).post(r);

    synchronized boolean finish(T value, Exception e) {
        if (complete) return false;
        complete = true;
        result = value;
        exception = e;
        for (Runnable r : waiting) r.run();
        waiting.clear();
        return true;
    }

    private synchronized void whenDone(Executor executor, Runnable r) {
        Runnable posted = () -> executor.execute(r);
        if (complete) posted.run(); else waiting.add(posted);
    }

    public synchronized boolean isComplete() { return complete; }
    @Override public synchronized boolean isSuccessful() { return complete && exception == null; }
    public boolean isCanceled() { return false; }
    @Override public synchronized Exception getException() { return exception; }

    public synchronized T getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        if (exception != null) throw new RuntimeExecutionException(exception);
        return result;
    }

    public synchronized <X extends Throwable> T getResult(Class<X> type) throws X {
        if (exception != null && type.isInstance(exception)) throw type.cast(exception);
        return getResult();
    }

    @Override public <X extends Throwable> Object l(Class<X> type) throws X { return getResult(type); }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) { return addOnSuccessListener(MAIN, listener); }

    public Task<T> addOnSuccessListener(Executor executor, OnSuccessListener<? super T> listener) {
        whenDone(executor, () -> { if (isSuccessful()) listener.onSuccess(result); });
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        whenDone(MAIN, () -> { if (exception != null) listener.onFailure(exception); });
        return this;
    }

    public Task<T> addOnCompleteListener(Activity activity, W3.d_2 listener) {
        whenDone(MAIN, () -> listener.onComplete(this));
        return this;
    }

    public Task<T> addOnCompleteListener(Executor executor, OnCompleteListener<T> listener) {
        whenDone(executor, () -> listener.onComplete(this));
        return this;
    }

    @Override public Task<T> g(Executor executor, W3.f_2 listener) { return addOnSuccessListener(executor, listener); }
    @Override public Task<T> b(W3.f_2 listener) { return addOnSuccessListener(listener); }
}
