/*
 * Lays out a box whose height is a fixed fraction of the width the parent offers, ignoring the
 * parent's height constraint. Exact specs are built from the width and aspectRatio, and each child
 * is measured into them. A needed width from the children, the padding and the foreground is
 * resolved against the exact width spec, and the height is set to the resolved width times
 * aspectRatio.
 */
package com.ixronex.liangyihui.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class BannerFrameLayout extends FrameLayout {

    // height / width
    private double aspectRatio = 0.501333;

    public BannerFrameLayout(Context context) {
        super(context);
    }

    public BannerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {

        // The height is derived from the available width
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The double product is truncated toward zero: a 750 width gives 750 * 0.501333 =
        // 375.99975, so a 375 height.
        int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * aspectRatio);

        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        int childCount = getChildCount();

        int maxWidth = 0;

        View child;

        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);
            if (getConsiderGoneChildrenWhenMeasuring() || child.getVisibility() != GONE) {
                // Each child gets the exact spec less this layout's padding and its own margins:
                // MATCH_PARENT children get that size exactly, WRAP_CONTENT ones at most that
                // size.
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

        int widthSize = resolveSize(maxWidth, widthSpec);

        // widthSize equals width here, because resolveSize returns the size of an EXACTLY spec, so
        // this height matches the one the children were measured against.
        setMeasuredDimension(widthSize, (int)(widthSize * aspectRatio));

    }
}
