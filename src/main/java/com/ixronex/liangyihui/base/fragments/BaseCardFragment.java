/*
 * Base for dialog fragments drawn as a card: a style-chosen layout with an upper content area, an
 * optional progress card and up to two buttons, animated in and out by a PopoverAnimationHelper.
 * onCreateView inflates the style layout, puts the subclass content into the upper card and looks
 * up each optional view whose style id is positive. onViewCreated then prepares the dialog, hides
 * the progress card and applies button visibility and captions. dismissWithAnimation starts the
 * exit animation, and the helper's later call to onExitComplete delivers any pending request and
 * then dismisses.
 */
package com.ixronex.liangyihui.base.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.common.card.CardStyle;
import com.ixronex.liangyihui.base.common.card.CardStyles;
import com.ixronex.liangyihui.base.popover.PopoverAnimationHelper;
import com.ixronex.liangyihui.base.popover.PopoverState;
import com.ixronex.liangyihui.base.views.PopoverContainer;
import com.ixronex.liangyihui.utils.AnimationUtil;

public abstract class BaseCardFragment extends BaseDialogFragment implements PopoverAnimationHelper.PopoverBehavior {

	private String leftText;
	private String titleText;
	private View card;

	private boolean hasLeft;
	private boolean hasRight;
	private boolean dismissing;

	private Button leftButton;
	private Button rightButton;
	private ViewGroup upperCard;
	private ViewGroup upperContainer;
	private ViewGroup buttonBar;

	private View upperDivider;
	private View buttonDivider;
	private boolean exiting;
	private ProgressBar progressBar;
	/**
	 * Request code held until the exit animation ends; only values above 0 are delivered, and
	 * consumePendingRequest resets it to 0.
	 */
	private int pendingRequest = 0;
	/**
	 * Both fields are built by initializers that run during construction, before any subclass
	 * field is assigned, so overrides of createDefaultCardStyle and createAnimationHelper must not
	 * rely on the subclass's own fields.
	 */
	private CardStyle cardStyle = createDefaultCardStyle();
	PopoverAnimationHelper animationHelper = createAnimationHelper();
	private View rootView;

	/**
	 * Returns the host window on which this fragment is to be displayed.
	 */
	private final Window getHostWindow() {
		return getDialog().getWindow();
	}

	/**
	 * Text is set only on buttons the style provides and only after setButtonCaptions stored
	 * non-null text; the right button shows titleText.
	 */
	private void updateTexts() {
		if (getLeftButton() != null && leftText != null) {
			getLeftButton().setText(leftText);
		}
		if (getRightButton() != null && titleText != null) {
			getRightButton().setText(titleText);
		}
	}
	
	protected abstract PopoverAnimationHelper createAnimationHelper();

	@Override
	public boolean onBackPressed() {
		dismissWithAnimation();
		return true;
	}
	
	protected void onBeforeDismiss() {
		// do nothing
	}

	/**
	 * Calls onBeforeDismiss, then starts the exit animation; the dismiss itself happens later in
	 * onExitComplete.
	 */
	public void dismissWithAnimation() {
		onBeforeDismiss();
		exiting = true;
		animationHelper.animateExit();
	}

	protected abstract int getContentLayoutId();

	protected CardStyle getCardStyle() {
		return cardStyle;
	}

	protected CardStyle createDefaultCardStyle() {
		return CardStyles.WHITE;
	}

