package com.fenlatro.app.dataprovider

/**
 * The ads session id; null when the reply carries none.
 */
data class SessionResponse(val sid: String?)
