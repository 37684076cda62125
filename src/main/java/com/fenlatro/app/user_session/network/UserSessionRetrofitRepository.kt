/*
 * Sends the add-user and start-session requests and hands each outcome to a ResultCallback as
 * either a parsed body or an error code with a message. Both request methods first check that the
 * active network has a Wi-Fi, cellular or Ethernet transport, then await the Retrofit call inside
 * a 60-second withTimeoutOrNull block. Finished HTTP responses go through
 * onResponseStatusReceived. Codes used here: 1 for a failure while the call or parsing ran, 2 for
 * no connection or a null block result, otherwise the HTTP status code.
 */
package com.fenlatro.app.user_session.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.fenlatro.app.settings.AppSettings
import com.fenlatro.app.network.ads.ResultCallback
import com.fenlatro.app.user_session.body.AddUserBody
import com.fenlatro.app.user_session.body.StartSessionBody
import com.fenlatro.app.user_session.responses.AddUserResponse
import com.fenlatro.app.user_session.responses.StartSessionResponse
import com.fenlatro.app.logging.Logger
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import retrofit2.Response

class UserSessionRetrofitRepository {

    /**
     * A successful response with an empty body fails the !! assertion, which is caught and
     * reported as error 1 with an empty message. For a failed response, a JSON error body's
     * "message" is preferred over its "error"; e.g. a 404 with {"error":"gone"} gives onError(404,
     * "gone").
     */
    fun <T : Any> onResponseStatusReceived(response: Response<T>, callback: ResultCallback<T>) {
        Logger.log("success$response")
        if (response.isSuccessful) {
            try {
                Logger.log("successbody" + response.body())
                callback.onSuccess(response.body()!!)
            } catch (e: Exception) {
                Logger.log("error" + e.message)
                callback.onError(1, "")
            }
        } else {
            try {
                // string() consumes the error body, so it is read only once and kept in
                // errorString.
                var errorString = response.errorBody()?.string() ?: ""
                try {
                    val errorObject = JSONObject(errorString)
                    if (errorObject.has("message")) {
                        errorString = errorObject.getString("message")
                    } else if (errorObject.has("error")) {
                        errorString = errorObject.getString("error")
                    }
                } catch (jsonException: Exception) {
                    jsonException.printStackTrace()
                    // Non-JSON error text falls through unchanged and is still passed to onError
                    // with the HTTP code.
                    Logger.log("errorString = $errorString")
                }
                callback.onError(response.code(), errorString)
            } catch (e: Exception) {
                Logger.log("error" + e.message)
                e.printStackTrace()
                callback.onError(1, "")
            }
        }
    }

    // A failure without a message yields null, which is reported as error 2
    suspend fun addUserData(addUserBody: AddUserBody, callback: ResultCallback<AddUserResponse>)
    = withTimeoutOrNull(60_000L){
        val manager = AppSettings.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = manager.activeNetwork
        val capabilities = network?.let { manager.getNetworkCapabilities(it) }
        // An active network counts only if its capabilities list Wi-Fi, cellular or Ethernet, so
        // other transports are treated as offline.
        val isConnected = network != null && capabilities != null &&
                (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))

        if (!isConnected) {
            callback.onError(2,"")
            // Returning Unit keeps the block's result non-null, so the trailing elvis does not
            // report error 2 a second time.
            return@withTimeoutOrNull Unit
        }
        val coreService = UserSessionRetroApi.retrofitService.addUserData(addUserBody)

        try {
            val response = coreService.await()
            // Awaited inside the try so a network or conversion exception becomes an error
            // callback instead of propagating.
            onResponseStatusReceived(response, callback)
        } catch (e: Exception) {
            Logger.log("errror" + e.message)
            e.message?.let { callback.onError(1, "") }
        } 
    }?: callback.onError(2,"")

    // A failure without a message yields null, which is reported as error 2
    suspend fun startSession(startSessionBody: StartSessionBody,callback: ResultCallback<StartSessionResponse>)
    = withTimeoutOrNull(60_000L){
        val manager = AppSettings.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = manager.activeNetwork
        val capabilities = network?.let { manager.getNetworkCapabilities(it) }
        val isConnected = network != null && capabilities != null &&
                (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
        // Same connectivity gate and non-null Unit return as addUserData.
        if (!isConnected) {
            callback.onError(2,"")
            return@withTimeoutOrNull Unit
        }
        val coreService = UserSessionRetroApi.retrofitService.startSession(startSessionBody)

        try {
            val response = coreService.await()
            // Same response handling as addUserData, typed to StartSessionResponse.
            onResponseStatusReceived(response, callback)
        } catch (e: Exception) {
            Logger.log("errror" + e.message)
            e.message?.let { callback.onError(1, "") }
        } 
    }?: callback.onError(2,"")
}
