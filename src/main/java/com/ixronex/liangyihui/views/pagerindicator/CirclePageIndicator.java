/*
 * Draws getCount dots in a centred row, each 3dp in radius and 6dp apart, and fills the one at
 * getSelectedDot in the selected colour. As the pager's page-change listener, it records each
 * selected position and redraws. Subclasses can override getCount so the dot count no longer comes
 * from the adapter.
 */
package com.ixronex.liangyihui.views.pagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.common.DisplayUtils;

/**
 * A row of dots, one per page of a ViewPager; the current page's dot is filled in the selected
 * colour.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private ViewPager viewPager;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = DisplayUtils.dpToPx(context, 3);
        gap = DisplayUtils.dpToPx(context, 6);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        // pager must not be null. The old pager's listener is removed first, so only one pager
        // drives the dots.
        pager.addOnPageChangeListener(this);
        // Starts from the pager's current item rather than waiting for the next onPageSelected.
        currentPage = pager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    /**
     * The number of dots: the adapter's page count.
     */
    protected int getCount() {
        PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;
        return adapter != null ? adapter.getCount() : 0;
    }

    /**
     * The dot of the current page; a pager that loops over its pages repeats the dots.
     */
    int getSelectedDot() {
        int count = getCount();
        // With 3 dots, position 7 from a looping pager gives dot 1. With no dots the result is 0.
        return count > 0 ? currentPage % count : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // With 4 dots, radius 3px and gap 6px, the width is 4*6 + 3*6 = 42px plus horizontal
        // padding. max keeps zero dots from giving a negative gap.
        int width = (int) (count * 2 * radius + Math.max(0, count - 1) * gap)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        float rowWidth = count * 2 * radius + (count - 1) * gap;
        // Centres the row in the full width and starts at the first dot's centre, one radius in
        // from the row's left edge.
        float x = (getWidth() - rowWidth) / 2 + radius;
        float y = getHeight() / 2f;
        int selected = getSelectedDot();
        for (int i = 0; i < count; i++) {
            // Colours are resolved from resources for each dot on every draw.
            paint.setColor(getResources().getColor(i == selected ? R.color.page_ind_selected
                    : R.color.page_ind_noramal));
            canvas.drawCircle(x, y, radius, paint);
            // Moves one diameter plus the gap to the next dot's centre.
            x += 2 * radius + gap;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
