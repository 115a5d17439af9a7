// Stand-in for the analytics SDK (Apptics), which no registry serves: only what the app calls.
package com.zoho.apptics.common;

/** The tracking consent and the theme of the SDK's screens; the consent is kept for the next start. */
public final class AppticsSettings {
    public static final AppticsSettings INSTANCE = new AppticsSettings();

    private int themeRes;

    private AppticsSettings() {
    }

    public void setThemeRes(int themeRes) {
        this.themeRes = themeRes;
    }

    public void setTrackingStatus(AppticsTrackingState state) {
        Apptics.prefs.edit().putString("tracking", state.name()).apply();
    }

    public AppticsTrackingState getTrackingStatus() {
        return AppticsTrackingState.valueOf(Apptics.prefs.getString("tracking", AppticsTrackingState.NO_TRACKING.name()));
    }
}
