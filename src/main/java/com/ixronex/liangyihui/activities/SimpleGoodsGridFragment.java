/*
 * Base for screens that show a paged list of goods with optional filters, a share button and a
 * banner header. initData reads category, brand, condition, sort, title and two flags from the
 * arguments, and createLoader passes the first four to a GoodsListLoader. FilterPanel callbacks
 * update both the matching field and the loader, then reload clears the list and fetches again.
 * Pages reach GoodsListAdapter2 through renderData; the first page carrying share info turns on
 * the share button, and the first page carrying a banner adds it as a list header.
 */
package com.ixronex.liangyihui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.adapters.GoodsListAdapter2;
import com.ixronex.liangyihui.activities.base.ListContractFragment;
import com.ixronex.liangyihui.activities.base.PageLoader;
import com.ixronex.liangyihui.activities.filter.FilterPanel;
import com.ixronex.liangyihui.activities.list.Filters;
import com.ixronex.liangyihui.activities.list.GoodsListLoader;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.manager.ImageLoaderManager;
import com.ixronex.liangyihui.model.Brand;
import com.ixronex.liangyihui.model.GoodsPage;
import com.ixronex.liangyihui.utils.ThreadHelper;
import com.ixronex.liangyihui.utils.WeixinShareUtil;

import java.util.ArrayList;

