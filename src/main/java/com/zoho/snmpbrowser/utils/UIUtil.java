/*
 * View animation, unit conversion and status bar helpers. The hide methods share one scaling
 * routine, and showViewByScale restores scale 1; clearStatusBar and setStatusBar toggle the
 * translucent flag.
 */
package com.zoho.snmpbrowser.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.fragment.app.FragmentActivity;

import com.zoho.snmpbrowser.R;

public class UIUtil
{
	public final static int DEFAULT_DELAY = 0;

	/**
	 * Helper function involved in the hiding  animation..
	 */
	public static ViewPropertyAnimatorCompat hideViewByScaleXY(View v)
	{
		// Scales both axes to 0; the other hide methods keep one axis at 1.
		return hideViewByScale(v, DEFAULT_DELAY, 0, 0);
	}

	public static ViewPropertyAnimatorCompat hideViewByScaleY(View v)
	{
		// X stays 1 and Y goes to 0, collapsing the view vertically.
		return hideViewByScale(v, DEFAULT_DELAY, 1, 0);
	}

	public static ViewPropertyAnimatorCompat hideViewByScalyInX(View v)
	{
		// X goes to 0 and Y stays 1, collapsing the view horizontally.
		return hideViewByScale(v, DEFAULT_DELAY, 0, 1);
	}

	private static ViewPropertyAnimatorCompat hideViewByScale(View v, int delay, int scaleX, int scaleY)
	{
		// The animator is returned so callers can chain duration or listeners before it starts on
		// the next frame.
		return ViewCompat
			.animate(v)
			.scaleX(scaleX)
			.scaleY(scaleY);
	}

	/**
	 * Helper function involved in the showing up animation..
	 */
	public static ViewPropertyAnimatorCompat showViewByScale(View v)
	{
		return ViewCompat
			.animate(v)
			.scaleX(1.0f)
			.scaleY(1.0f);
	}

	public static float pxFromDp(final Context context, final float dp)
	{
		// Multiplies by screen density; at density 2.0, 4 dp gives 8 px.
		return dp * context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Same formula as pxFromDp, taking a FragmentActivity.
	 */
	public static float DpToPx(FragmentActivity activity, final float dp)
	{
		return dp * activity.getResources().getDisplayMetrics().density;
	}
	
	public static void clearStatusBar(Activity activity)
	{
		// Both status bar methods set the same colour and differ only in whether the translucent
		// flag is added or cleared.
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.color_primary_dark));
	}
	
	public static void setStatusBar(Activity activity)
	{
		Window w = activity.getWindow();
		w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		w.setStatusBarColor(activity.getResources().getColor(R.color.color_primary_dark));
	}
	
}
