/*
 * Favorites grid built on SpuListContractFragment. onViewCreated sets the title and close action,
 * adds the base class's footer to the staggered grid and installs an HtSpuListAdapter. Pages come
 * from the ProductListLoader made in createLoader; onPage gives each page's spuList to the
 * adapter, and isListEmpty reports the adapter's state to the base class. initData, renderData and
 * onFirstPage do nothing here.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.base.PageLoader;
import com.ixronex.liangyihui.activities.base.SpuListContractFragment;
import com.ixronex.liangyihui.activities.list.ProductListLoader;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.model.BannerGoodsPage;

public class HtSpuFavListFragment extends SpuListContractFragment<BannerGoodsPage> {

    protected StaggeredGridView grid;
    HtSpuListAdapter adapter;


    @Override
    protected void initData() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.title_left_layout).setOnClickListener(new FavListCloseListener(this));
        TextView titleText = (TextView) view.findViewById(R.id.title_text);
        titleText.setText("我的收藏");

        // gridView and footer come from the base class; the inner StaggeredGridView gets the
        // footer and the adapter.
        grid = (StaggeredGridView) gridView.getRefreshableView();
        grid.addFooterView(footer.getView());

        adapter = new HtSpuListAdapter(getActivity());
        adapter.setOnItemClickListener(new FavListItemClickListener(this));
        grid.setAdapter(adapter);
    }


    @Override
    public void renderData(BannerGoodsPage pojo) {

    }

    @Override
    public PageLoader<BannerGoodsPage> createLoader() {
        // The loader gets the host activity's delegate and this fragment as its callback.
        return new ProductListLoader(((BaseActivity)getActivity()).getDelegate(), this);
    }

    @Override
    public void onFirstPage(BannerGoodsPage pojo) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ht_spu_list_screen;
    }

    /**
     * Each page's spuList goes to the adapter through setItems.
     */
    @Override
    protected void onPage(BannerGoodsPage pojo) {
        adapter.setItems(pojo.spuList);
    }

    /**
     * The base class asks this to decide the empty state; the answer comes straight from the
     * adapter.
     */
    @Override
    protected boolean isListEmpty() {
        return adapter.isEmpty();
    }
}
