/*
 * Bridges Retrofit's callback API to coroutines: get accepts only Deferred return types and pulls
 * the body type out of the nested Response, and adapt wraps each Call in a CompletableDeferred
 * that the enqueue callback completes.
 */
package app.adapters

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets Retrofit methods return Deferred<Response<T>>: the call is enqueued at once, the Deferred
 * completes with the Response (any HTTP status) or fails with the I/O error, and cancelling the
 * Deferred cancels the call.
 */
class ApiCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its other factories for this method.
        if (getRawType(returnType) != Deferred::class.java) return null
        // Every service method returns Deferred<Response<T>>.
        val responseType = getParameterUpperBound(0, returnType as ParameterizedType) as ParameterizedType
        // For Deferred<Response<User>> the outer bound is Response<User> and the body type passed
        // on is User; a raw Deferred fails the ParameterizedType cast with ClassCastException.
        return ResponseCallAdapter<Any>(getParameterUpperBound(0, responseType))
    }

    private class ResponseCallAdapter<T>(private val bodyType: Type) : CallAdapter<T, Deferred<Response<T>>> {

        override fun responseType(): Type = bodyType

        override fun adapt(call: Call<T>): Deferred<Response<T>> {
            val deferred = CompletableDeferred<Response<T>>()
            // The handler runs on every completion but cancels the call only when the Deferred
            // itself was cancelled, so a normal result leaves the finished call alone.
            deferred.invokeOnCompletion { if (deferred.isCancelled) call.cancel() }
            call.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    deferred.complete(response)
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    deferred.completeExceptionally(t)
                }
            })
            return deferred
        }
    }
}
