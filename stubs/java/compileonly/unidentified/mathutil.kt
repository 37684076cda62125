// Compile-only stand-in (library not identified, folded into the app): nothing in the app builds or runs the code
// that names these; they exist only so the first-commit library code compiles. Interpolation.lerp = a linear interpolation.
package mathutil

object Interpolation {
    @JvmStatic fun lerp(start: Float, end: Float, fraction: Float): Float = start + fraction * (end - start)
}
