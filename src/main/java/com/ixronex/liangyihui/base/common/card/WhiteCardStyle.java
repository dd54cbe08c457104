/*
 * Supplies the basic white card layout and the ids of its child views for BaseCardFragment. Every
 * getter returns a real id, including the progress card and bar, so none of the lookups in
 * onCreateView is skipped. It is the style createDefaultCardStyle returns.
 */
package com.ixronex.liangyihui.base.common.card;

import com.ixronex.liangyihui.R;

final class WhiteCardStyle implements CardStyle {

	WhiteCardStyle() {
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.basic_white_card;
	}

	@Override
	public int getUpperCardId() {
		return R.id.basic_white_upper_card;
	}

	@Override
	public int getLeftButtonId() {
		return R.id.basic_white_card_button_left;
	}

	@Override
	public int getRightButtonId() {
		return R.id.basic_white_card_button_right;
	}

	@Override
	public int getProgressCardId() {
		return R.id.basic_white_progress_card;
	}

	@Override
	public int getProgressBarId() {
		return R.id.basic_white_progress_bar;
	}

	@Override
	public int getButtonDividerId() {
		return R.id.basic_white_card_button_divider;
	}

	@Override
	public int getUpperDividerId() {
		return R.id.basic_white_upper_card_divider;
	}

	@Override
	public int getButtonBarId() {
		return R.id.basic_white_button_bar;
	}

    
}
