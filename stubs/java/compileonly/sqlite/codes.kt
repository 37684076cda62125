// Compile-only stand-in (androidx.sqlite-framework internals folded into the app): nothing in the app builds or
// runs the code that names these; they exist only so the first-commit library code compiles. codes.RequestCodes.validate = R8's null check of an unboxed enum.
package codes

object RequestCodes {
    @JvmStatic fun validate(value: Int, name: String) {}
}
