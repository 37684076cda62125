/*
 * Turns the body into JSON only for the log, then sends it through a new
 * UserSessionRetrofitRepository with AdsResultRouter kind 3.
 */
package app.flights.ui

import com.fenlatro.app.homefragment.HomeViewModel
import com.fenlatro.app.user_session.body.StartSessionBody
import com.fenlatro.app.user_session.network.UserSessionRetrofitRepository
import com.google.gson.Gson
import com.fenlatro.app.logging.Logger

suspend fun startSession(body: StartSessionBody, viewModel: HomeViewModel) {
    val json = Gson().toJson(body)
    Logger.tag("START_SESSION").log("START_SESSION_BODY = " + json)
    // The repository receives the body object, not the json string.
    UserSessionRetrofitRepository().startSession(body, AdsResultRouter(viewModel, 3))
}
