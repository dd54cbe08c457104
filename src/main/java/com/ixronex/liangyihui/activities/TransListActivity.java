/*
 * Hosts the balance transaction list fragment in a bare container. The fragment is looked up by
 * its tag first, so after the activity is recreated the restored instance is reused and no second
 * copy is added on top.
 */
package com.ixronex.liangyihui.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.activities.BaseActivity;

public class TransListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.frag_container);

        // 使用Fragment代替Activity来显示页面的内容
        TransListFragment f = (TransListFragment) this.getSupportFragmentManager()
                .findFragmentByTag("LY_LIST_TAG");
        if (f == null) {
            f = new TransListFragment();
            FragmentTransaction ts = this.getSupportFragmentManager().beginTransaction();
            ts.add(R.id.frag_container, f, "LY_LIST_TAG");
            ts.commit();
        }
    }
}
