// Stand-in for the analytics SDK (Apptics), which no registry serves: only what the app calls.
package com.zoho.apptics.appupdates;

import android.app.Activity;

/** The in-app update check: the stand-in never finds an update, so it shows nothing. */
public final class AppticsInAppUpdates {
    public static final AppticsInAppUpdates INSTANCE = new AppticsInAppUpdates();

    private AppticsInAppUpdates() {
    }

    public void checkAndShowVersionAlert(Activity activity) {
    }

    public void doOnActivityResult(int requestCode, int resultCode) {
    }
}
