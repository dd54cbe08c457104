/*
 * Stacks a fixed-height header above a FrameLayout that holds the subclass's scrolling view, and
 * hides the header with negative top padding. A gesture is taken over in onInterceptTouchEvent
 * once it moves down past the touch slop, more down than sideways, while the content is at its
 * top. onTouchEvent then scrolls this view by half the drag and switches between the pulling and
 * release states. setState is the one place the state changes, and it keeps the scroll offset and
 * header text in step. While refreshing, both touch methods decline events, so the content scrolls
 * normally until onRefreshComplete.
 */
package com.ixronex.liangyihui.views.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.common.DisplayUtils;

/**
 * A scrolling view with a pull-down header. Pulling the content down past the header's height and
 * letting go starts a refresh and calls the OnRefreshListener once; onRefreshComplete hides the
 * header again. setRefreshing shows the header for a load the caller starts itself and calls no
 * listener.
 */
public abstract class PullRefresh<T extends View> extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh(PullRefresh refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /**
     * A pull moves RESET to PULLING, then to RELEASE once past the header height. Letting go in
     * RELEASE gives REFRESHING, and every other ending returns to RESET.
     */
    private static final int STATE_RESET = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    /** The content follows the finger at half its distance. */
    private static final float FRICTION = 2f;

    private final T refreshableView;
    private final FrameLayout contentLayout;
    private final ProgressBar headerProgress;
    private final TextView headerText;
    private final int headerHeight;
    /**
     * Minimum downward travel, in pixels, before a move counts as a pull.
     */
    private final int touchSlop;

    /**
     * Only setState writes this, so the scroll offset and the header text always follow it.
     */
    private int state = STATE_RESET;
    private float downX;
    private float downY;
    /**
     * True once the current gesture is claimed as a pull. It is cleared on up and cancel, and on
     * down in the intercept path.
     */
    private boolean dragging;
    private OnRefreshListener refreshListener;
    private OnLastItemVisibleListener lastItemListener;
    /**
     * Set when the list's end has been reported and cleared when the end scrolls out of view, so
     * the listener fires once per arrival.
     */
    private boolean lastItemShown;

    public PullRefresh(Context context) {
        this(context, null);
    }

    public PullRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = DisplayUtils.dpToPx(context, 60);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        header.addView(headerProgress);
        headerText = new TextView(context);
        headerText.setTextColor(getResources().getColor(R.color.title_color));
        headerText.setPadding(headerHeight / 6, 0, 0, 0);
        header.addView(headerText);
        // Added first, so the header lies above the content in the vertical layout.
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));

        contentLayout = new FrameLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setId(R.id.ptr_list);
        contentLayout.addView(refreshableView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Zero height with weight 1 makes the content fill whatever space is left below the
        // header.
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        // The header sits above the top edge until a pull scrolls it in.
        setPadding(0, -headerHeight, 0, 0);
        // Only AbsListView content gets this scroll listener, so the last-item callback never
        // fires for other views.
        if (refreshableView instanceof AbsListView) {
            ((AbsListView) refreshableView).setOnScrollListener(new LastItemScrollListener(this));
        }
        // Shows the normal header text for the starting RESET state.
        updateHeader();
    }

    /**
     * Builds the view that scrolls inside; attrs are the ones the layout gives this view.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        this.lastItemListener = listener;
    }

    /**
     * Shows the view over the content while the list is empty.
     */
    public void setEmptyView(View emptyView) {
        // Added only when the view has no parent. A view already in another layout stays where it
        // is and is still set as the adapter view's empty view.
        if (emptyView.getParent() == null) {
            contentLayout.addView(emptyView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        if (refreshableView instanceof AdapterView) {
            ((AdapterView<?>) refreshableView).setEmptyView(emptyView);
        }
    }

    /**
     * Shows the refreshing header without calling the refresh listener.
     */
    public void setRefreshing() {
        setState(STATE_REFRESHING);
    }

    public void onRefreshComplete() {
        setState(STATE_RESET);
    }

    /**
     * True when the content is scrolled to its top, so a downward drag pulls the header.
     */
    protected boolean isReadyForPull() {
        if (refreshableView instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) refreshableView;
            // An empty list, or one with no rows laid out yet, counts as being at the top.
            if (list.getCount() == 0 || list.getChildCount() == 0) {
                return true;
            }
            // At the top when the first row is on screen and its top edge is not above the list's
            // top padding.
            return list.getFirstVisiblePosition() == 0
                    && list.getChildAt(0).getTop() >= list.getPaddingTop();
        }
        // Any other view is at its top when it can no longer scroll up.
        return !refreshableView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, events go to the content untouched.
        if (state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Each gesture starts unclaimed. The down position is kept for the slop check here
                // and for the pull distance in onTouchEvent.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                // With a slop of 16, a move of 30 down and 10 across claims the gesture if the
                // content is at its top. Returning true sends the rest of the gesture to
                // onTouchEvent.
                if (dy > touchSlop && dy > Math.abs(event.getX() - downX) && isReadyForPull()) {
                    dragging = true;
                }
                break;
            default:
                // Up, cancel and any other action release the claim.
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Reached when no child took the down event. Returning true keeps the rest of the
                // gesture here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The pull is also claimed here, for gestures that come straight to this view
                // rather than through the intercept check.
                if (!dragging && event.getY() - downY > touchSlop && isReadyForPull()) {
                    dragging = true;
                }
                if (dragging) {
                    // Half the finger's travel, and never negative. With a 180px header, a 400px
                    // drag gives 200, which is past the header, so RELEASE. A 300px drag gives
                    // 150, so PULLING.
                    int pull = Math.max(0, Math.round((event.getY() - downY) / FRICTION));
                    // A negative scroll moves the content down and brings the header, which sits
                    // above the padding edge, into view.
                    scrollTo(0, -pull);
                    setState(pull >= headerHeight ? STATE_RELEASE : STATE_PULLING);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A refresh starts only on an up, never on a cancel, and only if the last move
                // reached the header's height.
                boolean release = dragging && state == STATE_RELEASE
                        && event.getActionMasked() == MotionEvent.ACTION_UP;
                dragging = false;
                if (release) {
                    setState(STATE_REFRESHING);
                    if (refreshListener != null) {
                        // Called once per release. The header stays in view until
                        // onRefreshComplete.
                        refreshListener.onRefresh(this);
                    }
                } else {
                    // A short pull, or a cancel, snaps back without a refresh.
                    setState(STATE_RESET);
                }
                return true;
            default:
                return false;
        }
    }

    private void setState(int newState) {
        state = newState;
        if (state == STATE_REFRESHING) {
            // Parks the header fully in view.
            scrollTo(0, -headerHeight);
        } else if (state == STATE_RESET) {
            // Scrolling back to 0 hides the header behind the negative padding. PULLING and
            // RELEASE keep the offset the finger set.
            scrollTo(0, 0);
        }
        updateHeader();
    }

    private void updateHeader() {
        // The spinner shows only while refreshing.
        headerProgress.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        if (state == STATE_REFRESHING) {
            headerText.setText(R.string.list_pull_lable_refreshing);
        } else if (state == STATE_RELEASE) {
            headerText.setText(R.string.list_pull_lable_release);
        } else {
            headerText.setText(R.string.list_pull_lable_noraml);
        }
    }

    /**
     * Calls the last-item listener once each time the list's end comes into view.
     */
    void onListScroll(int firstVisible, int visibleCount, int totalCount) {
        // First visible 15 with 5 visible out of 20 gives 20 >= 20, so the list is at its end. An
        // empty list never counts as at its end.
        boolean atEnd = totalCount > 0 && firstVisible + visibleCount >= totalCount;
        // With no listener set, the flag stays false, so a listener added later fires on the next
        // scroll event at the end.
        if (atEnd && !lastItemShown && lastItemListener != null) {
            lastItemShown = true;
            lastItemListener.onLastItemVisible();
        } else if (!atEnd) {
            lastItemShown = false;
        }
    }

    /**
     * Passes on only onScroll; changes in scroll state are ignored.
     */
    private static class LastItemScrollListener implements AbsListView.OnScrollListener {
        final PullRefresh owner;

        LastItemScrollListener(PullRefresh owner) {
            this.owner = owner;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
            owner.onListScroll(firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
