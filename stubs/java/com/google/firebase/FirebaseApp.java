// Stand-in for Firebase core (not served here): FirebaseApp. Nothing to set up on a device without Firebase.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) instance = new FirebaseApp();
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        // Creates one if missing; the library throws IllegalStateException.
        if (instance == null) instance = new FirebaseApp();
        return instance;
    }
}
