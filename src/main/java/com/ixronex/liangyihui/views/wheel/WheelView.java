/*
 * Draws adapter items as a column of rows around a centre slot and turns finger drags into a pixel
 * offset from currentItem. A drag changes scrollOffset directly and redraws. On release,
 * onScrollFinished picks the nearest index. If the offset is more than a pixel from that row, it
 * schedules an ease on the shared SCROLLER, whose task reports back through the main-thread
 * WheelHandler until the offset lands and the listener is called. Each wheel runs only one ease at
 * a time, because starting one cancels the last.
 */
package com.ixronex.liangyihui.views.wheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.common.NamedThreadFactory;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A vertical wheel of adapter items; the item on the centre line is the selected one. A drag
 * moves the items, and on release the wheel eases onto the nearest item and reports its index.
 * setCurrentItem reports its index at once.
 */
public class WheelView extends View {

    /**
     * Rows the measured height is sized for: with an itemHeight of 72 px the wheel asks for 360 px
     * plus padding.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int MSG_INVALIDATE = 1000;
    private static final int MSG_SCROLL_DONE = 3000;

    /**
     * One scheduler thread shared by every wheel, so the ease steps of several wheels take turns
     * on it.
     */
    private static final ScheduledExecutorService SCROLLER =
            Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("wheel"));

    /**
     * Bound to the main looper, so its messages redraw and finish scrolls on the UI thread
     * whichever thread sends them.
     */
    final Handler handler = new WheelHandler(this);

    /** Index shown on the centre line when scrollOffset is 0. */
    int currentItem;
    /** Pixels the items have moved up from currentItem; positive moves toward later items. */
    volatile int scrollOffset;
    /**
     * Height of one row in pixels, twice the text size rounded; every offset and row position in
     * the view is measured in it.
     */
    float itemHeight;
    /** A looping wheel has no ends; no picker turns this on. */
    boolean isLoop;

    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    /**
     * Handle of the running ease, or null when none runs; only finishScrolling clears it.
     */
    private volatile ScheduledFuture<?> scrollFuture;
    /**
     * Set from ACTION_DOWN until the drag ends; while set, onScrollFinished returns at once so an
     * ease cannot fight the finger.
     */
    private boolean touching;
    /**
     * Finger y of the previous event, so each move adds only the distance since then.
     */
    private float lastY;
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    /**
     * Colours and text size come from the wheelview attributes, falling back to resource colours
     * and 18 sp; with scaledDensity 2 the text is 36 px and itemHeight 72 px.
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.wheelview);
        float textSize = a.getDimension(R.styleable.wheelview_wheelview_textSize, 18 * scaled);
        outPaint.setColor(a.getColor(R.styleable.wheelview_wheelview_textColorOut,
                getResources().getColor(R.color.pickerview_wheelview_textcolor_out)));
        centerPaint.setColor(a.getColor(R.styleable.wheelview_wheelview_textColorCenter,
                getResources().getColor(R.color.pickerview_wheelview_textcolor_center)));
        dividerPaint.setColor(a.getColor(R.styleable.wheelview_wheelview_dividerColor,
                getResources().getColor(R.color.pickerview_wheelview_textcolor_divider)));
        // Recycled once its values are read; the TypedArray must not be used after this.
        a.recycle();
        outPaint.setTextSize(textSize);
        outPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(textSize);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        itemHeight = Math.round(textSize * 2);
    }

    /**
     * Stops any ease first so a running task cannot move the new items, then shows index 0 without
     * telling the listener.
     */
    public void setAdapter(WheelAdapter adapter) {
        finishScrolling();
        this.adapter = adapter;
        currentItem = 0;
        scrollOffset = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the item at index on the centre line and reports it to the listener.
     */
    public void setCurrentItem(int index) {
        finishScrolling();
        // With no items the upper bound is -1 and max(0, -1) gives index 0, which is still
        // reported.
        currentItem = Math.max(0, Math.min(index, getItemsCount() - 1));
        scrollOffset = 0;
        invalidate();
        if (listener != null) {
            listener.onItemSelected(currentItem);
        }
    }

    int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * The index nearest the centre line.
     */
    int getSelectedIndex() {
        // Rounds the offset to whole rows: currentItem 2, itemHeight 72 and scrollOffset 100 give
        // 100/72 rounded to 1, so index 3 before clamping.
        int index = currentItem + Math.round(scrollOffset / itemHeight);
        return Math.max(0, Math.min(index, getItemsCount() - 1));
    }

    /**
     * Stops a running ease; called by the scroll task when it is done.
     */
    void finishScrolling() {
        if (scrollFuture != null) {
            scrollFuture.cancel(false);
            scrollFuture = null;
        }
    }

    /**
     * Cancels the previous ease, then runs a new task every 10 ms after a first 10 ms wait,
     * carrying the distance still to cover.
     */
    private void smoothScroll(int distance) {
        finishScrolling();
        scrollFuture = SCROLLER.scheduleWithFixedDelay(new ScrollTimerTask(this, distance), 10, 10,
                TimeUnit.MILLISECONDS);
    }

    /**
     * Eases onto the nearest item; once there, reports it.
     */
    void onScrollFinished() {
        // While a finger is down the offset belongs to the drag; settling waits for the next
        // release.
        if (touching) {
            return;
        }
        int selected = getSelectedIndex();
        // Offset that puts the selected row exactly on the centre: continuing the example, (3 - 2)
        // * 72 = 72, leaving -28 px to ease from 100.
        int target = Math.round((selected - currentItem) * itemHeight);
        // A gap of one pixel or less is snapped instead; this ends the chain of eases and is where
        // a drag's result gets reported.
        if (Math.abs(target - scrollOffset) > 1) {
            smoothScroll(target - scrollOffset);
            return;
        }
        scrollOffset = target;
        invalidate();
        if (listener != null) {
            listener.onItemSelected(selected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false declines the gesture, so this view gets none of its later events.
        if (getItemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // Halts an ease so the finger takes over from wherever the offset stands.
                finishScrolling();
                lastY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking the vertical drag away.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Offsets that put the first or last item on the centre line; with currentItem 0,
                // ten items and itemHeight 72 the range is 0 to 648.
                float top = -currentItem * itemHeight;
                float bottom = (getItemsCount() - 1 - currentItem) * itemHeight;
                // Moving the finger up lowers y and raises the offset: from 360 to 288 adds 72,
                // one row toward later items.
                float offset = scrollOffset + lastY - event.getY();
                scrollOffset = Math.round(Math.max(top, Math.min(offset, bottom)));
                lastY = event.getY();
                invalidate();
                break;
            default:
                // Every other action, up and cancel among them, ends the drag and lets the wheel
                // settle.
                touching = false;
                onScrollFinished();
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Truncated to an int; resolveSize still lets an exact or smaller parent limit win.
        int height = (int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        // Width is whatever the parent's spec offers.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float half = itemHeight / 2;
        // The two dividers bound the centre slot, one row tall.
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, dividerPaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, dividerPaint);
        int count = getItemsCount();
        for (int i = 0; i < count; i++) {
            // Row centre: centerY 180, itemHeight 72, currentItem 2 and scrollOffset 36 put item 3
            // at 180 + 72 - 36 = 216.
            float y = centerY + (i - currentItem) * itemHeight - scrollOffset;
            // Rows lying more than a row beyond the top or bottom edge are not drawn.
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            // At 216 the row is 36 px away, exactly half a row, so midway through a step both
            // neighbours use the outer colour.
            Paint paint = Math.abs(y - centerY) < half ? centerPaint : outPaint;
            Object item = adapter.getItem(i);
            // ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down until the glyphs are centred on y.
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            // A null item draws as empty text.
            canvas.drawText(item == null ? "" : item.toString(), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ease so the shared thread does not keep stepping a view that is gone.
        finishScrolling();
        super.onDetachedFromWindow();
    }

    /**
     * Runs on the main thread what the scroll task asks for: a redraw, or the end of a scroll.
     */
    private static class WheelHandler extends Handler {
        final WheelView wheel;

        WheelHandler(WheelView wheel) {
            super(Looper.getMainLooper());
            this.wheel = wheel;
        }

        @Override
        public void handleMessage(Message msg) {
            // Any other message code is ignored.
            if (msg.what == MSG_INVALIDATE) {
                wheel.invalidate();
            } else if (msg.what == MSG_SCROLL_DONE) {
                // The task may have run again before its cancel took hold; it is over either way.
                wheel.finishScrolling();
                wheel.onScrollFinished();
            }
        }
    }
}
