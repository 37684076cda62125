/*
 * Adds Accept and User-Agent headers to every outgoing request and logs the agent string. It then
 * reads the response body into a string, logs it and rebuilds the response with that text.
 */
package app.network

import com.fenlatro.app.logging.Logger
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class UserAgentInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        val devUA = System.getProperty("http.agent")
        val userAgent = "Trip Finder/1.6.3 ${devUA ?: ""}"

        Logger.log("useragent = $userAgent")

        val requestBuilder: Request.Builder = original.newBuilder()
            .method(original.method, original.body)
            .addHeader("Accept", "application/json")
            .addHeader("User-Agent", userAgent)

        val request = requestBuilder.build()

        val response = chain.proceed(request)
        val content = response.body?.string()
        Logger.log("original = $content")
        // A body can be read only once, so the read text is wrapped again with the original
        // content type; a null body stays null.
        return response.newBuilder().body(content?.toResponseBody(response.body?.contentType())).build()
    }
}
