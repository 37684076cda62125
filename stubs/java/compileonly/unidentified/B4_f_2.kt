// Compile-only stand-in (library not identified, folded into the app): nothing in the app builds or runs the code
// that names these; they exist only so the first-commit library code compiles. B4.f_2.a(owner, network, available) = a network-state callback target.
package B4

class f_2 {
    companion object {
        @JvmStatic fun a(owner: f_2, network: android.net.Network, available: Boolean) {}
    }
}
