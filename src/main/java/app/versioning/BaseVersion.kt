package app.versioning

/**
 * A version given as its numbers.
 */
open class BaseVersion(vararg val numbers: Int)
