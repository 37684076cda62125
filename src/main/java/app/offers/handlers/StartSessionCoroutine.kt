/*
 * Logs the start-session body as JSON and sends it through a new UserSessionRetrofitRepository,
 * whose kind 4 callback routes success to startSessionSuccessCoroutine and errors, by message
 * only, to startSessionErrorCoroutine.
 */
package app.offers.handlers

import com.fenlatro.app.offers.OfferViewModel
import com.fenlatro.app.user_session.body.StartSessionBody
import com.fenlatro.app.user_session.network.UserSessionRetrofitRepository
import com.fenlatro.app.logging.Logger
import com.google.gson.Gson

internal suspend fun startSessionCoroutine(
    startSessionBody: StartSessionBody,
    viewModel: OfferViewModel,
) {
    val gson = Gson()
    // The JSON string only feeds the log line; the repository receives the body object itself.
    val json = gson.toJson(startSessionBody)

    Logger.tag("START_SESSION").log("START_SESSION_BODY = $json")

    // A new repository instance
    val repository = UserSessionRetrofitRepository()

    // startSession is called on that repository directly
    repository.startSession(
        startSessionBody = startSessionBody,
        callback = OfferResultCallback(viewModel, kind = 4),
    )
}
