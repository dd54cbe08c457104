/*
 * Drives the popover lifecycle for a host that implements PopoverBehavior. setWindow builds the
 * views and attaches a KeyboardObserver; its listener schedules ShowRunnable, which makes the
 * shadow visible and calls animateEnter, and animateExit or animateBounce can run later. Each
 * animation promotes the moving views to hardware layers and animates y, rotation and optionally
 * the dimAmount property. A listener class then restores the layers and reports the new
 * PopoverState through setAnimationState. The helper also works out the popover's maximum size and
 * margins from the screen or dialog window size, and instant behaviors skip the view setup and are
 * marked done at once.
 */
package com.ixronex.liangyihui.base.popover;

import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.view.animation.OvershootInterpolator;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.common.DisplayUtils;
import com.ixronex.liangyihui.base.views.PopoverContainer;
import com.ixronex.liangyihui.base.views.keyboard.KeyboardListener;
import com.ixronex.liangyihui.base.views.keyboard.KeyboardObserver;

public class PopoverAnimationHelper {
    /**
     * Callbacks the helper needs from the hosting component to build and find the popover views.
     */
    public static interface PopoverHost {
        Context getSafeContext();

        void prepareViews();

        // Container will be the parent too!
        View createContentView(PopoverContainer container);

        View findViewById(int resId);
    }

    /**
     * Called by the exit listeners when the exit animation ends, before the layer types and state
     * are reset.
     */
    public static interface ExitCallback {
        public void onComplete();
    }

    /**
     * Full host contract. Besides view access, it decides instant or dialog mode, which phases dim
     * the window, and how a dim amount maps to alpha; it also receives state, touch, size and
     * keyboard events.
     */
    public static interface PopoverBehavior extends PopoverHost {

        boolean isInstant();

        boolean isDialog();

        boolean isDismissing();

        void onStateChanged(PopoverState mState);

        void onExitComplete();

        void onOutsideTouch();

        void setWindowSize(int maxWidth, int maxHeight);

        void setFrameSize(int maxWidth, int maxHeight);

        boolean onTouchInside(MotionEvent event);

        int toAlpha(float mDimAmount);

        void setMaxSize(int withPadding, int fullScreenHeightReference);

        boolean shouldDimOnEnter();

        boolean shouldDimOnExit();

        boolean shouldDimOnBounce();

        void onKeyboardVisibilityChanged(boolean keyboardShown);

        void prepareDialog();
    }

    /**
     * Layer type the container returns to after each animation; 0 equals View.LAYER_TYPE_NONE.
     */
    int finalLayerType = 0;
    /**
     * Cleared by RestoreAnimationListener when a bounce ends.
     */
    boolean isAnimating = false;
    /**
     * Background drawable of the activity window; its alpha follows the dim amount.
     */
    private ColorDrawable mColorDrawable;
    /**
     * The handler and runnable are shared with PreDrawListener and ShowRunnable, which remove
     * pending posts before reposting so the show runs once per delay.
     */
    final Handler mHandler = new Handler();
    final Runnable mRunnable = new ShowRunnable(this);
    protected PopoverBehavior mPopoverCustomBehavior;
    protected View mPopoverShadow;
    private View mPopoverFrame;
    private int maxWidth;
    private int maxHeight;
    private View mPopoverContentView;
    private int mPopoverViewId = 0;
    private Window mDialogWindow;
    private boolean dialogShown = false;
    private Window mWindow;
    /**
     * Current phase; ScreenChangeHandler reads it to tell the first showing (NONE) from later
     * keyboard changes.
     */
    PopoverState mState = PopoverState.NONE;
    private float mDimAmount = 0;
    private float touchStartX;
    private float touchStartY;
    /**
     * calRotation turns this offset into the tilt used by the exit animation.
     */
    private float dragOffset = -1;
    private float lastDragX = -1;
    private VelocityTracker velocityTracker;
    private final KeyboardListener screenChangeListener = new ScreenChangeHandler(this);
    KeyboardObserver mScreenChangedHelper;
    /**
     * Percent of the height kept free as margin for portrait non-dialog and for landscape layouts;
     * portrait dialogs use a fixed 5% instead.
     */
    private int heightMarginPercent = 20;
    private int landscapeMarginPercent = 10;
    PopoverContainer mPopoverContainer;

    public PopoverAnimationHelper(PopoverBehavior customBehavior) {
        this(customBehavior, 0, Color.BLACK);
    }

    public PopoverAnimationHelper(PopoverBehavior mPopoverCustomBehavior, int viewId, int color) {
        this.mPopoverCustomBehavior = mPopoverCustomBehavior;

        // A view id of 0 selects the default popover_view layout.
        if (viewId == 0)
            this.mPopoverViewId = R.layout.popover_view;
        else
            this.mPopoverViewId = viewId;

        this.mColorDrawable = new ColorDrawable(color);
    }

