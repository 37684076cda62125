// Stand-in for Firebase KTX (not served here): the Firebase object that the auth/remoteConfig accessors hang on.
package com.google.firebase.ktx

object Firebase
