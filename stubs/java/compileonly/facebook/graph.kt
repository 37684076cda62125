// Compile-only stand-in (Facebook SDK Graph API types folded into the app): nothing in the app builds or runs the
// code that names these; they exist only so the first-commit library branches compile.
package com.facebook

import org.json.JSONObject

class GraphRequest {
    interface Callback {
        fun onCompleted(response: GraphResponse)
    }
}

class GraphResponse(@JvmField val error: Any?, @JvmField val jsonObject: JSONObject?)
