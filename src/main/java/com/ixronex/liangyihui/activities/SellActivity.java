package com.ixronex.liangyihui.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.base.common.IntentFactory;
import com.ixronex.liangyihui.fragment.SellSureCardFragment;

/**
 * Hosts a single SellFragment under a fixed tag and adds no arguments, so fromTab stays false.
 * Like TabMainActivity it takes the kit confirmation of SellSureCardFragment.
 */
public class SellActivity extends BaseActivity implements SellSureCardFragment.ConfirmListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_container);
        SellFragment sellFragment = (SellFragment) getSupportFragmentManager().findFragmentByTag("SELL_FRAGMENT_TAG");
        // Adds the fragment only when none was restored under this tag.
        if (null == sellFragment) {
            sellFragment = new SellFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.frag_container, sellFragment, "SELL_FRAGMENT_TAG");
            ft.commit();
        }
    }

    @Override
    public void onResult(boolean result) {
        startActivity(IntentFactory.createWebViewIntent(this, "http://shop.example/order/fill_order_ms", null));
    }
}
