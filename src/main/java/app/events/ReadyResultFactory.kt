/*
 * Builds a decoder for every source result, whatever its type.
 */
package app.events

import coil.ImageLoader
import coil.decode.Decoder
import coil.fetch.SourceResult
import coil.request.Options
import decode.SourceResultHandler

class ReadyResultFactory : Decoder.Factory {
    override fun create(result: SourceResult, options: Options, loader: ImageLoader): Decoder {
        // Passes the result's source and options, with the flag set to true.
        return SourceResultHandler(result.source, options, true)
    }
}
