package app.callbacks

import android.util.Log
import app.network.ApiBase
import com.fenlatro.app.main.MainViewModel
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * Kind 1 reads the public IP and then chains a kind 0 geo lookup for it. Kind 0 saves the country
 * code together with languageCode.
 */
class LocationLookupCallback(private val viewModel: MainViewModel, val languageCode: String, private val kind: Int) :
    Callback {
    override fun onFailure(call: Call, e: IOException) {
        when (kind) {
            0 -> {

                Log.e("Geo Lookup", "Failed to fetch location", e)
            }
            else -> Log.e("IP Lookup", "Failed to fetch IP", e)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        when (kind) {
            0 -> {

                // A null body, or body text that is not valid JSON, does nothing.
                response.body?.let { responseBody ->
                    val json = try { JSONObject(responseBody.string()) } catch (e: JSONException) { return }

                    // A response without countryCode falls back to "us". saveLocale runs on the
                    // OkHttp callback thread.
                    val country = json.optString("countryCode", "us")
                    viewModel.saveLocale(country,languageCode)

                    Log.d("Geo Lookup", "Country: $json")
                }
            }
            else -> {

                response.body?.let { responseBody ->
                    val json = try { JSONObject(responseBody.string()) } catch (e: JSONException) { return }

                    // Without an "ip" no geo lookup starts.
                    val ip = json.optString("ip").ifEmpty { return }
                    Log.d("IP Lookup", "Public IP: $ip")

                    OkHttpClient().newCall(Request.Builder().url(ApiBase.rewrite("http://ip-api.com/json/$ip")).build())
                        .enqueue(LocationLookupCallback(viewModel, languageCode,0))
                }
            }
        }
    }

}
