// Compile-only stand-in (library not identified, folded into the app): nothing in the app builds or runs the code
// that names these; they exist only so the first-commit library code compiles. BaseInterpolator = a two-argument merged lambda.
package motion

abstract class BaseInterpolator(@JvmField val mode: Int) {
    abstract fun interpolate(fraction: Float, other: Float): Float
}
