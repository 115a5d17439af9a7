// Stand-in for the analytics SDK (Apptics), which no registry serves: only what the app calls.
package com.zoho.apptics.core;

/** The app's SDK configuration, which the SDK reads (AppticsResourceProcessor implements it). */
public interface AppticsDataProcessor {
    String getAppticsZak();
    String getAppticsBaseUrl();
    String getAppticsAppId();
    String getAppticsBgSync();
    String getAppticsMode();
    String getAppticsShowLogs();
    String getAppticsDefaultState();
    String getAppticsAnonymityType();
    String getAppticsAaid();
    String getAppticsApid();
    String getAppticsRsaKey();
    String getAppticsMapId();
    String getAppticsFrameworkId();
    String getAppticsAppVersionId();
    String getAppticsAppReleaseVersionId();
    String getAppticsPlatformId();
}
