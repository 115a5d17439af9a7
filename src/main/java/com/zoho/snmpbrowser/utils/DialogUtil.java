/*
 * Builds, without showing, the app's alert dialogs, each titled with the app name; callers must
 * call show() on the result and supply the handler for any button that should do more than close
 * the dialog.
 */
package com.zoho.snmpbrowser.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zoho.snmpbrowser.R;

public class DialogUtil
{

	public static AlertDialog createDialog(Context activity, String value)
	{
		// Inflated with a null parent because the dialog supplies the container.
		View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialoglayout, null);
		TextView dialogText = dialogView.findViewById(R.id.dialogtext);
		dialogText.setText(value);
		AlertDialog dialog = new AlertDialog.Builder(activity).setView(dialogView).setTitle(R.string.app_name).create();
		// The empty listener still gives an OK button, and pressing it closes the dialog.
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.snmpapiapp_android_common_ok), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
			}
		});
		return dialog;
	}

	public static AlertDialog createDialog(Context context, String title, DialogInterface.OnClickListener dialogOnClickListener)
	{
		// The text passed as title is shown as the message; the title is always the app name.
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(R.string.app_name).setMessage(title).create();
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.snmpapiapp_android_common_ok), dialogOnClickListener);
		return dialog;
	}

	public static AlertDialog createWarningDialog(Context context, String message, DialogInterface.OnClickListener positiveClicklisterner)
	{
		AlertDialog warningDialog = new AlertDialog.Builder(context).setTitle(R.string.app_name).setMessage(message).create();
		warningDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.snmpapiapp_android_common_yes), positiveClicklisterner);
		// The No button only closes the dialog; only Yes runs the caller's code.
		warningDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.snmpapiapp_android_common_no), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
			}
		});
		return warningDialog;
	}

}
