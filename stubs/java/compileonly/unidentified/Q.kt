// Compile-only stand-in (library not identified, folded into the app): nothing in the app builds or runs the code
// that names it; it exists only so the first-commit library branches compile. Q.d_2 = a Function interface (apply).
package Q

interface d_2 {
    fun apply(o: Any?): Any?
}
