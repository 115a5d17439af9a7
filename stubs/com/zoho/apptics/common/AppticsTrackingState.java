// Stand-in for the analytics SDK (Apptics), which no registry serves: only what the app calls.
package com.zoho.apptics.common;

/** What the analytics may collect, as the user chose it. */
public enum AppticsTrackingState {
    NO_TRACKING,
    USAGE_AND_CRASH_TRACKING_WITHOUT_PII,
    USAGE_AND_CRASH_TRACKING_WITH_PII,
    ONLY_USAGE_TRACKING_WITHOUT_PII,
    ONLY_USAGE_TRACKING_WITH_PII,
    ONLY_CRASH_TRACKING_WITHOUT_PII,
    ONLY_CRASH_TRACKING_WITH_PII
}
