/*
 * A FrameLayout whose height is tied to its width: measured height is width times an aspect ratio,
 * which defaults to 0.4. The ratio comes from the RectFrame styleable or from setRatio. onMeasure
 * forces both specs to EXACTLY with those sizes, measures the children against them, then reports
 * the resolved width with the derived height.
 */
package com.ixronex.liangyihui.base.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ixronex.liangyihui.R;

public class RectFrameLayout extends FrameLayout {

	/**
	 * Without attributes the ratio stays at the field default of 0.4.
	 */
	public RectFrameLayout(Context context) {
		super(context);
	}

	public RectFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}

	public RectFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
	}

	/**
	 * Field initializers run after super() and before the constructor body, so this default is set
	 * before readAttributes and does not overwrite the value it reads.
	 */
	private double aspectRatio = 0.4;

	private void readAttributes(AttributeSet attrs) {
		TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.RectFrame);
		if (ta != null) {
			// Index 0 is the ratio attribute in the RectFrame styleable.
			aspectRatio = ta.getFloat(0, 0.4f);
			ta.recycle();
		}
	}

	/**
	 * The height always follows the measured width multiplied by the aspect ratio.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		// Example: a width of 1000 at ratio 0.4 gives a height of 400, truncated to an int.
		int h = (int) (MeasureSpec.getSize(widthMeasureSpec) * aspectRatio);
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);

		int maxWidth = 0;

		// Find the widest child
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// GONE children are measured only when FrameLayout is set to measure all children.
			if (getConsiderGoneChildrenWhenMeasuring() || child.getVisibility() != GONE) {
				measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
				maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
			}
		}

		// Account for padding too
		maxWidth += getPaddingLeft() + getPaddingRight();

		// Check against our foreground's minimum size and our minimum size
		Rect padding = new Rect();
		if (getForeground() != null) {
			getForeground().getPadding(padding);
		}
		maxWidth += padding.left + padding.right;
		maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());

		Drawable foreground = getForeground();
		if (foreground != null) {
			maxWidth = Math.max(maxWidth, foreground.getMinimumWidth());
		}

		final int widthSizeAndState = resolveSize(maxWidth, widthMeasureSpec);

		// Height is derived from the resolved width, not from the parent's height spec.
		setMeasuredDimension(widthSizeAndState, (int) (widthSizeAndState * aspectRatio));
	}

	/**
	 * Layout is requested only when the ratio actually changes.
	 */
	public void setRatio(double ratio) {
		if (ratio != aspectRatio) {
			aspectRatio = ratio;
			requestLayout();
		}
	}
}
