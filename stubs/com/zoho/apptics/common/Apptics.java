// Stand-in for the analytics SDK (Apptics), which no registry serves: only what the app calls.
package com.zoho.apptics.common;

import android.app.Application;
import android.content.SharedPreferences;

/** Starts the stand-in: its settings are kept in the application's preferences. Nothing is sent anywhere. */
public final class Apptics {
    public static final Apptics INSTANCE = new Apptics();

    static SharedPreferences prefs;

    private Apptics() {
    }

    public void init(Application application) {
        prefs = application.getSharedPreferences("apptics_stand_in", 0);
    }
}
