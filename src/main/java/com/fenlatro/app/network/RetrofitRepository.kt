/*
 * Wraps the app's HTTP endpoints as suspend functions that report through callbacks instead of
 * return values. Every public method repeats one shape: inside a 60 s withTimeoutOrNull it checks
 * the active network's transports, awaits one call on apiService (or, for flight booking links,
 * RetroApi.retrofitFlightService), and hands the Response to one of two private handlers. Both
 * handlers first save any cluster value found in set-cookie headers into AppSettings under
 * cluster_val. They then call onSuccess with the body, or onError with the HTTP code and a message
 * taken from a JSON error body. The flight handler also passes a url field from that body, and all
 * callbacks are invoked from the calling coroutine's context.
 */
package com.fenlatro.app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.fenlatro.app.settings.AppSettings
import com.fenlatro.app.logging.Logger
import com.fenlatro.app.dataprovider.AdInputData
import com.fenlatro.app.dataprovider.AdsResponse
import com.fenlatro.app.dataprovider.CmpAdInputData
import com.fenlatro.app.dataprovider.CompAdsResponse
import com.fenlatro.app.dataprovider.CountryModel
import com.fenlatro.app.dataprovider.SessionResponse
import com.fenlatro.app.dataprovider.flight_data.BrowserResponse
import com.fenlatro.app.dataprovider.flight_data.FlightBookUrlResponse
import com.fenlatro.app.dataprovider.flight_data.FlightUrlBody
import com.fenlatro.app.dataprovider.flight_data.PlaceResponse
import com.fenlatro.app.network.ads.ResultCallback
import com.fenlatro.app.network.flight.FlightResultCallback
import com.fenlatro.app.network.flight.RetroApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

/**
 * Each call first requires a Wi-Fi, cellular or Ethernet transport, then runs the request inside a
 * 60 s limit. Results go to the callback as the parsed body on success. Errors use the HTTP status
 * code for an error reply, 1 for an exception, and 2 when no such transport is present. A caller
 * cancelled while its request runs gets no callback: the cancellation goes on up.
 */
