/*
 * Measures the layout as a square sized from the width the parent offers, ignoring the height
 * constraint. Each child is measured into an exact width-by-width box. A needed width is then
 * worked out from the children, the padding and the foreground, and resolved against that exact
 * spec before both dimensions are set to the result.
 */
package com.ixronex.liangyihui.base.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {
    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
            int heightMeasureSpec) {

        // Children are measured as a square whose side is the available width
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height copies the width size on purpose, so a width spec of 0, as with an unconstrained
        // width, gives a 0 by 0 square.
        int height = MeasureSpec.getSize(widthMeasureSpec);

        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        int childCount = getChildCount();

        int maxWidth = 0;

        View child;

        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);
            // GONE children are skipped unless getConsiderGoneChildrenWhenMeasuring() is true.
            if (getConsiderGoneChildrenWhenMeasuring() || child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthSpec, 0, heightSpec, 0);

                maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            }
        }

        Rect forgroundPaddingRect = new Rect();
        if (getForeground() != null) {
            getForeground().getPadding(forgroundPaddingRect);
        }

        maxWidth += getPaddingLeft() + getPaddingRight() + forgroundPaddingRect.left;
        maxWidth = Math.max(maxWidth + forgroundPaddingRect.right, getSuggestedMinimumWidth());

        if (getForeground() != null) {
            maxWidth = Math.max(maxWidth, getForeground().getMinimumWidth());
        }

        // Because widthSpec is EXACTLY, resolveSize returns width itself, so a 480 width yields a
        // 480 by 480 square whatever maxWidth came to.
        int widthSize = resolveSize(maxWidth, widthSpec);

        setMeasuredDimension(widthSize, widthSize);
    }
}
