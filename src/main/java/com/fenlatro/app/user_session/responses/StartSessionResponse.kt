package com.fenlatro.app.user_session.responses

/**
 * The reply of users/session/; only logged.
 */
data class StartSessionResponse(val session_id: Int?, val status: String?)
