/*
 * Asks the user once whether tracking is allowed: the dialog appears only while shared preferences
 * lack "Tracking_Key", and either button stores "true" or "false" under that key, so later calls
 * show nothing.
 */
package com.zoho.snmpbrowser.customviews;

import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;

import com.zoho.snmpbrowser.R;
import com.zoho.snmpbrowser.activities.BrowserApplication;

public class AnalyticsDialog {

	/**
	 * Shared by both buttons and told apart by which; any other value falls through and stores
	 * nothing.
	 */
	static DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					BrowserApplication. delegate.writeToPrefs("Tracking_Key","true");
					dialog.dismiss();
					break;
				
				case DialogInterface.BUTTON_NEGATIVE:
					//No button clicked
					BrowserApplication. delegate.writeToPrefs("Tracking_Key","false");
					dialog.dismiss();
					break;
			}
		}
	};

	public static void showAnalyticsDialog(Context mContext) {
		// contains checks only that the key exists, so a stored "false" also suppresses the
		// dialog.
		if(!BrowserApplication.delegate.getMySharedPreferences().contains("Tracking_Key")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle(mContext.getString(R.string.tracking_confirm))
					.setMessage(mContext.getString(R.string.tracking_message))
					.setPositiveButton(mContext.getText(R.string.tracking_allow), dialogClickListener)
					.setNegativeButton(mContext.getText(R.string.tracking_dont_allow), dialogClickListener)
					.show();
		}
	}
}
