// Compile-only stand-in (Facebook SDK internals folded into the app): nothing in the app builds or runs the code
// that names these; they exist only so the first-commit library branches compile. o2.K_2 = UserSettingsManager; o2.s_2 = FacebookSdk's executor.
package o2

import java.util.concurrent.Executor

class K_2 {
    fun e() {}
    fun a(): Boolean = false

    companion object {
        @JvmField val a = K_2()
        @JvmField val g = K_2()
    }
}

object s_2 {
    @JvmStatic fun c(): Executor = Executor { it.run() }
}
