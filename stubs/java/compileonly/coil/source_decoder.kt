// Compile-only stand-in (a Coil decoder folded into the app, not identified; Coil is not in the build): nothing in
// the app builds or runs the code that names it; it exists only so the first-commit library code compiles.
package decode

import coil.decode.Decoder
import coil.request.Options

class SourceResultHandler(source: Any?, options: Options, flag: Boolean) : Decoder
