/*
 * Serializes the body with Gson only to log it under the START_SESSION tag. It then starts a
 * session with a new repository, and the reply reaches the view model's start-session handlers.
 */
package app.result.async

import com.fenlatro.app.logging.Logger
import com.fenlatro.app.result.ResultViewmodel
import com.fenlatro.app.user_session.body.StartSessionBody
import com.fenlatro.app.user_session.network.UserSessionRetrofitRepository
import com.google.gson.Gson

suspend fun ResultViewmodel.startSessionCoroutine(body: StartSessionBody) {
    val gson = Gson()
    val json = gson.toJson(body)
    Logger.tag("START_SESSION").log("START_SESSION_BODY = $json")

    UserSessionRetrofitRepository().startSession(body, ResultCallbackAdapter(this,1))
}
