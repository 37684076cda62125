/*
 * Both rewrite overloads and intercept funnel into rewrite(HttpUrl), which reads the property on
 * every call, so setting or clearing it affects the next request.
 */
package app.network

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The one setting that points every host the app fetches from at another server, e.g. the
 * replacement server of stubs/server: the system property "fenlatro.api.base"
 * (e.g. http://127.0.0.1:8080). Its scheme, host and port replace those of each URL; the path and
 * query stay. Unset, every URL stands as the code builds it.
 * Added as an interceptor where the OkHttp clients are built.
 */
object ApiBase : Interceptor {
    const val PROPERTY = "fenlatro.api.base"

    fun rewrite(url: HttpUrl): HttpUrl {
        val base = System.getProperty(PROPERTY)?.toHttpUrlOrNull() ?: return url
        // Only scheme, host and port are taken, so a path in the property is dropped; a base with
        // no explicit port takes its scheme's default, such as 80 for http.
        return url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
    }

    @JvmStatic
    fun rewrite(url: String): String = url.toHttpUrlOrNull()?.let { rewrite(it).toString() } ?: url

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return chain.proceed(request.newBuilder().url(rewrite(request.url)).build())
    }
}
