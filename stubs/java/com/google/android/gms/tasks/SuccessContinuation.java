// Compile-only stand-in (Google Play services Tasks): SuccessContinuation. Only library-internal branches of the
// merged callbacks implement it, and nothing runs them.
package com.google.android.gms.tasks;

public interface SuccessContinuation<TResult, TContinuationResult> {
    Task<TContinuationResult> then(TResult result) throws Exception;
}
