/*
 * Application subclass that publishes itself through the static delegate once created, keeps one
 * MibOperations instance for all screens to share, and reads and writes string settings in a
 * private preferences file named app_prefs.
 */
package com.zoho.snmpbrowser.activities;

import android.app.Application;
import android.content.SharedPreferences;

import com.adventnet.snmp.mibs.MibOperations;
import com.zoho.apptics.common.Apptics;
import com.zoho.apptics.common.AppticsSettings;
import com.zoho.snmpbrowser.R;

public class BrowserApplication extends Application {

	public static final String V3USER_DETAILS = "v3UserTable";
	public static final String HOST_DETAILS = "HostDetails";

	private MibOperations mibOps = null;
	/**
	 * Null until onCreate runs; activities read it to reach the preferences helpers.
	 */
	public static BrowserApplication delegate;

	@Override
	public void onCreate() {
		super.onCreate();
		Apptics.INSTANCE.init(this);
		AppticsSettings.INSTANCE.setThemeRes(R.style.AppticsFeedbackTheme);
		BrowserApplication.delegate = this;
	}

	public void setMibOperations(MibOperations mibOps) {
		this.mibOps = mibOps;
	}

	public MibOperations getMibOperations() {
		return mibOps;
	}

	/**
	 * Returns defaultValue whenever the key is absent from app_prefs.
	 */
	public String readFromPreferences(String key, String defaultValue) {
		SharedPreferences mySharedPreferences = getMySharedPreferences();
		if (mySharedPreferences.contains(key)) {
			return mySharedPreferences.getString(key, defaultValue);
		}
		else {
			return defaultValue;
		}
	}

	public void writeToPrefs(String key, String val) {
		SharedPreferences.Editor editor = getMySharedPreferences().edit();
		editor.putString(key, val);
		// commit writes synchronously, so the value is stored by the time this returns.
		editor.commit();
	}

	public SharedPreferences getMySharedPreferences() {
		return getSharedPreferences("app_prefs", MODE_PRIVATE);
	}
}
