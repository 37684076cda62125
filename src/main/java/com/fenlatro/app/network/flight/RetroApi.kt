/*
 * Holds the flight booking-URL Retrofit service, built once on first access and shared after that.
 */
package com.fenlatro.app.network.flight

import app.adapters.ApiCallAdapterFactory
import app.network.ApiBase
import app.network.UserAgentInterceptor
import com.fenlatro.app.user_session.network.getMoshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The flight booking-URL service, on the user-session API's host. Its own client, without the
 * user-session client's disk cache (one cache directory takes one client).
 */
object RetroApi {

    /**
     * by lazy is synchronized by default, so concurrent first reads still build one service.
     * ApiBase runs after UserAgentInterceptor, the Moshi instance is the user-session one, and
     * Retrofit needs the base URL's trailing slash.
     */
    val retrofitFlightService: FlightApiService by lazy {
        Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(getMoshi()))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(ApiCallAdapterFactory())
            .client(OkHttpClient.Builder().addInterceptor(UserAgentInterceptor()).addInterceptor(ApiBase).build())
            .baseUrl("https://api.flights.example/api/v1/")
            .build()
            .create(FlightApiService::class.java)
    }
}
