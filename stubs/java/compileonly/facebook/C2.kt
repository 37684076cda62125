// Compile-only stand-in (Facebook SDK internals folded into the app): nothing in the app builds or runs the code
// that names these; they exist only so the first-commit library branches compile. C2 = on-device ML model classes (Model, its weights, task slaves, file utils).
package C2

import java.io.File

class d_2(@JvmField val a: String?, @JvmField val c: String?, @JvmField val d: Int) {
    @JvmField var f: File? = null
    @JvmField var g: b_2? = null
    @JvmField var h: Runnable? = null
}

class b_2(weights: Map<String, a_2>) {
    companion object {
        @JvmField var m: Map<*, *>? = null
    }
}

class a_2(@JvmField val shape: IntArray) {
    @JvmField val c: FloatArray = FloatArray(shape.fold(1) { acc, n -> acc * n })
}

object g_2 {
    @JvmStatic fun b(): File = File(System.getProperty("java.io.tmpdir") ?: ".")
}
