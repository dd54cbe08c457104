/*
 * Hosts a single SearchGridFragment in the frag_container layout and passes the search_title extra
 * from the launching Intent on as the fragment's argument.
 */
package com.ixronex.liangyihui.activities.search;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.activities.BaseActivity;

public class SearchResultActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.frag_container);

    // After recreation the fragment manager already holds the tagged fragment, so it is looked up
    // first and added only when absent, which avoids a second grid.
    SearchGridFragment grid = (SearchGridFragment) getSupportFragmentManager().findFragmentByTag("GOODS_LIST_TAG");
    if (grid == null) {
      grid = new SearchGridFragment();
      Bundle args = new Bundle();
      args.putString("search_title", getIntent().getStringExtra("search_title"));
      grid.setArguments(args);
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.add(R.id.frag_container, grid, "GOODS_LIST_TAG");
      transaction.commit();
    }
  }

}
