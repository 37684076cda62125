// Compile-only stand-in (Google Play services auth internals folded into the app): nothing in the app builds or
// runs the code that names these; they exist only so the first-commit library code compiles. ClientBuilder = Api.AbstractClientBuilder.
package apiclient

/**
 * Concrete and builds nothing, where Play services' AbstractClientBuilder is abstract and declares
 * buildClient.
 */
class ClientBuilder(@JvmField val kind: Int)
