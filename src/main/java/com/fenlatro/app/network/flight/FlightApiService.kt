/*
 * Retrofit interface of the booking-URL lookup. Its path is resolved against the client's base
 * URL, and it returns a Deferred Response to await.
 */
package com.fenlatro.app.network.flight

import com.fenlatro.app.dataprovider.flight_data.FlightBookUrlResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The flight booking-URL API; the query names are those of FlightUrlBody.
 */
interface FlightApiService {

    @GET("flights/book-url")
    fun getFlightBookUrl(
        @Query("label") label: String,
        @Query("languageCode") languageCode: String,
        @Query("countryCode") countryCode: String,
        @Query("currencyCode") currencyCode: String,
        @Query("origin") origin: String,
        @Query("destination") destination: String,
        @Query("departureDate") departureDate: String,
        @Query("returnDate") returnDate: String,
        @Query("cabinClass") cabinClass: String,
        @Query("adults") adults: String,
        @Query("children") children: String
    ): Deferred<Response<FlightBookUrlResponse>>
}
