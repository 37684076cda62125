// Compile-only stand-in (Facebook SDK internals folded into the app): nothing in the app builds or runs the code
// that names these; they exist only so the first-commit library branches compile. B2 = ML FileDownloadTask and its callback; a_2 = a merged lambda.
package B2

import java.io.File

interface n_2 {
    fun a(file: File)
}

class o(url: String, file: File, callback: n_2) {
    fun execute() {}
}

class a_2(@JvmField val kind: Int)
