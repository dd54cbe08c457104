/*
 * Staggered grid of goods for an alias, built on SpuListContractFragment. initData reads the alias
 * and title from the arguments, and onViewCreated sets the title and wires the grid's footer,
 * adapter and item clicks. createLoader builds a KeywordListLoaderSub for the alias with the
 * activity's task manager. Each page the base class delivers to onPage is passed to the adapter's
 * setItems.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.base.PageLoader;
import com.ixronex.liangyihui.activities.base.SpuListContractFragment;
import com.ixronex.liangyihui.activities.list.KeywordListLoaderSub;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.model.BannerGoodsPage;

public class HtSpuAlbumFragment extends SpuListContractFragment<BannerGoodsPage> {

    HtSpuListAdapter adapter;
    protected StaggeredGridView gridView2;
    private String alias;
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.ht_spu_list_screen;
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        if (args != null) {
            alias = args.getString("alias");
            title = args.getString("title");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView)view.findViewById(R.id.title_text))
                .setText(TextUtils.isEmpty(title)?getResources().getString(R.string.app_name):title);
        view.findViewById(R.id.title_left_layout).setOnClickListener(new SpuAlbumBackListener(this));
        // gridView and gridHelper come from the base class. The footer is added before setAdapter,
        // the order that older adapter views require.
        gridView2 = (StaggeredGridView)gridView.getRefreshableView();
        gridView2.addFooterView(gridHelper.create());
        adapter = new HtSpuListAdapter(getActivity());
        gridView2.setOnItemClickListener(new SpuAlbumItemClickListener(this));
        gridView2.setAdapter(adapter);
    }

    @Override
    public void renderData(BannerGoodsPage items) {

    }

    @Override
    public void onFirstPage(BannerGoodsPage items) {

    }

    @Override
    protected void onPage(BannerGoodsPage items) {
        adapter.setItems(items.spuList);
    }

    @Override
    protected boolean isListEmpty() {
        // Emptiness is judged by the adapter, so it reflects the items onPage last set.
        return adapter.isEmpty();
    }

    @Override
    public PageLoader<BannerGoodsPage> createLoader() {
        // The host activity must be a BaseActivity to supply its task manager. alias is null when
        // the fragment had no arguments.
        return new KeywordListLoaderSub(((BaseActivity)getActivity()).getTaskManager(), this, alias);
    }

}