    /**
     * Maps the drag offset, taken relative to the shadow width, onto a tilt: an offset of 0 gives
     * -4, half the width gives 0, and the full width gives 4 degrees.
     */
    private float calRotation() {
        return (dragOffset / mPopoverShadow.getMeasuredWidth() * 4) * 2 - 4;
    }

    /**
     * Uses the dialog window's measured decor height in dialog mode and the screen height
     * otherwise. It passes the sizes to the behavior only when both are positive, so an unmeasured
     * window with height 0 changes nothing.
     */
    private void calculateFrame() {
        int maxWidth = DisplayUtils.getScreenWidth(mPopoverCustomBehavior.getSafeContext());
        int maxHeight;
        if (mPopoverCustomBehavior.isDialog()) {
            maxHeight = mDialogWindow.getDecorView().getMeasuredHeight();
        } else {
            maxHeight = DisplayUtils.getScreenHeight(mPopoverCustomBehavior.getSafeContext());
        }
        if (maxWidth > 0 && maxHeight > 0) {
            mPopoverCustomBehavior.setMaxSize(maxWidth, maxHeight);
            mPopoverCustomBehavior.setFrameSize(maxWidth, maxHeight);
        }
    }

    /**
     * Springs the shadow back to its layout top with zero rotation and can restore full dim. The
     * 300 ms base duration is divided by the speed clamped to at least 1, and that same factor
     * over 100 sets the overshoot tension: yspeed 3 gives 100 ms and tension 0.03, while yspeed 0
     * gives 300 ms and tension 0.01.
     */
    final void animateBounce(float yspeed) {

        mPopoverShadow.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mPopoverContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        float rotationEndValue = 0;
        int yEndValue = mPopoverShadow.getTop();


        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(mPopoverShadow, "y", yEndValue);
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(mPopoverShadow, "rotation", rotationEndValue);
        AnimatorSet set = new AnimatorSet();

        long duration = 300;

        if (mPopoverCustomBehavior.shouldDimOnBounce()) {
            ObjectAnimator dimAnimator = ObjectAnimator.ofFloat(this, "dimAmount", mDimAmount, 1.0F);
            set.playTogether(yAnimator, rotationAnimator, dimAnimator);
        } else {
            set.playTogether(yAnimator, rotationAnimator);
        }

        float factor = Math.max(1, yspeed);

        duration /= factor;

        set.setDuration(duration);
        set.setInterpolator(new OvershootInterpolator(factor / 100));
        set.start();
        set.addListener(new RestoreAnimationListener(this));
    }

    protected void animateEnter() {
        setAnimationState(PopoverState.ANIMATING_ENTER);

        mPopoverShadow.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mPopoverContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        OvershootInterpolator overshootInterpolator = new OvershootInterpolator(0.8f);

        // The start y places the shadow's bottom above the screen top; with top 200 and height 600
        // it starts at -800.
        float y = -mPopoverShadow.getMeasuredHeight() - mPopoverShadow.getTop();
        float rotationStartValue = 0;
        float rotationEndValue = 0;
        int yEndValue = (int) mPopoverShadow.getTop();

        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(mPopoverShadow, "y", y, yEndValue);
        yAnimator.setInterpolator(overshootInterpolator);

        AnimatorSet set = new AnimatorSet();

        // Rotation moves from 0 to -2 degrees over the first 90% of the time and back to 0 in the
        // last 10%, so the card tilts slightly as it lands.
        PropertyValuesHolder keyFrameHolder = PropertyValuesHolder
                .ofKeyframe("rotation",
                        Keyframe.ofFloat(0, rotationStartValue),
                        Keyframe.ofFloat(0.9f, rotationEndValue - 2),
                        Keyframe.ofFloat(1f, rotationEndValue));

        ObjectAnimator rotationAnimator = ObjectAnimator.ofPropertyValuesHolder(mPopoverShadow, keyFrameHolder);
        rotationAnimator.setInterpolator(overshootInterpolator);

        if (mPopoverCustomBehavior.shouldDimOnEnter()) {
            ObjectAnimator dimAnimator = ObjectAnimator.ofFloat(this, "dimAmount", 0, 1.0F);
            set.playTogether(yAnimator, rotationAnimator, dimAnimator);
        } else {
            set.playTogether(yAnimator, rotationAnimator);
        }

        // Both motion animators share the 0.8 overshoot, and the whole set runs for 500 ms.
        set.setDuration(500);
        set.start();
        set.addListener(new EnterAnimationListener(this));
    }

    /**
     * Default exit with zero speed, which gives the full 300 ms, and no callback.
     */
    public void animateExit() {
        animateExit(0, null);
    }

