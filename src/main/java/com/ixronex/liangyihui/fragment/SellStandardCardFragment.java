/*
 * Shows an information card with one left button whose listener closes it with animation. It reads
 * no arguments and takes no host callback. onAttach and onActivityCreated only delegate to the
 * base class.
 */
package com.ixronex.liangyihui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.fragments.BaseCardFragment;
import com.ixronex.liangyihui.base.popover.PopoverAnimationHelper;

public class SellStandardCardFragment extends BaseCardFragment {


    /**
     * Created with the fragment, so every view built by onViewCreated reuses this listener on its
     * left button.
     */
    private View.OnClickListener okListener = new SellStandardOkListener(this);
    
    @Override
    protected PopoverAnimationHelper createAnimationHelper() {
        return new PopoverAnimationHelper(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.sell_standard_layout;
    }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
		// Captions are set before super.onViewCreated; only the left button has a caption.
		this.setButtonCaptions("知道了", null);
        getLeftButton().setOnClickListener(okListener);
        super.onViewCreated(view, savedInstanceState);
    }

	@Override
	public void onActivityCreated(Bundle outState) {
		super.onActivityCreated(outState);
	}
   
}
