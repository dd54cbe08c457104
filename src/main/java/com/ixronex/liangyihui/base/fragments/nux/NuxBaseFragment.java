/*
 * Card fragment using the colored card layout that, after the base view setup, gives the bold
 * activated style to exactly one button. The right button gets it whenever it exists, alone or
 * together with a left one; otherwise the left button gets it.
 */
package com.ixronex.liangyihui.base.fragments.nux;

import android.os.Bundle;
import android.view.View;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.fragments.BaseCardFragment;
import com.ixronex.liangyihui.base.popover.PopoverAnimationHelper;

public class NuxBaseFragment extends BaseCardFragment {
    @Override
    protected PopoverAnimationHelper createAnimationHelper() {
        return new PopoverAnimationHelper(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.simple_colored_upper_card;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The first two branches both style the right button, so the left button is styled only
        // when there is no right button.
        if (hasLeftButton() && hasRightButton()) {
            getRightButton().setTextAppearance(getSafeContext(), R.style.nux_button_bold_activated);
        } else if (hasRightButton()) {
            getRightButton().setTextAppearance(getSafeContext(), R.style.nux_button_bold_activated);
        } else if (hasLeftButton()) {
            getLeftButton().setTextAppearance(getSafeContext(), R.style.nux_button_bold_activated);
        }
    }
}
