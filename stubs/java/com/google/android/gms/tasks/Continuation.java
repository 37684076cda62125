// Compile-only stand-in (Google Play services Tasks): Continuation. Only library-internal branches of the merged
// callbacks implement it, and nothing runs them.
package com.google.android.gms.tasks;

public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
