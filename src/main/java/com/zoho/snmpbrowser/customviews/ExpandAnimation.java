/*
 * Slides a view in or out of a LinearLayout by animating its bottom margin. A margin of zero means
 * shown, so it animates to minus the view's height; any other margin animates to zero. While
 * frames run the view's parent is disabled and not clickable; the final frame sets the exact end
 * margin and re-enables it once.
 */
package com.zoho.snmpbrowser.customviews;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public class ExpandAnimation extends Animation {

    private int mMarginStart, mMarginEnd;

    private boolean mIsVisibleAfter = false;
    private boolean mWasEndedAlready = false;
    private View mAnimatedView;
    private LinearLayout.LayoutParams mViewLayoutParams;
    private View parent;

	/*
     * Initialize the animation
	 */
    public ExpandAnimation(View parentView, View animatedView, int duration) {

        setDuration(duration);
        parent = parentView;
        mAnimatedView = animatedView;

        mViewLayoutParams = (LinearLayout.LayoutParams) animatedView
                .getLayoutParams();

        mMarginStart = mViewLayoutParams.bottomMargin;
        // Example: height 120 and margin 0 gives end -120 (collapse); margin -120 gives end 0
        // (expand).
        mMarginEnd = (mMarginStart == 0 ? (0 - animatedView.getHeight())
                : 0);

        mIsVisibleAfter = (mMarginEnd == 0);

        // Made visible first so an expanding view can be seen as its margin grows.
        mAnimatedView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        super.applyTransformation(interpolatedTime, t);
        if (interpolatedTime < 1.0f) {

            // Example: start -120, end 0, time 0.25 gives -120 + 30 = -90.
            mViewLayoutParams.bottomMargin = mMarginStart
                    + (int) ((mMarginEnd - mMarginStart) * interpolatedTime);

            ((View)mAnimatedView.getParent()).setClickable(false);
            ((View)mAnimatedView.getParent()).setEnabled(false);
            // Request layout update
            mAnimatedView.requestLayout();

        } else {

            // Activate when animation finished
            if (!mWasEndedAlready) {

                mViewLayoutParams.bottomMargin = mMarginEnd;
                mAnimatedView.requestLayout();

                ((View)mAnimatedView.getParent()).setEnabled(true);
                ((View)mAnimatedView.getParent()).setClickable(true);

                // Stops the end steps repeating if the transformation is applied again at time 1.
                mWasEndedAlready = true;

            }

        }
    }
}
