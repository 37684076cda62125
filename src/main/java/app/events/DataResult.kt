/*
 * Wraps a value that observers should consume once, and the Error subclass marks a failed load.
 */
package app.events

/**
 * A value for a one-time message: the first getContentIfNotHandled hands it out, later calls
 * get null, so an observer re-delivered the same value shows it only once.
 */
open class DataResult<out T>(val data: T) {
    // An error result; data holds what the list shows instead (an empty list).
    class Error<out T>(data: T) : DataResult<T>(data)

    /**
     * Only getContentIfNotHandled sets this, and it never goes back to false.
     */
    var handled = false
        private set

    fun getContentIfNotHandled(): T? {
        if (handled) return null
        handled = true
        return data
    }

    // The value, whether handed out or not.
    fun getContent(): T = data
}
