/*
 * Hosts the favorites list: it sets a fragment container layout and puts an HtSpuFavListFragment
 * in it under the tag CART_TAG.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.os.Bundle;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.activities.BaseActivity;

/**
 * Haitao收藏列表
 */
public class HtSpuFavListActivity extends BaseActivity {

    @Override
    public boolean shouldRegisterReceiver() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_container);

        // Looking the fragment up by tag first lets a restored fragment be reused, so recreation
        // does not add a second copy.
        HtSpuFavListFragment searchFrag = (HtSpuFavListFragment)getSupportFragmentManager().findFragmentByTag("CART_TAG");
        if (searchFrag == null){
            searchFrag = new HtSpuFavListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frag_container, searchFrag, "CART_TAG").commit();
        }

    }
}
