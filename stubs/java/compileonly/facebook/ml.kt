// Compile-only stand-in (Facebook SDK internals folded into the app): nothing in the app builds or runs the code
// that names these; they exist only so the first-commit library branches compile. On-device ML.
package com.facebook.appevents.ml

import java.io.File

class ModelManager {
    class TaskHandler(@JvmField val useCase: String?, @JvmField val ruleUri: String?, @JvmField val versionId: Int) {
        @JvmField var ruleFile: File? = null
        @JvmField var model: Model? = null
        @JvmField var onPostExecute: Runnable? = null
    }
}

class Model(weights: Map<String, MTensor>) {
    companion object {
        @JvmField var mapping: Map<*, *>? = null
    }
}

class MTensor(@JvmField val shape: IntArray) {
    @JvmField val data: FloatArray = FloatArray(shape.fold(1) { acc, n -> acc * n })
}

object Utils {
    @JvmStatic fun getMlDir(): File = File(System.getProperty("java.io.tmpdir") ?: ".")
}
