package com.fenlatro.app.user_session.responses

/**
 * The user id handed out by users/add/; stored as pref "new_user_id".
 */
data class AddUserResponse(val user_id: Int?)
