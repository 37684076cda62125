package app.events

import decode.HandlerFactory
import decode.ResultHandler
import decode.SourceResultHandler
import fetch.FetchResult
import loader.Loader
import request.Options

class ReadyResultFactory : HandlerFactory {
    override fun create(result: FetchResult, options: Options, loader: Loader): ResultHandler {
        // Only the result's source and the options are used; the loader is ignored.
        return SourceResultHandler(result.source, options, true)
    }
}
