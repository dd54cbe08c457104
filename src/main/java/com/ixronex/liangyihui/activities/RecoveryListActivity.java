/*
 * Hosts a single RecoveryListFragment in frag_container under the tag "LY_LIST_TAG", passing the
 * intent's "title" extra to it as an argument.
 */
package com.ixronex.liangyihui.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.activities.BaseActivity;

public class RecoveryListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_container);
        // Looking up the tag first means that when the activity is recreated, the fragment the
        // FragmentManager restores is reused rather than a second copy being added on top.
        RecoveryListFragment listFragment = (RecoveryListFragment) getSupportFragmentManager().findFragmentByTag("LY_LIST_TAG");
        if (null == listFragment) {
            listFragment = new RecoveryListFragment();
            Bundle args = new Bundle();
            // A missing extra stores a null title, which the fragment replaces with its default
            // heading.
            args.putString("title", getIntent().getStringExtra("title"));
            listFragment.setArguments(args);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.frag_container, listFragment, "LY_LIST_TAG");
            ft.commit();
        }
    }
}
