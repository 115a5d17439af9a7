/*
 * Gives all three Animation callbacks empty bodies, so a subclass overrides only the ones it
 * needs.
 */
package com.zoho.snmpbrowser.listeners;

import android.view.animation.Animation;

/**
 * An Animation.AnimationListener that does nothing; subclasses override what they need.
 */
public class CustomAnimationListener implements Animation.AnimationListener
{
	@Override
	public void onAnimationStart(Animation animation)
	{
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}
}
