/*
 * Turns repository success and error results into work on a view model's coroutine scope. For the
 * add-user request, an error starts a delayed retry that rebuilds the request body from scratch
 * and sends it with a new kind 0 callback. Each failure therefore comes back here, and the retry
 * counter on the view model ends the loop. Successful results are type-checked and stored in
 * shared preferences before the view model is notified; results of an unexpected type are dropped.
 */
package app.callbacks

import android.media.MediaDrm
import androidx.lifecycle.ViewModel
import app.welretec.filterAirports
import app.welretec.welreTecErrorCoroutine
import com.fenlatro.app.logging.Logger
import com.fenlatro.app.settings.AppSettings
import com.fenlatro.app.dataprovider.CountryModel
import com.fenlatro.app.dataprovider.GuestsModel
import com.fenlatro.app.welretec.WelreTecViewModel
import com.fenlatro.app.main.MainViewModel
import com.fenlatro.app.network.ads.ResultCallback
import com.fenlatro.app.user_session.body.AddUserBody
import com.fenlatro.app.user_session.network.UserSessionRetrofitRepository
import com.fenlatro.app.user_session.responses.AddUserResponse
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.gson.Gson
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * kind sets both the target type and the handling. 0 is the add-user request and 1 the country
 * list, both on a MainViewModel. Any other kind is the airport lookup on a WelreTecViewModel,
 * and a wrong pairing fails the cast.
 */
class ViewModelResultCallback(private val target: ViewModel, private val kind: Int) : ResultCallback<Any?> {
    override fun onError(code: Int, message: String) {
        when (kind) {
            0 -> {
                val vm = target as MainViewModel
                // This launch uses the scope's own context, unlike the other branches, which use
                // Main; only the retry-limit notice is moved to Main.
                vm.scope.launch {

                    Logger.tag("ADD_USER").log("Error Response= $message")
                    // after three retries give up, otherwise retry adding the user after a short pause
                    if (vm.addUserRetries >= 3){

                        withContext(Dispatchers.Main) {
                             notifyRetryLimit(vm)
                        }

                    }else {

                        // The counter is raised only after the 500 ms pause. With a count starting
                        // at 0, failures at counts 0, 1 and 2 retry, and the fourth failure sees 3
                        // and stops.
                        delay(500)
                        vm.addUserRetries = vm.addUserRetries + 1
                        vm.scope.launch {

                            val deviceId: String?
                            val deviceIdType: String

                            // The advertising id lookup may throw; any exception is printed and
                            // leaves gps_adid empty, so the next source is tried.
                            var gps_adid = ""
                            try {
                                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(vm.context)
                                gps_adid = adInfo.getId() ?: ""
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            // Identifier priority is a non-empty advertising id, then a stored
                            // USER_ID, then an id read from DRM; deviceIdType records which source
                            // was used.
                            if (gps_adid.length > 0) {
                                deviceId = gps_adid
                                deviceIdType = "gps_adid"
                            } else if ((AppSettings.sharedPref.getString("USER_ID", "") ?: "").length > 0) {
                                deviceId = AppSettings.sharedPref.getString("USER_ID", "") ?: ""
                                deviceIdType = "cst_id"
                            } else {
                                val WIDEVINE_UUID = UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L)
                                val dev_uuid: String?
                                dev_uuid = try {
                                    WIDEVINE_UUID.let {
                                        val wvDrm =
                                            MediaDrm(it)
                                        val widevineId =
                                            try { wvDrm.getPropertyByteArray("deviceUniqueId") } finally { wvDrm.release() }
                                        widevineId.joinToString("") { byte -> "%02x".format(byte) }
                                    }
                                } catch (e: Exception) {
                                    // no Widevine id available, the id stays null
                                    null
                                }
                                // If DRM is unavailable, deviceId is null here while deviceIdType
                                // still says uuid, and the request is sent anyway.
                                deviceId = dev_uuid

                                deviceIdType = "uuid"
                            }

                            // Missing preference values are sent as empty strings rather than
                            // null.
                            val app_set_id = AppSettings.prefs()
                                .getString("app_set_id", "") ?: ""
                            val instance_id = AppSettings.prefs()
                                .getString("instance_id", "") ?: ""
                            // Only "push" and "local" pass through unchanged; any other value from
                            // sourceType() is replaced by defaultSourceType().
                            val sources = when (AppSettings.sourceType()) {
                                "push" -> "push"
                                "local" -> "local"
                                else -> AppSettings.defaultSourceType()
                            }
                            val addUserBody = AddUserBody(
                                deviceId,
                                deviceIdType,
                                "m4_android_flight",
                                app_set_id,
                                instance_id,
                                sources
                            )
                            // The JSON string is only for logging; addUserData receives the
                            // AddUserBody object itself.
                            val userBody = Gson().toJson(addUserBody)
                            Logger.tag("ADD_USER").log("AddUserBody = $userBody")
                            Logger.tag("ADD_USER")
                                .log("INSTANCE_ID = " + (AppSettings.prefs()
                                    .getString("instance_id", "") ?: ""))
                            // The new kind 0 callback reuses this class, so a failure of this
                            // request lands back in onError with the already raised counter.
                            UserSessionRetrofitRepository().addUserData(
                                addUserBody,
                                ViewModelResultCallback(vm, 0)
                            )
                        }
                    }

                }
            }
            // Country list failures are handed to countryListErrorCoroutine on the main
            // dispatcher, with no retry here.
            1 -> {
                val vm = target as MainViewModel
                vm.scope.launch(Dispatchers.Main) {
                    countryListErrorCoroutine(vm)
                }
            }
            else -> {
                // Every kind other than 0 and 1, including negatives, takes this branch.
                val vm = target as WelreTecViewModel
                vm.scope.launch(Dispatchers.Main) {
                    welreTecErrorCoroutine(vm)
                }
            }
        }
    }

    override fun onSuccess(result: Any?) {
        when (kind) {
            0 -> {
                val vm = target as MainViewModel
                vm.scope.launch(Dispatchers.Main) {

                    // Any result that is not an AddUserResponse is ignored without logging.
                    when (result) {
                        is AddUserResponse -> {
                            Logger.tag("ADD_USER").log("Success Response= $result")
                            // A null user_id is stored as -1.
                            AppSettings.editor.putInt("new_user_id", result.user_id ?: -1)
                            AppSettings.editor.apply()
                            // Home's ads wait for both the user id and the region; whichever is
                            // stored last reports it (saveLocale for the region).
                            if (AppSettings.getSelectedCountry() != null) vm.countryLiveData.value = true
                        }
                    }
                }
            }
            1 -> {
                val vm = target as MainViewModel
                vm.scope.launch(Dispatchers.Main) {

                    // Only a List result is stored; anything else is ignored, and the unchecked
                    // cast does not check element types.
                    when (result) {
                        is List<*> -> {
                            @Suppress("UNCHECKED_CAST")
                            val list = result as List<CountryModel>
                            var countryData = Gson().toJson(
                                list.toTypedArray(),
                                Array<CountryModel>::class.java
                            )
                            // The list is written as a JSON array under "countries" before
                            // detectCountry is called.
                            AppSettings.sharedPref.edit().putString("countries", countryData).apply()
                            Logger.info("countrylist = $list")
                            MainViewModel.detectCountry(vm)
                        }
                    }
                }
            }
            else -> {
                val vm = target as WelreTecViewModel
                vm.scope.launch(Dispatchers.Main) {

                    // The result is passed on as Any? without a type check.
                    vm.filterAirports(result)
                }
            }
        }

    }
}
