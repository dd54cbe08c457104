/*
 * Arranges children left to right in rows that wrap when a child would pass the right edge.
 * onMeasure measures each child at its own desired size and adds up row offsets to get the height.
 * onLayout then walks the children in the same order and places them with the same wrap rules and
 * the spacing read from dimension resources. The two passes must make the same wrap decisions, or
 * the reported height will not match where children are placed.
 */
package com.ixronex.liangyihui.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixronex.liangyihui.R;

public class AutoNextLineLinearlayout extends LinearLayout {
	private int horizontalSpacing;
	private int verticalSpacing;

	/**
	 * Every constructor calls this; spacing comes only from dimension resources, never from XML
	 * attributes.
	 */
	private void initSpacing(Context context) {
		horizontalSpacing = context.getResources().getDimensionPixelSize(R.dimen.auto_next_size_interval_h);
		verticalSpacing = context.getResources().getDimensionPixelSize(R.dimen.auto_next_size_interval_v);
	}

	public AutoNextLineLinearlayout(Context context) {
		super(context);
		this.initSpacing(context);
	}

	public AutoNextLineLinearlayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initSpacing(context);
	}

	public AutoNextLineLinearlayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initSpacing(context);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int childrenCount = this.getChildCount();
		int groupWidth = r - l;
		int x = 0;
		int y = 0;
		for (int i = 0; i < childrenCount; i++) {
			View child = this.getChildAt(i);
			int tw = child.getMeasuredWidth();
			int th = child.getMeasuredHeight();
			int nextX;
			int nextY;
			// Example: width 300, x 250, child width 80 gives 330 > 300, so the child goes to x 0
			// on a new row and the next child starts at 80 plus horizontal spacing.
			if (x + tw > groupWidth) {
				// Child does not fit: place it at the start of a new row
				x = 0;
				// The row step uses the height of the child being placed plus vertical spacing.
				y += verticalSpacing + th;
				nextX = tw + horizontalSpacing;
				nextY = y;
			} else {
				nextX = x + tw + horizontalSpacing;
				// The child fits here, but if the spacing after it passes the edge, the following
				// child starts a new row at x 0.
				if (nextX > groupWidth) {
					// Row is full after this child: the next one starts a new row
					nextX = 0;
					nextY = y + verticalSpacing + th;
				} else {
					nextY = y;
				}
			}
			child.layout(x, y, x + tw, y + th);
			x = nextX;
			y = nextY;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int childCount = this.getChildCount();
		int lineWidth = 0;
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		int lineTop = 0;

		for (int i = 0; i < childCount; i++) {
			View child = this.getChildAt(i);
			// Children are measured without a size limit, so each reports its own preferred size
			// whatever the parent width is.
			child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

			int tw = child.getMeasuredWidth();
			int th = child.getMeasuredHeight();
			// Height follows the bottom of the current child, so the value left after the last
			// iteration is the one reported.
			height = lineTop + th;
			if (lineWidth + tw > width) {
				lineTop += verticalSpacing + th;
				lineWidth = tw + horizontalSpacing;
				// If the last child wraps, height is recomputed from the new row top so that row
				// is counted.
				if (i == childCount - 1) {
					height = lineTop + th;
				}
			} else {
				lineWidth += tw + horizontalSpacing;
				if (lineWidth > width) {
					lineTop += verticalSpacing + th;
					lineWidth = 0;
				}
			}
		}

		// Width is always the spec size, even for an AT_MOST spec.
		this.setMeasuredDimension(width, height);
	}
}
