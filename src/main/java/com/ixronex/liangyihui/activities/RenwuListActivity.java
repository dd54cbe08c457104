/*
 * Hosts a single RenwuListFragment in frag_container under the tag "LY_LIST_TAG", passing the
 * intent's "title" extra to it as an argument.
 */
package com.ixronex.liangyihui.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.activities.BaseActivity;

public class RenwuListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_container);
        // Reusing a fragment restored under the tag stops a second list from being stacked in the
        // container after the activity is recreated.
        RenwuListFragment listFragment = (RenwuListFragment) getSupportFragmentManager().findFragmentByTag("LY_LIST_TAG");
        if (null == listFragment) {
            listFragment = new RenwuListFragment();
            Bundle args = new Bundle();
            args.putString("title", getIntent().getStringExtra("title"));
            listFragment.setArguments(args);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.frag_container, listFragment, "LY_LIST_TAG");
            ft.commit();
        }
    }
}
