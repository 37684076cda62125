// Compile-only stand-in (Google Play services auth internals folded into the app): nothing in the app builds or
// runs the code that names these; they exist only so the first-commit library code compiles. i = Api, h_2 = Api.ClientKey.
package com.google.android.gms.common.api

class h_2

class i(name: String, builder: apiclient.ClientBuilder, key: h_2)
