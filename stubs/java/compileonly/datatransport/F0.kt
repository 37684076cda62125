// Compile-only stand-in (Google data transport internals folded into the app): nothing in the app builds or runs
// the code that names these; they exist only so the first-commit library branches compile. F0.g_2(int) = a ClientMetrics builder.
package F0

class g_2(@JvmField val kind: Int)