public abstract class SimpleGoodsGridFragment extends ListContractFragment<GoodsPage> implements
        FilterPanel.FilterCallback {

    GoodsListAdapter2 adapter;

    /**
     * Each id is -1 when its argument is absent and is passed to the loader unchanged.
     */
    protected int cateId;
    protected int brandId;
    protected int conditionId;
    /**
     * Handed to the loader through setKeyword, both in createLoader and when the sort filter is
     * confirmed.
     */
    protected String sort;
    /**
     * Both start false and change only in onSortFilterConfirmed; createLoader does not pass them
     * to the loader.
     */
    protected boolean onlyFree = false;
    protected boolean onlyInStock = false;

    private FilterPanel filterPanel;

    /**
     * Banner behind the list header, stored together with charityHeader when that header is built.
     */
    GoodsPage.Banner charityInfo;

    /**
     * Built from the first share info received; its null check limits the share setup to a single
     * time.
     */
    WeixinShareUtil.ShareBean shareBean;

    Bitmap shareBitmap;

    protected String title;
    
    protected boolean fromTab;
    protected boolean hasFilter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    protected ListView listView2;

    private View charityHeader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The panel receives fromTab as it stands when onCreate runs.
        filterPanel = new FilterPanel(getActivity(), this, fromTab);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.goods_list_screen;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View titleLeft = view.findViewById(R.id.title_left_layout);
        // Screens opened from a tab have no back action, so the left title area is hidden.
        if (fromTab) {
            titleLeft.setVisibility(View.GONE);
        } else {
            titleLeft.setOnClickListener(new BackClickListener(this));
        }

        TextView titleText = (TextView) view.findViewById(R.id.title_text);
        titleText.setText(title);

        // hasFilter comes from the has_filter argument; without it the panel only hides its button
        // bar.
        if (hasFilter) {
            filterPanel.bind(view, cateId, brandId, conditionId, sort, onlyFree, onlyInStock);
        } else {
            filterPanel.hideButtonBar(view);
        }

        // The pull-to-refresh wrapper holds the real ListView; the footer goes on before
        // setAdapter, which older ListView versions require.
        listView2 = (ListView) listView.getRefreshableView();
        listView2.addFooterView(footer.getView());

        adapter = new GoodsListAdapter2(getActivity());

        adapter.setOnItemClickListener(new GoodsAdapterListener(this));

        listView2.setAdapter(adapter);

    }

    @Override
    protected boolean isListEmpty() {
        // Emptiness is judged by the adapter, so the list cleared in reload counts as empty.
        return adapter.isEmpty();
    }

    @Override
    protected void renderData(GoodsPage goodsPage) {
        adapter.setItems(goodsPage.goods);
    }

    @Override
    public PageLoader<GoodsPage> createLoader() {
        GoodsListLoader loader = new GoodsListLoader(((BaseActivity) getActivity()).getDelegate(),
                this);
        loader.setCategoryId(cateId);
        loader.setBrandId(brandId);
        loader.setConditionId(conditionId);
        loader.setKeyword(sort);
        return loader;
    }

    public final void reload() {
        // Marks the list as refreshing, clears the shown rows so old results do not sit under the
        // new filter, resets the status view, then has the loader fetch from the start.
        state = ListContractFragment.LoadState.REFRESHING;
        adapter.setItems(new ArrayList());
        statusView.reset();
        loader.reload();
    }

    @Override
    public void onBrandSelected(Filters.Brand brand) {
        // The cast expects the GoodsListLoader built in createLoader; field and loader are updated
        // together before the reload.
        GoodsListLoader loader = (GoodsListLoader) this.loader;
        this.brandId = brand.id;
        loader.setBrandId(this.brandId);
        reload();
    }

    @Override
    public void onFilterIdChanged(String type, int id) {
        GoodsListLoader loader = (GoodsListLoader) this.loader;
        // Types other than cate and condition change no field but still trigger a reload.
        if ("cate".equals(type)) {
            this.cateId = id;
            loader.setCategoryId(this.cateId);
        } else if ("condition".equals(type)) {
            this.conditionId = id;
            loader.setConditionId(this.conditionId);
        }
        reload();
    }

    @Override
    public void onSortFilterConfirmed(String sort, boolean onlyFree,
            boolean onlyInStock) {
        GoodsListLoader loader = (GoodsListLoader) this.loader;
        this.onlyFree = onlyFree;
        // onlyFree goes to setFiltered and onlyInStock to setOnlyAvailable.
        loader.setFiltered(this.onlyFree);
        this.onlyInStock = onlyInStock;
        loader.setOnlyAvailable(this.onlyInStock);
        this.sort = sort;
        loader.setKeyword(this.sort);
        reload();
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // Missing ids fall back to -1, missing strings to null and missing flags to false.
        this.cateId = bundle.getInt("cate", -1);
        this.brandId = bundle.getInt("brand", -1);
        this.conditionId = bundle.getInt("condition", -1);
        this.sort = bundle.getString("sort");
        title = bundle.getString("title");
        fromTab = bundle.getBoolean("from_tab");
        hasFilter = bundle.getBoolean("has_filter");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only confirmed results are handled; request code 1 belongs to the brand list started in
        // onMoreBrands, whose pick is read from the brand extra.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case 1:
                Brand brand = (Brand) data.getSerializableExtra("brand");
                filterPanel.onBrandChanged(brand);
                break;
            }
        }
    }

    @Override
    public void onMoreBrands() {
        Intent intent = new Intent(getActivity(), BrandListActivity.class);
        intent.putExtra("choose", true);
        // The result returns through onActivityResult under request code 1.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onFirstPage(GoodsPage goodsPage) {
        // Runs only while shareBean is unset, so first pages loaded after a reload leave the share
        // button as it is.
        if (this.shareBean == null && goodsPage != null && goodsPage.share != null) {
            this.shareBean = WeixinShareUtil.ShareBean.fromShareInfo(goodsPage.share);

            this.titleRightLayout.setVisibility(View.VISIBLE);
            this.titleRightLayout.setOnClickListener(new ShareClickListener2(this));

            ThreadHelper.runOnBackgroundThread(new ShareBeanTask(this));
        }

    }

    @Override
    public void onPage(GoodsPage goodsInfo) {

        // The header is added once; banners in later pages, including after a reload, do not
        // replace it.
        if (charityHeader == null && goodsInfo != null && goodsInfo.banner != null) {
            final GoodsPage.Banner banner = goodsInfo.banner;
            charityHeader = View.inflate(getActivity(), R.layout.goods_charity_header_view, null);
            ImageView bannerIv = (ImageView) charityHeader.findViewById(R.id.banner);
            View titleBox = charityHeader.findViewById(R.id.title_layout);
            TextView bannerTitle = (TextView) charityHeader.findViewById(R.id.title);
            TextView bannerContent = (TextView) charityHeader.findViewById(R.id.content);
            listView2.addHeaderView(charityHeader);
            ImageLoaderManager.getInstance().displayNoDefaultImage(banner.image, bannerIv,
                    new SimpleImageLoadingListener());
            // With no content text the title box is hidden and only the image shows.
            if (TextUtils.isEmpty(banner.content)) {
                titleBox.setVisibility(View.GONE);
            } else {
                bannerTitle.setText(banner.title);
                bannerContent.setText(banner.content);
            }

            bannerIv.setOnClickListener(new BannerClickListener(this));
            charityInfo = banner;
        }
    }
}
