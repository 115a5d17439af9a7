/*
 * Paints a one-pixel line in the divider colour along the bottom edge of every visible row, inset
 * by the list's left and right padding.
 */
package com.zoho.snmpbrowser.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.snmpbrowser.R;

/**
 * Draws a one pixel divider in the divider colour below each row of a list.
 */
public class CustomDividerItemDecoration extends RecyclerView.ItemDecoration
{
	private final Paint paint = new Paint();

	public CustomDividerItemDecoration(Context context)
	{
		paint.setColor(context.getResources().getColor(R.color.color_divider));
	}

	@Override
	public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state)
	{
		// Drawn in onDrawOver, after the rows, so the line covers each row's last pixel row
		// instead of taking added space.
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			canvas.drawRect(parent.getPaddingLeft(), child.getBottom() - 1, parent.getWidth() - parent.getPaddingRight(), child.getBottom(), paint);
		}
	}
}
