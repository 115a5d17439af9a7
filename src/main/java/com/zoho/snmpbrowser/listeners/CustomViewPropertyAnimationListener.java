/*
 * Implements the start, end and cancel callbacks of ViewPropertyAnimatorListener as no-ops, for
 * subclasses to override selectively.
 */
package com.zoho.snmpbrowser.listeners;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

/**
 * A ViewPropertyAnimatorListener that does nothing; subclasses override what they need.
 */
public class CustomViewPropertyAnimationListener implements ViewPropertyAnimatorListener
{
	@Override
	public void onAnimationStart(View view)
	{
	}

	@Override
	public void onAnimationEnd(View view)
	{
	}

	@Override
	public void onAnimationCancel(View view)
	{
	}
}
