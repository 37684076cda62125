// Compile-only stand-in (Coil internals folded into the app; Coil is not in the build): nothing in the app builds or
// runs the code that names these; they exist only so the first-commit library code compiles. HandlerFactory = Decoder.Factory, ResultHandler = Decoder.
package decode

import fetch.FetchResult
import loader.Loader
import request.Options

interface ResultHandler

interface HandlerFactory {
    fun create(result: FetchResult, options: Options, loader: Loader): ResultHandler
}

class SourceResultHandler(source: Any?, options: Options, flag: Boolean) : ResultHandler
