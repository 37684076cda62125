// Compile-only stand-in (Facebook SDK internals folded into the app): nothing in the app builds or runs the code
// that names these; they exist only so the first-commit library branches compile. P2.j_2 = DeviceAuthDialog.
package P2

class j_2 {
    fun Z() {}
}
