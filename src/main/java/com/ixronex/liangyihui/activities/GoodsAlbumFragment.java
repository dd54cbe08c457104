/*
 * A goods grid for one album, built on SimpleGoodsGridFragment. It reads the album alias from its
 * arguments and gives the grid a SearchGoodsListLoader carrying that alias and the inherited sort.
 * Resume and pause report the start and end of the goods_album page to PageTracker.
 */
package com.ixronex.liangyihui.activities;

import android.os.Bundle;

import com.ixronex.liangyihui.activities.base.PageLoader;
import com.ixronex.liangyihui.activities.list.SearchGoodsListLoader;
import com.ixronex.liangyihui.base.activities.BaseActivity;

public class GoodsAlbumFragment extends SimpleGoodsGridFragment {

	private String alias;

	@Override
	protected void initData() {
		super.initData();
		// The alias is null when the launching intent carried none.
		alias = getArguments().getString("alias");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public PageLoader createLoader() {
		// The cast requires the fragment to sit inside a BaseActivity; in any other activity it
		// throws ClassCastException.
		SearchGoodsListLoader loader = new SearchGoodsListLoader(((BaseActivity) getActivity()).getDelegate(), this);
		// The loader's sort order field carries the album alias.
		loader.setSortOrder(alias);
		// The sort from the arguments is the one the filter bar shows checked.
		loader.setKeyword(sort);
		return loader;
	}

    @Override
    public void onResume() {
        super.onResume();
        com.analytics.agent.PageTracker.trackPageStart("goods_album");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.analytics.agent.PageTracker.trackPageEnd("goods_album");
    }
}
