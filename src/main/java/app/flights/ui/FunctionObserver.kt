/*
 * Wraps a function as a LiveData observer, so every change is handed to the callback. Equality
 * depends on the callback alone, so the same function wrapped twice counts as one observer. Every
 * branch on kind runs the same code, so kind changes no result.
 */
package app.flights.ui

import androidx.lifecycle.Observer

/**
 * An [androidx.lifecycle.Observer] that forwards each value to [callback]. Two instances are
 * equal when they wrap equal callbacks.
 */
class FunctionObserver(private val kind: Int, private val callback: (Any?) -> Any?) : Observer<Any?> {

    /**
     * Returns the wrapped function; equals reads it from the other instance through this getter.
     */
    fun getCallback(): (Any?) -> Any? = when (kind) {
        0 -> callback
        1 -> callback
        2 -> callback
        3 -> callback
        4 -> callback
        5 -> callback
        6 -> callback
        7 -> callback
        else -> callback
    }

    /**
     * Each value, null included, goes to the callback, and whatever the callback returns is
     * dropped.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> callback(value)
            1 -> callback(value)
            2 -> callback(value)
            3 -> callback(value)
            4 -> callback(value)
            5 -> callback(value)
            6 -> callback(value)
            7 -> callback(value)
            else -> callback(value)
        }
    }

    /**
     * Kind is ignored: observers of kind 0 and kind 7 that wrap the same function instance are
     * equal, while two separately created lambdas are compared by the function's own equals.
     */
    override fun equals(other: Any?): Boolean {
        return when (kind) {
            0 -> other is Observer<*> && other is FunctionObserver && callback == other.getCallback()
            1 -> other is Observer<*> && other is FunctionObserver && callback == other.getCallback()
            2 -> other is Observer<*> && other is FunctionObserver && callback == other.getCallback()
            3 -> other is Observer<*> && other is FunctionObserver && callback == other.getCallback()
            4 -> other is Observer<*> && other is FunctionObserver && callback == other.getCallback()
            5 -> other is Observer<*> && other is FunctionObserver && callback == other.getCallback()
            6 -> other is Observer<*> && other is FunctionObserver && callback == other.getCallback()
            7 -> other is Observer<*> && other is FunctionObserver && callback == other.getCallback()
            else -> other is Observer<*> && other is FunctionObserver && callback == other.getCallback()
        }
    }

    /**
     * Hashing only the callback keeps equal instances at equal hash codes, as equals requires.
     */
    override fun hashCode(): Int {
        return when (kind) {
            0 -> callback.hashCode()
            1 -> callback.hashCode()
            2 -> callback.hashCode()
            3 -> callback.hashCode()
            4 -> callback.hashCode()
            5 -> callback.hashCode()
            6 -> callback.hashCode()
            7 -> callback.hashCode()
            else -> callback.hashCode()
        }
    }
}
