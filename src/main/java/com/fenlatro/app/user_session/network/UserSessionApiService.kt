/*
 * Declares two POST endpoints that each send one of the body payloads as the request body. Each
 * call returns a Deferred that the caller awaits to get a Response holding the HTTP status and the
 * parsed body.
 */
package com.fenlatro.app.user_session.network

import com.fenlatro.app.user_session.body.AddUserBody
import com.fenlatro.app.user_session.body.StartSessionBody
import com.fenlatro.app.user_session.responses.AddUserResponse
import com.fenlatro.app.user_session.responses.StartSessionResponse

import kotlinx.coroutines.Deferred

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface UserSessionApiService {

    /**
     * An error status still completes with a Response instead of throwing, so callers must check
     * it before using the body.
     */
    @POST("users/add/")
    fun addUserData(@Body data: AddUserBody): Deferred<Response<AddUserResponse>>

    @POST("users/session/")
    fun startSession(@Body data: StartSessionBody): Deferred<Response<StartSessionResponse>>
}
