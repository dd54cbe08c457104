/*
 * Supplies the colored card layout and the ids of its child views for BaseCardFragment. It has no
 * progress card or progress bar, so those getters return 0, which BaseCardFragment's
 * greater-than-zero checks treat as absent, leaving those views null.
 */
package com.ixronex.liangyihui.base.common.card;

import com.ixronex.liangyihui.R;

final class ColoredCardStyle implements CardStyle {

	ColoredCardStyle() {
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.colored_card;
	}

	@Override
	public int getUpperCardId() {
		return R.id.colored_upper_card;
	}

	@Override
	public int getLeftButtonId() {
		return R.id.colored_card_button_left;
	}

	@Override
	public int getRightButtonId() {
		return R.id.colored_card_button_right;
	}

	@Override
	public int getProgressCardId() {
		return 0;
	}

	@Override
	public int getProgressBarId() {
		return 0;
	}

	@Override
	public int getButtonDividerId() {
		return R.id.colored_card_button_divider;
	}

	@Override
	public int getUpperDividerId() {
		return R.id.colored_upper_card_divider;
	}

	@Override
	public int getButtonBarId() {
		return R.id.colored_button_bar;
	}
	
}
