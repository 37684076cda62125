// Compile-only stand-in (Google Play services auth internals folded into the app): nothing in the app builds or
// runs the code that names these; they exist only so the first-commit library code compiles. Api (with its
// ClientKey) as the WorkAccount API object is built.
package com.google.android.gms.common.api

/**
 * Keeps none of its arguments, where Play services' Api stores all three.
 */
class Api(name: String, builder: apiclient.ClientBuilder, key: ClientKey) {
    class ClientKey
}