class RetrofitRepository(val apiService: ApiService) {
    /**
     * Sends sid, inputData and countryCode to apiService.getAdsList. The other public methods copy
     * this body and differ only in the call and the callback's type, so a change to the error
     * codes here has to be repeated in each of them.
     */
    suspend fun getAdsList(sid: String, inputData: AdInputData, countryCode: String, callback: ResultCallback<AdsResponse>) {
       val resp =  withTimeoutOrNull(60000L){
           // AppSettings.context must be usable before the first call. The ConnectivityManager is
           // looked up again on every call, so the check reflects the network at that moment.
           var conn = AppSettings.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network: Network? = conn.activeNetwork
            val check =
                conn.getNetworkCapabilities(network)
            // With no active network, activeNetwork is null and getNetworkCapabilities gives null.
            // So both "no network" and "a network lacking all three transports" end in error 2
            // before any request is made.
            if (!(check != null && (check.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || check.hasTransport(
                    NetworkCapabilities.TRANSPORT_CELLULAR
                ) || check.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)))
            ){
                callback.onError(2, "")
                // The labelled return makes the block yield Unit rather than null, so the null
                // check after the timeout does not send a second error 2.
                return@withTimeoutOrNull
            }
            try {
                // Suspends until the reply arrives. The 60 s limit started before the network
                // check, so it covers the check and this wait together.
                val response = apiService.getAdsList(sid, inputData, countryCode).await()
                onResponseStatusReceived(response, callback)

            } catch (t: Exception) {
                // A timeout and an outer cancellation both arrive here as CancellationException.
                // Rethrowing lets withTimeoutOrNull turn a timeout into null (error 2 below) and
                // lets an outer cancellation leave with no callback at all.
                if (t is CancellationException) throw t
                // Only Exception subclasses are caught here; an Error passes straight through
                // without any callback.
                Logger.log("errror" + t.message)
                // An exception with a null message yields null, which is reported as error 2.
                t.message?.let { callback.onError(1, "") }
            }
        }
        // resp is null after a timeout and after a caught exception with a null message. In both
        // cases the caller sees error 2, so code 2 alone cannot tell a missing network from a
        // timeout.
        if(resp == null){
            callback.onError(2, "")
        }
    }
    /**
     * Same flow as getAdsList, sending label and countryCode; a SessionResponse body goes to
     * onSuccess.
     */
    suspend fun getAdsSessionId(label: String, countryCode: String, callback: ResultCallback<SessionResponse>) {
        val resp =  withTimeoutOrNull(60000L){

            var conn = AppSettings.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network: Network? = conn.activeNetwork
            val check =
                conn.getNetworkCapabilities(network)
            if (!(check != null && (check.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || check.hasTransport(
                    NetworkCapabilities.TRANSPORT_CELLULAR
                ) || check.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)))
            ) {
                callback.onError(2, "")
                return@withTimeoutOrNull
            }
            try {
                val response = apiService.getAdsSessionId(label, countryCode).await()
                onResponseStatusReceived(response, callback)

            } catch (t: Exception) {
                if (t is CancellationException) throw t
                Logger.log("errror" + t.message)
                // This is the same null-message case as in getAdsList: nothing is sent here, and
                // the null block result produces error 2 below.
                t.message?.let { callback.onError(1, "") }
            }
        }
        if(resp == null){
            callback.onError(2, "")
        }
    }

    /**
     * The callback is typed for a nullable list, but the shared handler still rejects a null body
     * with error 1 rather than passing null to onSuccess.
     */
    suspend fun getAllCountries(url: String, callback: ResultCallback<List<CountryModel>?>) {

        val resp =  withTimeoutOrNull(60000L){
            var conn = AppSettings.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network: Network? = conn.activeNetwork
            val check =
                conn.getNetworkCapabilities(network)

            if (!(check != null && (check.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || check.hasTransport(
                    NetworkCapabilities.TRANSPORT_CELLULAR
                ) || check.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)))
            ) {
                callback.onError(2, "")
                return@withTimeoutOrNull
            }

            try {
                val response = apiService.getAllCountries(url).await()
                onResponseStatusReceived(response, callback)

            } catch (t: Exception) {
                if (t is CancellationException) throw t
                Logger.log("errror" + t.message)
                t.message?.let { callback.onError(1, "") }
            }
        }
        if(resp == null){
            callback.onError(2, "")
        }

    }

    /**
     * This is the compare counterpart of getAdsList, taking CmpAdInputData; its flow and error
     * codes are identical.
     */
    suspend fun getCompareAdsList(sid: String, inputData: CmpAdInputData, countryCode: String, callback: ResultCallback<CompAdsResponse>) {

        val resp =  withTimeoutOrNull(60000L){
            var conn = AppSettings.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network: Network? = conn.activeNetwork
            val check =
                conn.getNetworkCapabilities(network)

            if (!(check != null && (check.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || check.hasTransport(
                    NetworkCapabilities.TRANSPORT_CELLULAR
                ) || check.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)))
            ) {
                callback.onError(2, "")
                return@withTimeoutOrNull

            }

            try {
                val response = apiService.getCompareAdsList(sid, inputData, countryCode).await()
                onResponseStatusReceived(response, callback)

            } catch (t: Exception) {
                if (t is CancellationException) throw t
                Logger.log("errror" + t.message)
                t.message?.let { callback.onError(1, "") }
            }
        }
        if(resp == null){
            callback.onError(2, "")
        }

    }

     /**
      * Unlike the other methods, it calls RetroApi.retrofitFlightService instead of apiService and
      * uses FlightResultCallback, whose error path can also carry a url read from the error body.
      */
     suspend fun getFlightBookUrl(flightUrlBody: FlightUrlBody, callback: FlightResultCallback<FlightBookUrlResponse?>) {

        val resp =  withTimeoutOrNull(60000L){
            var conn = AppSettings.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network: Network? = conn.activeNetwork
            val check =
                conn.getNetworkCapabilities(network)

            if (!(check != null && (check.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || check.hasTransport(
                    NetworkCapabilities.TRANSPORT_CELLULAR
                ) || check.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)))
            ) {
                callback.onError(2, "")
                return@withTimeoutOrNull

            }

            try {

                // Each FlightUrlBody property is passed positionally. This argument order must
                // match the parameter order of the service's getFlightBookUrl, since nothing but
                // position pairs them.
                val response = RetroApi.retrofitFlightService.getFlightBookUrl(
                    flightUrlBody.label,
                    flightUrlBody.languageCode,
                    flightUrlBody.countryCode,
                    flightUrlBody.currencyCode,
                    flightUrlBody.origin,
                    flightUrlBody.destination,
                    flightUrlBody.departureDate,
                    flightUrlBody.returnDate,
                    flightUrlBody.cabinClass,
                    flightUrlBody.adults,
                    flightUrlBody.children
                ).await()

                // Routed to the flight handler so that a failed reply can report its url.
                onResponseStatusFlightReceived(response, callback)

            } catch (t: Exception) {
                if (t is CancellationException) throw t
                Logger.log("errror" + t.message)
                t.message?.let { callback.onError(1, "") }
            }
        }
        if(resp == null){
            callback.onError(2, "")
        }

    }

    /**
     * Does the same steps as onResponseStatusReceived plus one more. On an error reply it also
     * reads a url field from the JSON body and passes it as the third onError argument; that
     * argument is null when the field is absent or the body is not JSON.
     */
    private fun <T> onResponseStatusFlightReceived(
        response: Response<T>,
        callback: FlightResultCallback<T>
    ) {

        var errorString = ""
        var errorCaseUrl: String? = null
        Logger.log("success" + response)
        // Header names are compared ignoring case, as HTTP defines them.
        for (header in response.headers()) {
            Logger.log("headerlist " + header.first)


            // Store the server cluster id sent in a set-cookie header
            if (header.first.equals("set-cookie", ignoreCase = true)) {
                val cookie = header.second
                if (cookie.contains("cluster")) {
                    // Example: the value "cluster=abc; Path=/" splits into "cluster=abc" and "
                    // Path=/". Only the first part contains cluster, and removing "cluster="
                    // leaves "abc", which is stored. Each matching part writes cluster_val in
                    // turn, so with several matches the last one is what remains.
                    val parts = cookie.split(";")
                    for (part in parts) {
                        if (part.contains("cluster")) {
                            val clusterId = part.replace("cluster=", "")
                            Logger.log("settingcluster = $clusterId")
                            AppSettings.editor.putString("cluster_val", clusterId)
                            AppSettings.editor.apply()
                        }
                    }
                }

            }

        }
        // Headers are scanned before this split, so the cluster value is saved for error replies
        // as well as successes.
        if (response.isSuccessful) {
            try {
                Logger.log("successbody" + response.body())

                // A successful reply with no body makes !! throw, and an exception thrown inside
                // onSuccess is caught too. Both end as error 1, the second after onSuccess has
                // already run.
                callback.onSuccess(response.body()!!)


            } catch (e: Exception) {
                Logger.log("error*" + e.message)
                callback.onError(1, "")
            }
        } else {
            try {

                val errorResponse: ResponseBody? = response.errorBody()
                if (errorResponse != null) {
                    // string() reads the error body once. A failure while reading it jumps to the
                    // outer catch and gives error 1.
                    errorString = errorResponse.string()
                }
                try {
                    // An empty or non-JSON body makes this throw, and the raw text, possibly
                    // empty, is then sent as the message. Example: a 400 with {"error":"bad
                    // dates","url":"u"} gives onError(400, "bad dates", "u").
                    val jsonObject = JSONObject(errorString)
                    // message wins when both message and error are present. With neither, the
                    // whole JSON text stays as the message.
                    if (jsonObject.has("message")) {
                        errorString = jsonObject.getString("message")

                    } else if (jsonObject.has("error")) {
                        errorString = jsonObject.getString("error")
                    }

                    if(jsonObject.has("url")){
                        errorCaseUrl = jsonObject.getString("url")
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger.log("errorString = $errorString")
                }
                // If onError itself throws, the outer catch calls onError again with code 1.
                callback.onError(
                    response.code(),
                    errorString,
                    errorCaseUrl
                )
                Logger.log("errorString123 = $errorString")

            } catch (e: Exception) {
                Logger.log("error" + e.message)
                e.printStackTrace()
                callback.onError(1, "")
            }
        }

    }

    /**
     * Used by every public method except getFlightBookUrl. It saves the cluster cookie as above,
     * then passes the body to onSuccess, or an HTTP code and message to onError.
     */
    private fun <T> onResponseStatusReceived(response: Response<T>, callback: ResultCallback<T>) {
        Logger.log("success" + response)
        // Header names are compared ignoring case, as HTTP defines them.
        for (header in response.headers()) {
            Logger.log("headerlist " + header.first)

            // Store the server cluster id sent in a set-cookie header
            if (header.first.equals("set-cookie", ignoreCase = true)) {
                val cookie = header.second
                if (cookie.contains("cluster")) {
                    val parts = cookie.split(";")
                    for (part in parts) {
                        if (part.contains("cluster")) {
                            val clusterId = part.replace("cluster=", "")
                            Logger.log("settingcluster = $clusterId")
                            AppSettings.editor.putString("cluster_val", clusterId)
                            AppSettings.editor.apply()
                        }
                    }
                }
            }
        }
        if (response.isSuccessful) {
            try {
                Logger.log("successbody" + response.body())
                // A null body or an exception from onSuccess is reported as error 1, as in the
                // flight handler.
                callback.onSuccess(response.body()!!)


            } catch (e: Exception) {
                Logger.log("error" + e.message)
                callback.onError(1, "")
            }
        } else {
            try {

                val errorResponse: ResponseBody? = response.errorBody()
                var errorString = ""
                if (errorResponse != null) {
                    errorString = errorResponse.string()
                }
                try {
                    // Example: a 404 with body {"message":"not found"} gives onError(404, "not
                    // found"), while a plain-text body is passed through unchanged.
                    val jsonObject = JSONObject(errorString)
                    if (jsonObject.has("message")) {
                        errorString = jsonObject.getString("message")

                    } else if (jsonObject.has("error")) {
                        errorString = jsonObject.getString("error")
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger.log("errorString = $errorString")
                }
                callback.onError(
                    response.code(),
                    errorString
                )

            } catch (e: Exception) {
                // Reached when reading the error body fails or onError throws; code 1 is then
                // sent.
                Logger.log("error" + e.message)
                e.printStackTrace()
                callback.onError(1, "")
            }
        }

    }

    /**
     * Fetches place data from the given url through apiService.getFlightDestination. The nullable
     * PlaceResponse type still never receives null, because a missing body becomes error 1.
     */
    suspend fun getFlightDestination(url: String, callback: ResultCallback<PlaceResponse?>) {
        val resp =  withTimeoutOrNull(60000L){
            var conn = AppSettings.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network: Network? = conn.activeNetwork
            val check =
                conn.getNetworkCapabilities(network)

            if (!(check != null && (check.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || check.hasTransport(
                    NetworkCapabilities.TRANSPORT_CELLULAR
                ) || check.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)))
            ) {
                callback.onError(2, "")
                return@withTimeoutOrNull

            }

            try {
                val response = apiService.getFlightDestination(url).await()
                onResponseStatusReceived(response, callback)

            } catch (t: Exception) {
                if (t is CancellationException) throw t
                Logger.log("errror" + t.message)
                t.message?.let { callback.onError(1, "") }
            }
        }
        if(resp == null){
            callback.onError(2, "")
        }

    }
    /**
     * The Any? callback receives whatever body the endpoint returns, untyped. A reply with no body
     * still ends as error 1 rather than onSuccess(null).
     */
    suspend fun getImpression(url: String, callback: ResultCallback<Any?>) {

        val resp =  withTimeoutOrNull(60000L){
            var conn = AppSettings.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network: Network? = conn.activeNetwork
            val check =
                conn.getNetworkCapabilities(network)

            if (!(check != null && (check.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || check.hasTransport(
                    NetworkCapabilities.TRANSPORT_CELLULAR
                ) || check.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)))
            ) {
                callback.onError(2, "")
                return@withTimeoutOrNull

            }

            try {
                val response = apiService.getImpression(url).await()
                onResponseStatusReceived(response, callback)

            } catch (t: Exception) {
                if (t is CancellationException) throw t
                Logger.log("errror" + t.message)
                t.message?.let { callback.onError(1, "") }
            }
        }
        if(resp == null){
            callback.onError(2, "")
        }

    }

    /**
     * Fetches a BrowserResponse for url, with the same transport check, 60 s limit and error codes
     * as the methods above.
     */
    suspend fun getUrlForBrowser(url: String, callback: ResultCallback<BrowserResponse>) {

        val resp =  withTimeoutOrNull(60000L){
            var conn = AppSettings.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network: Network? = conn.activeNetwork
            val check =
                conn.getNetworkCapabilities(network)

            if (!(check != null && (check.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || check.hasTransport(
                    NetworkCapabilities.TRANSPORT_CELLULAR
                ) || check.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)))
            ) {
                callback.onError(2, "")
                return@withTimeoutOrNull

            }

            try {
                val response = apiService.getUrlForBrowser(url).await()
                onResponseStatusReceived(response, callback)

            } catch (t: Exception) {
                if (t is CancellationException) throw t
                Logger.log("errror" + t.message)
                t.message?.let { callback.onError(1, "") }
            }
        }
        // As in every method above, error 2 here covers both a timeout and a caught exception that
        // had no message.
        if(resp == null){
            callback.onError(2, "")
        }

    }

}
