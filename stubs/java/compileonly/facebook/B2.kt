// Compile-only stand-in (Facebook SDK internals folded into the app): nothing in the app builds or runs the code
// that names these; they exist only so the first-commit library branches compile. B2.a_2 = a merged lambda.
package B2

class a_2(@JvmField val kind: Int)
