/*
 * Exposes one service instance, built from getClient() and shared through retrofitService.
 */
package com.fenlatro.app.user_session.network

object UserSessionRetroApi {

    private fun obtainService(): UserSessionApiService{
        return getClient().create(UserSessionApiService::class.java)
    }

    /**
     * Built on first access and reused afterward; Kotlin's lazy is synchronized by default.
     */
    val retrofitService : UserSessionApiService by lazy { obtainService() }
}
