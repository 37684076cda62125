// Stand-in for Firebase Auth (not served here): AuthCredential; user() is the account the token belongs to, or null.
package com.google.firebase.auth;

public abstract class AuthCredential {
    abstract FirebaseUser user();
}
