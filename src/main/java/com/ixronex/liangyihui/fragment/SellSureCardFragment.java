/*
 * Asks the user to confirm a sale with two buttons. The host activity must implement
 * ConfirmListener, which onAttach stores. The right button dismisses the card and reports true.
 * The left button only closes the card with animation.
 */
package com.ixronex.liangyihui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.fragments.BaseCardFragment;
import com.ixronex.liangyihui.base.popover.PopoverAnimationHelper;

public class SellSureCardFragment extends BaseCardFragment {

    public interface ConfirmListener {
        void onResult(boolean ok);
    }

    ConfirmListener listener;

    private View.OnClickListener cancelListener = new SellSureCancelListener(this);


    @Override
    protected PopoverAnimationHelper createAnimationHelper() {
        return new PopoverAnimationHelper(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.sell_sure_layout;
    }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
        // Throws ClassCastException when the host activity does not implement ConfirmListener.
        listener = (ConfirmListener)activity;
	}

	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
		this.setButtonCaptions("取消", "知道了");
        getLeftButton().setOnClickListener(cancelListener);
        // The confirm listener reads listener, which onAttach set before the view exists.
        getRightButton().setOnClickListener(new SellSureConfirmListener(this));
        super.onViewCreated(view, savedInstanceState);
    }

	@Override
	public void onActivityCreated(Bundle outState) {
		super.onActivityCreated(outState);
	}
   
}
