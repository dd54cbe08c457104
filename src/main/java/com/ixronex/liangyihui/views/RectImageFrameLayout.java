/*
 * Sizes a box to be taller than wide, with its height at 1.3 times the width the parent offers,
 * and measures each child into that box. The parent's height constraint is ignored. The children,
 * the padding and the foreground feed a needed width, which resolveSize then replaces with the
 * exact offered width.
 */
package com.ixronex.liangyihui.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class RectImageFrameLayout extends FrameLayout {

    /**
     * Height over width; it is set only here, so every measurement uses 1.3.
     */
    private double aspectRatio = 1.3;

    public RectImageFrameLayout(Context context) {
        super(context);
    }

    public RectImageFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectImageFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {

        // The height is derived from the available width
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The product is truncated, so a 101 width gives 131.3 and therefore a 131 height.
        int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * aspectRatio);

        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        int childCount = getChildCount();

        int maxWidth = 0;

        View child;

        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);
            if (getConsiderGoneChildrenWhenMeasuring() || child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthSpec, 0, heightSpec, 0);

                maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            }
        }

        Rect forgroundPaddingRect = new Rect();
        if (getForeground() != null) {
            getForeground().getPadding(forgroundPaddingRect);
        }

        // Foreground padding counts on both sides, while the suggested minimum width and the
        // foreground's minimum width can only raise maxWidth.
        maxWidth += getPaddingLeft() + getPaddingRight() + forgroundPaddingRect.left;
        maxWidth = Math.max(maxWidth + forgroundPaddingRect.right, getSuggestedMinimumWidth());

        if (getForeground() != null) {
            maxWidth = Math.max(maxWidth, getForeground().getMinimumWidth());
        }

        int widthSize = resolveSize(maxWidth, widthSpec);

        setMeasuredDimension(widthSize, (int)(widthSize * aspectRatio));

    }
}
