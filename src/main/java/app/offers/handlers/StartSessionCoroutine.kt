package app.offers.handlers

import com.fenlatro.app.offers.OfferViewModel
import com.fenlatro.app.user_session.body.StartSessionBody
import com.fenlatro.app.user_session.network.UserSessionRetrofitRepository
import com.google.gson.Gson

internal suspend fun startSessionCoroutine(
    startSessionBody: StartSessionBody,
    viewModel: OfferViewModel,
) {
    // The JSON is built only for the log line. startSession receives the body object itself,
    // through a new UserSessionRetrofitRepository rather than viewModel.retrofitRepository.
    val gson = Gson()
    val json = gson.toJson(startSessionBody)

    k7.d_2.c("START_SESSION").b("START_SESSION_BODY = $json")

    // Vytvoř instanci repozitáře
    val repository = UserSessionRetrofitRepository()

    // Zavolej volání metody startSession přímo na repozitáři
    repository.startSession(
        startSession = startSessionBody,
        resultCallback = OfferResultCallback(viewModel, kind = 4),
    )
}
