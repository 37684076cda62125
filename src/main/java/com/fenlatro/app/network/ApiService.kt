/*
 * Retrofit interface of the ads and lookup endpoints. Every call returns a Deferred to await,
 * typed as Response, which carries the status and error body beside the parsed result.
 * getAdsSessionId yields the sid that getAdsList and getCompareAdsList then take, alongside the
 * same countryCode.
 */
package com.fenlatro.app.network

import com.fenlatro.app.dataprovider.AdInputData
import com.fenlatro.app.dataprovider.AdsResponse
import com.fenlatro.app.dataprovider.CmpAdInputData
import com.fenlatro.app.dataprovider.CompAdsResponse
import com.fenlatro.app.dataprovider.CountryModel
import com.fenlatro.app.dataprovider.SessionResponse
import com.fenlatro.app.dataprovider.flight_data.BrowserResponse
import com.fenlatro.app.dataprovider.flight_data.PlaceResponse
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The ads API (paths relative to the base https://service.example/api/) and the full URLs the
 * code builds (country list, airport autocomplete, impressions, browser URL).
 */
interface ApiService {

    @GET("ads/session")
    fun getAdsSessionId(@Query("label") label: String, @Query("countryCode") countryCode: String): Deferred<Response<SessionResponse>>

    @POST("ads/inline")
    fun getAdsList(@Query("sid") sid: String, @Body inputData: AdInputData, @Query("countryCode") countryCode: String): Deferred<Response<AdsResponse>>

    @POST("ads/compare")
    fun getCompareAdsList(@Query("sid") sid: String, @Body inputData: CmpAdInputData, @Query("countryCode") countryCode: String): Deferred<Response<CompAdsResponse>>

    @GET
    fun getAllCountries(@Url url: String): Deferred<Response<List<CountryModel>>>

    @GET
    fun getFlightDestination(@Url url: String): Deferred<Response<PlaceResponse>>

    // ResponseBody, so that any reply body, JSON or not, counts as success.
    @GET
    fun getImpression(@Url url: String): Deferred<Response<ResponseBody>>

    @GET
    fun getUrlForBrowser(@Url url: String): Deferred<Response<BrowserResponse>>
}
