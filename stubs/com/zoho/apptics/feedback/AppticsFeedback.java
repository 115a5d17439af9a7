// Stand-in for the analytics SDK (Apptics), which no registry serves: only what the app calls.
package com.zoho.apptics.feedback;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

/** Feedback: the shake-to-report setting, and a plain dialog to write feedback in (sent nowhere). */
public final class AppticsFeedback {
    public static final AppticsFeedback INSTANCE = new AppticsFeedback();

    private boolean shakeForFeedback;

    private AppticsFeedback() {
    }

    /**
     * This stub only sets a flag and registers no shake listener, whereas the real SDK opens its
     * feedback screen when the device is shaken.
     */
    public void enableShakeForFeedback() {
        shakeForFeedback = true;
    }

    public void disableShakeForFeedback() {
        shakeForFeedback = false;
    }

    public boolean isShakeForFeedbackEnabled() {
        return shakeForFeedback;
    }

    public void openFeedback(Activity activity) {
        EditText text = new EditText(activity);
        text.setHint("Your feedback");
        new AlertDialog.Builder(activity).setTitle("Feedback").setView(text)
            .setPositiveButton("Send", null).setNegativeButton("Cancel", null).show();
    }
}