    protected void animateExit(float xspeed, ExitCallback runnable) {
        setAnimationState(PopoverState.ANIMATING_EXIT);
        // With no context the state is already ANIMATING_EXIT, but nothing animates and no exit
        // listener runs.
        Context c = mPopoverCustomBehavior.getSafeContext();
        if (c == null) {
            return;
        }
        mPopoverShadow.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mPopoverContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        AnimatorSet set = new AnimatorSet();

        long duration = 300;
        // Ends at the screen height, which moves the card's top to the bottom edge and takes the
        // card off screen.
        float y = DisplayUtils.getScreenHeight(mPopoverCustomBehavior.getSafeContext());
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(mPopoverShadow, "y", y);

        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(mPopoverShadow, "rotation", calRotation());

        // The dim-to-zero animator is included only when shouldDimOnExit returns false.
        if (mPopoverCustomBehavior.shouldDimOnExit() == false) {
            ObjectAnimator dimAnimator = ObjectAnimator.ofFloat(this, "dimAmount", mDimAmount, 0);
            set.playTogether(yAnimator, rotationAnimator, dimAnimator);
        } else {
            set.playTogether(yAnimator, rotationAnimator);
        }

        // The speed divides the 300 ms base and is clamped so that speeds below 1 keep 300 ms;
        // xspeed 2 gives 150 ms.
        float factor = Math.max(1, xspeed);

        duration /= factor;

        set.setDuration(duration);

        set.addListener(new ExitAnimationListener(this, runnable));
        set.start();

    }

    /**
     * Maps a dim amount from 0 to 1 onto alpha 0 to 127; 0.5 gives 63 after truncation.
     */
    public int getAlpha(float mDimAmount) {
        return (int) (mDimAmount * 127);
    }

    /**
     * Computes the frame lazily while either cached size is still 0; a call that still finds 0
     * tries again on the next call.
     */
    public int getMaxHeight() {
        if (maxWidth == 0 || maxHeight == 0) {
            calculateFrame();
        }
        return maxHeight;
    }

    public int getMaxWidth() {
        if (maxWidth == 0 || maxHeight == 0) {
            calculateFrame();
        }
        return maxWidth;
    }

    /**
     * Stores this.maxHeight from a width and height pair. Landscape keeps 90% of the height,
     * portrait dialogs keep 95%, and other portrait cases keep 80%; a portrait height of 2000
     * gives 1600 outside a dialog. Integer math rounds the margin down.
     */
    public void setMaxHeight(int maxWidth, int maxHeight) {
        if (maxWidth > maxHeight) {
            this.maxHeight = maxHeight - maxHeight * landscapeMarginPercent / 100;
        } else {
            if (mPopoverCustomBehavior.isDialog()) {
                this.maxHeight = maxHeight - maxHeight * 5 / 100;
            } else {
                this.maxHeight = maxHeight - maxHeight * heightMarginPercent / 100;
            }
        }
    }

    /**
     * Instant popovers never create the observer, so only the non-instant path releases it.
     */
    public void onDestroy() {
        if (!mPopoverCustomBehavior.isInstant()) {
            mScreenChangedHelper.release();
        }
    }