	@Override
	public int toAlpha(float backgroundAlpha) {
		return animationHelper.getAlpha(backgroundAlpha);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The helper maps the style layout id to the layout actually inflated.
		rootView = inflater.inflate(
				animationHelper.resolveViewId(getCardStyle().getLayoutId()), container,
				false);
		
		// DialogFragment creates its dialog before onCreateView, so getDialog is set when this
		// line runs.
		animationHelper.setWindow(getHostWindow(), getWindowForPopover());
		
		if (getCardStyle().getUpperCardId() > 0) {
			upperContainer = (ViewGroup) rootView
					.findViewById(getCardStyle().getUpperCardId());

			// A content layout id of 0 or less hides the upper card instead of leaving it empty.
			if (getContentLayoutId() > 0) {
				upperContainer.addView(inflater.inflate(getContentLayoutId(),
						upperContainer, false));
			} else {
				upperContainer.setVisibility(View.GONE);
			}
		}

		// Each optional view is looked up only when the style gives an id above 0; with
		// ColoredCardStyle the progress ids are 0, so upperCard and progressBar stay null and
		// hideShadow does nothing.
		if (getCardStyle().getProgressCardId() > 0)
			upperCard = (ViewGroup) rootView
					.findViewById(getCardStyle().getProgressCardId());

		if (getCardStyle().getProgressBarId() > 0)
			progressBar = (ProgressBar) rootView
					.findViewById(getCardStyle().getProgressBarId());

		if (getCardStyle().getLeftButtonId() > 0)
			leftButton = (Button) rootView
					.findViewById(getCardStyle().getLeftButtonId());

		if (getCardStyle().getRightButtonId() > 0)
			rightButton = (Button) rootView
					.findViewById(getCardStyle().getRightButtonId());

		if (getCardStyle().getButtonDividerId() > 0)
			buttonDivider = rootView
					.findViewById(getCardStyle().getButtonDividerId());

		if (getCardStyle().getUpperDividerId() > 0)
			upperDivider = rootView
					.findViewById(getCardStyle().getUpperDividerId());

		if (getCardStyle().getButtonBarId() > 0)
			buttonBar = (ViewGroup) rootView
					.findViewById(getCardStyle().getButtonBarId());

		// Buttons found in the layout count as present until setButtonCaptions overrides hasLeft
		// and hasRight.
		if (leftButton != null)
			hasLeft = true;
		if (rightButton != null)
			hasRight = true;
		return rootView;
	}

	@Override
	public View createContentView(PopoverContainer root) {
		return getActivity().getLayoutInflater().inflate(getCardStyle().getLayoutId(), root, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStyle must run here, before onCreateDialog reads the theme through getTheme.
		setStyle(STYLE_NO_TITLE, R.style.Theme_Path_Transparent_NoAnim_Nux);
	}
	
	public void setCard(View newCard) {
		this.card = newCard;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		animationHelper.prepareDialog();

		// The card layout must contain popover_shadow or this throws; its background is set to the
		// clear color, with setBackground from API 16 and setBackgroundDrawable below that.
		View shadow = view.findViewById(R.id.popover_shadow);
		Drawable d = getResources().getDrawable(R.color.clear);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        	shadow.setBackground(d);
        } else {
        	shadow.setBackgroundDrawable(d);
        }
		// setButtonCaptions must run before this point to reach the views; a later call changes
		// only the flags and stored text until updateButtons runs again.
		hideShadow();
		updateButtons();
		updateTexts();
	}

	@Override
	public void onStateChanged(PopoverState newState) {
		// When the enter animation finishes, shows the keyboard for the view given to setCard, if
		// any; without an activity delegate nothing happens.
		if (getDelegate() != null) {
			if (newState == PopoverState.ENTER_ANIMATION_DONE) {
				dismissCard();
			}
		}
	}

	/**
	 * A null caption hides that button and keeps any earlier text; for example
	 * setButtonCaptions("Cancel", null) leaves only the left button visible, drawn bold by
	 * updateButtons because no right button shows, and hides the button divider.
	 */
	protected void setButtonCaptions(String leftText, String titleText) {
		if (leftText != null) {
			hasLeft = true;
			this.leftText = leftText;
		} else {
			hasLeft = false;
		}

		if (titleText != null) {
			hasRight = true;
			this.titleText = titleText;
		} else {
			hasRight = false;
		}
	}
	
	@Override
	public boolean handleTouchEvent(MotionEvent ev) {
		return animationHelper.onTouchEvent(ev);
	}

	
	/**
	 * Fades the progress card out to GONE unless the style has none or it is already gone.
	 */
	protected void hideShadow() {
		if (upperCard != null) {
			if (upperCard.getVisibility() != View.GONE) {
				AnimationUtil.hideWithFade(upperCard, View.GONE, null);
			}
		}
	}

	@Override
	protected final int getLayoutId() {
		return getCardStyle().getLayoutId();
	}

	/**
	 * Similar getContext but safe. Just handle null when dialog is shut off, do
	 * not raise exception to crash activity.
	 */
	@Override
	public Context getSafeContext() {
		return (getDialog() != null && getActivity() != null && !getActivity().isFinishing()) ? getDialog()
				.getContext() : null;
	}

	protected void onBeforeEnter() {
		// does nothing
	}

	protected void onAfterEnter() {
		// does nothing
	}

	protected Window getWindowForPopover() {
		return getHostWindow();
	}

	/**
	 * Returns the stored code and resets it to 0, so a request is delivered at most once.
	 */
	protected final int consumePendingRequest() {
		int requestCode = pendingRequest;
		pendingRequest = 0;
		return requestCode;
	}

