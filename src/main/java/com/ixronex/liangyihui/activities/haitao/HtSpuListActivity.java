/*
 * Hosts a product list: it sets a fragment container layout and adds an HtSpuListFragment under
 * GOODS_LIST_TAG. The intent's title and alias extras become the fragment's arguments.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.Intent;
import android.os.Bundle;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.activities.BaseActivity;

/**
 * Haitao商品列表
 */
public class HtSpuListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_container);

        HtSpuListFragment listFrag = (HtSpuListFragment)getSupportFragmentManager().findFragmentByTag("GOODS_LIST_TAG");
        // Only a newly created fragment gets arguments from the intent; a fragment found by tag
        // after recreation keeps the ones it already has.
        if (listFrag == null){
            listFrag = new HtSpuListFragment();
            Bundle bundle = new Bundle();
            Intent intent = getIntent();
            bundle.putString("title",intent.getStringExtra("title"));
            bundle.putString("alias",intent.getStringExtra("alias"));
            listFrag.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.frag_container, listFrag, "GOODS_LIST_TAG").commit();
        }
    }

}
