// Compile-only stand-in (Facebook SDK internals folded into the app): nothing in the app builds or runs the code
// that names these; they exist only so the first-commit library branches compile. ResponseCallback / ResponseData = GraphRequest.Callback / GraphResponse.
package network

import org.json.JSONObject

interface ResponseCallback {
    fun onResponse(response: ResponseData)
}

class ResponseData(@JvmField val error: Any?, @JvmField val json: JSONObject?)
