/*
 * Watches touches on a RecyclerView without consuming them and reports a completed single tap to
 * the listener.
 */
package com.zoho.snmpbrowser.listeners;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a tap on a row of a RecyclerView into OnItemClick(row view, position).
 */
public class RecyclerViewClickListener implements RecyclerView.OnItemTouchListener
{
	public interface OnItemClickListener
	{
		void OnItemClick(View view, int position);
	}

	private final OnItemClickListener listener;
	private final GestureDetector gestureDetector;

	public RecyclerViewClickListener(Context context, OnItemClickListener listener)
	{
		this.listener = listener;
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e)
			{
				// Returning true here makes gestureDetector.onTouchEvent return true for the up
				// event of a single tap, the moment the click is reported.
				return true;
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e)
	{
		View child = view.findChildViewUnder(e.getX(), e.getY());
		if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
			// The position can be RecyclerView.NO_POSITION when the row is no longer bound to an
			// adapter item.
			listener.OnItemClick(child, view.getChildAdapterPosition(child));
		}
		// Always false, so the RecyclerView keeps scrolling and rows still get their own touches.
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView view, MotionEvent e)
	{
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept)
	{
	}
}