    /**
     * ACTION_DOWN always goes to the behavior. On UP or CANCEL the point is tested against the
     * shadow's layout bounds, where the edges count as outside, and a release outside calls
     * onOutsideTouch and is consumed. Any other action, such as MOVE, is consumed without further
     * handling.
     */
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            return mPopoverCustomBehavior.onTouchInside(event);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            float y = event.getY();
            float x = event.getX();
            int top = mPopoverShadow.getTop();
            int bottom = mPopoverShadow.getBottom();
            int left = mPopoverShadow.getLeft();
            int right = mPopoverShadow.getRight();
            if (x > left && x < right && y > top && y < bottom) {
                return mPopoverCustomBehavior.onTouchInside(event);
            } else {
                mPopoverCustomBehavior.onOutsideTouch();
            }
        }

        return true;
    }

    /**
     * Only non-instant dialogs have their window size set to 0 by 0.
     */
    public void overridePendingTransition(PopoverBehavior mPopoverBehavior) {
        if (mPopoverBehavior.isInstant() == false) {
            if (mPopoverBehavior.isDialog()) {
                mPopoverBehavior.setWindowSize(0, 0);
            }
        }
    }

    /**
     * Instant popovers keep the caller's layout; the others use the popover layout chosen in the
     * constructor.
     */
    public int resolveViewId(int defaultId) {
        if (mPopoverCustomBehavior.isInstant()) {
            return defaultId;
        } else {
            return mPopoverViewId;
        }

    }

    /**
     * All state changes made through here are passed on to the behavior; the listeners call it
     * when their animations end.
     */
    public void setAnimationState(PopoverState mState) {
        this.mState = mState;
        mPopoverCustomBehavior.onStateChanged(mState);
    }

    /**
     * Setter for the dimAmount property that ObjectAnimator animates. Each frame recomputes the
     * alpha through the behavior and reapplies the drawable to the activity window, so setWindow
     * must have supplied that window first.
     */
    public void setDimAmount(float mDimAmount) {
        this.mDimAmount = mDimAmount;
        int alpha = mPopoverCustomBehavior.toAlpha(this.mDimAmount);

        this.mColorDrawable.setAlpha(alpha);

        this.mWindow.setBackgroundDrawable(mColorDrawable);
    }

    /**
     * Landscape keeps half the width and portrait keeps 90%; a portrait width of 1080 gives 972.
     */
    public void setMaxWidth(int maxWidth, int maxHeight) {
        if (maxWidth > maxHeight) {
            this.maxWidth = maxWidth - maxWidth * 50 / 100;
        } else {
            this.maxWidth = maxWidth - maxWidth * 10 / 100;
        }
    }

    /**
     * Must run before any animation or dim change, because it supplies the windows and finds the
     * views they use. Instant popovers are undimmed and marked done at once. Otherwise the views
     * are prepared, the shadow is hidden until ShowRunnable reveals it, the content view is added
     * to the container, and the keyboard observer on the frame starts the show sequence through
     * its listener.
     */
    public void setWindow(Window dialogWindow, Window activityWindow) {
        this.mDialogWindow = dialogWindow;
        this.mWindow = activityWindow;

        if (mPopoverCustomBehavior.isInstant()) {
            setDimAmount(0);
            setAnimationState(PopoverState.ANIMATION_DONE);
        } else {
            mPopoverCustomBehavior.prepareViews();
            this.mPopoverContainer = (PopoverContainer) mPopoverCustomBehavior.findViewById(R.id.popover_container);
            this.mPopoverShadow = mPopoverCustomBehavior.findViewById(R.id.popover_shadow);
            if (mPopoverCustomBehavior.isInstant() == false) {
                mPopoverShadow.setVisibility(View.INVISIBLE);
            }
            this.mPopoverFrame = mPopoverCustomBehavior.findViewById(R.id.popover_frame);

            mScreenChangedHelper = new KeyboardObserver(mPopoverFrame);

            View popoverContentView = mPopoverCustomBehavior.createContentView(mPopoverContainer);
            mPopoverContentView = popoverContentView;

            mPopoverContainer.addView(popoverContentView);
            mScreenChangedHelper.setListener(screenChangeListener);
        }
    }

    public void prepareDialog() {
        mPopoverCustomBehavior.prepareDialog();
    }

    /**
     * Centers the shadow by splitting the space left over by the maximum size into equal margins;
     * a screen 1080 wide with a maximum of 972 gives 54 on each side. Content with a fixed
     * positive width gets no horizontal margins, and MATCH_PARENT content makes the shadow and
     * container match their parent in that dimension.
     */
    public void updatePadding() {
        if (mPopoverContentView != null) {
            boolean fixWidth = mPopoverContentView.getLayoutParams().width > 0;
            int displayWidth = DisplayUtils.getScreenWidth(mPopoverCustomBehavior.getSafeContext());
            int displayHeight;
            if (mPopoverCustomBehavior.isDialog()) {
                displayHeight = mDialogWindow.getDecorView().getMeasuredHeight();
            } else {
                displayHeight = DisplayUtils.getScreenHeight(mPopoverCustomBehavior.getSafeContext());
            }
            int paddingX = (displayWidth - getMaxWidth()) / 2;
            int paddingY = (displayHeight - getMaxHeight()) / 2;
            MarginLayoutParams layoutParams = (MarginLayoutParams) mPopoverShadow.getLayoutParams();

            int leftMargin = fixWidth ? 0 : paddingX;

            if (fixWidth) {
                layoutParams.setMargins(leftMargin, paddingY, 0, paddingY);
            } else {
                layoutParams.setMargins(leftMargin, paddingY, paddingX, paddingY);
            }

            if (mPopoverContentView.getLayoutParams().width == MarginLayoutParams.MATCH_PARENT) {
                layoutParams.width = MarginLayoutParams.MATCH_PARENT;
                mPopoverContainer.getLayoutParams().width = MarginLayoutParams.MATCH_PARENT;
            }

            if (mPopoverContentView.getLayoutParams().height == MarginLayoutParams.MATCH_PARENT) {
                layoutParams.height = MarginLayoutParams.MATCH_PARENT;
                mPopoverContainer.getLayoutParams().height = MarginLayoutParams.MATCH_PARENT;
            }

            mPopoverShadow.setLayoutParams(layoutParams);
        }
    }

}