	protected boolean shouldAnimateEnter() {
		return true;
	}

	/**
	 * Clears the card after showing the keyboard, so this happens once per setCard.
	 */
	protected void dismissCard() {
		if (getCard() != null) {
			getDelegate().showSoftInput(getCard());
			setCard(null);
		}
	}

	public View getCard() {
		return card;
	}

	/**
	 * The left button is bold only when it stands alone, and the right button is always bold. The
	 * upper divider is hidden when neither button shows but is never made visible again here; the
	 * button divider shows only when both buttons do.
	 */
	protected void updateButtons() {
		if (getLeftButton() != null) {
			if (hasLeftButton()) {
				getLeftButton().setVisibility(View.VISIBLE);
			} else {
				getLeftButton().setVisibility(View.GONE);
			}

			if (hasRightButton()) {
				getLeftButton().setTypeface(Typeface.DEFAULT);
			} else {
				getLeftButton().setTypeface(Typeface.DEFAULT_BOLD);
			}
		}

		if (getRightButton() != null) {
			if (hasRightButton()) {
				getRightButton().setVisibility(View.VISIBLE);
			} else {
				getRightButton().setVisibility(View.GONE);
			}
			getRightButton().setTypeface(Typeface.DEFAULT_BOLD);
		}

		if ((upperDivider != null) && !hasLeftButton() && !hasRightButton()) {
			upperDivider.setVisibility(View.GONE);
		}

		if (buttonDivider != null) {
			if (hasLeftButton() && hasRightButton()) {
				buttonDivider.setVisibility(View.VISIBLE);
			} else {
				buttonDivider.setVisibility(View.GONE);
			}
		}
	}

	public Button getLeftButton() {
		return leftButton;
	}

	public Button getRightButton() {
		return rightButton;
	}

	public boolean hasLeftButton() {
		return hasLeft;
	}

	public boolean hasRightButton() {
		return hasRight;
	}

	@Override
	public void prepareViews() {
		// do nothing
	}

	/**
	 * The helper calls this when the exit animation ends: it applies the transition override,
	 * delivers a positive pending request, marks the fragment as dismissing and then dismisses.
	 * When shouldAnimateEnter returns false, the fragment is marked dismissing but neither dismiss
	 * nor onAfterEnter runs here.
	 */
	@Override
	public void onExitComplete() {
		animationHelper.overridePendingTransition(this);

		if (pendingRequest > 0) {
			onPendingRequest(consumePendingRequest());
		}

		onBeforeEnter();
		setDismissing(true);
		if (shouldAnimateEnter()) {
			dismiss();
			onAfterEnter();
		}
	}

	@Override
	public boolean isDismissing() {
		return dismissing;
	}

	@Override
	public boolean isInstant() {
		return false;
	}

	@Override
	public void onOutsideTouch() {
		dismissWithAnimation();
	}

	@Override
	public boolean shouldDimOnEnter() {
		return true;
	}

	@Override
	public boolean shouldDimOnExit() {
		return true;
	}

	@Override
	public boolean shouldDimOnBounce() {
		return true;
	}

	@Override
	public boolean isDialog() {
		return true;
	}
	
	@Override
	public void prepareDialog() {
		animationHelper.updatePadding();
	}

	/**
	 * Searches the card root inflated in onCreateView; before that rootView is null.
	 */
	@Override
	public View findViewById(int id) {
		return rootView.findViewById(id);
	}

	@Override
	public void setFrameSize(int width, int height) {
		animationHelper.setMaxHeight(width, height);
	}

	@Override
	public boolean onTouchInside(MotionEvent event) {
		// Falls through to BaseDialogFragment.handleTouchEvent, which returns false.
		return super.handleTouchEvent(event);
	}

	protected void onPendingRequest(int requestCode) {
		// do nothing
	}

	@Override
	public void setMaxSize(int width, int height) {
		animationHelper.setMaxWidth(width, height);
	}
	
	@Override
	public void setWindowSize(int inAnim, int outAnim) {
	    // Applies the two values as the activity's pending transition animations; does nothing
	    // when detached.
	    if (getActivity() != null)
		getActivity().overridePendingTransition(inAnim, outAnim);
	}
	
	public void setDismissing(boolean dismissing) {
		this.dismissing = dismissing;
	}

	@Override
	public void onKeyboardVisibilityChanged(boolean shown) {
	}
	
	@Override
	public void onDestroy() {
		// The helper is released before the fragment's own teardown.
		animationHelper.onDestroy();
		super.onDestroy();
	}
}
