/*
 * Builds the Retrofit client of the user-session API and owns the shared Moshi instance. Each
 * request runs through the interceptors in the order added: ApiBase rewrites the host, the logger
 * records the request, then the last interceptor adds headers, reads the reply body for logging
 * and reattaches a copy. getMoshi hands the same Moshi to other clients.
 */
package com.fenlatro.app.user_session.network

import java.io.File
import java.util.concurrent.TimeUnit

import com.fenlatro.app.settings.AppSettings
import app.network.ApiBase

import com.squareup.moshi.Moshi

import app.adapters.ApiCallAdapterFactory

import com.fenlatro.app.logging.Logger

import app.json.JsonFactory

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Built once per process, so every caller of getMoshi shares one adapter cache.
 */
private val moshi = Moshi.Builder()
    .add(JsonFactory())
    .build()

/**
 * Each call builds a new client over the same cache directory.
 */
fun getClient(): Retrofit {
    // 10 * 1024 * 1024 = 10,485,760 bytes.
    val cacheSize = (10 * 1024 * 1024).toLong() // 10 MiB
    val cache = Cache(File(AppSettings.context.cacheDir, "http-cache"), cacheSize)
    val logging = run {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS)
        // This later call replaces HEADERS, so request and response bodies are logged too.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
        httpLoggingInterceptor
    }
    val httpClient = OkHttpClient.Builder().apply {
        connectTimeout(20, TimeUnit.SECONDS)
        readTimeout(60, TimeUnit.SECONDS)
        writeTimeout(2 * 60, TimeUnit.SECONDS)
        cache(cache)
        // ApiBase runs before the cache, so cache entries are stored under the rewritten URL.
        addInterceptor(ApiBase)
        // Added after ApiBase but before the header interceptor, so the log shows the rewritten
        // URL but not the Accept and User-Agent headers added below.
        addInterceptor(logging)
        addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                // Without an http.agent property the value ends in a trailing space.
                val userAgent = "All Flights/1.6.3 " + (System.getProperty("http.agent") ?: "")
                Logger.log("useragent = $userAgent")
                // addHeader appends, so a header already on the request is kept beside these.
                val modifiedRequest = request.newBuilder()
                    .method(request.method, request.body)
                    .addHeader("Accept", "application/json")
                    .addHeader("User-Agent", userAgent)
                    .build()
                val response = chain.proceed(modifiedRequest)
                // string() reads the whole body into memory and can run only once.
                val original = response.body?.string()
                Logger.log("original = $original")
                // The body was consumed for logging, so a fresh one is attached
                return response.newBuilder()
                    .body(original?.let { it.toResponseBody(response.body!!.contentType()) })
                    .build()
            }
        })
    }.build()

    return Retrofit.Builder().apply {
        // Retrofit requires the base URL to end in a slash; relative paths are appended after its
        // last segment.
        val BASE_URL = "https://api.flights.example/api/v1/"
        // Converters are tried in the order added, so Moshi is asked first.
        addConverterFactory(MoshiConverterFactory.create(moshi))
        addConverterFactory(ScalarsConverterFactory.create())
        addCallAdapterFactory(ApiCallAdapterFactory())
        client(httpClient)
        baseUrl(BASE_URL)
    }.build()
}

fun getMoshi(): Moshi {
    return moshi
}
