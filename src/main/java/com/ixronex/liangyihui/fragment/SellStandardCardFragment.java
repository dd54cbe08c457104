package com.ixronex.liangyihui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.fragments.BaseCardFragment;
import com.ixronex.liangyihui.base.popover.PopoverAnimationHelper;

/**
 * Information card with a single acknowledge button that only dismisses it.
 */
public class SellStandardCardFragment extends BaseCardFragment {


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
	public void a(Activity activity) {
		super.a(activity);
	}

	@Override
    public void a(View view, Bundle savedInstanceState) {
		// Captions are set before super.a; only the left button has a caption.
		this.setButtonCaptions("知道了", null);
        getLeftButton().setOnClickListener(okListener);
        super.a(view, savedInstanceState);
    }

	@Override
	public void d(Bundle outState) {
		super.d(outState);
	}
   
}
