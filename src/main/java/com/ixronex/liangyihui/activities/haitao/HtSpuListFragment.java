/*
 * Product list for one alias, built on SpuListContractFragment. initData reads from_tab, title and
 * alias from the arguments. onViewCreated sets the title, falling back to the app name, and either
 * hides the back area or makes it close the list. It also gives the grid the base class's footer
 * and an HtSpuListAdapter. Data come from a KeywordListLoader built with the alias. renderData
 * adds a charity banner header at most once, when a page carries banner info, and keeps that info
 * in charityInfo; onPage passes each page's spuList to the adapter.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.etsy.android.grid.StaggeredGridView;
import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.base.PageLoader;
import com.ixronex.liangyihui.activities.base.SpuListContractFragment;
import com.ixronex.liangyihui.activities.list.KeywordListLoader;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.manager.ImageLoaderManager;
import com.ixronex.liangyihui.model.BannerGoodsPage;

public class HtSpuListFragment extends SpuListContractFragment<BannerGoodsPage> {

    protected StaggeredGridView grid;
    HtSpuListAdapter adapter;

    /**
     * Set from the from_tab argument; when true, the title bar's back area is hidden and has no
     * click action.
     */
    private boolean fromTab = false;
    private String title;
    private String alias;
    /**
     * 公益广告
     */
    BannerGoodsPage.BannerInfo charityInfo;

    /**
     * Null until the banner header is built; once set, renderData will not add a second header.
     */
    private View bannerHeader;

    @Override
    protected void initData() {
        // With no arguments, the fields keep their defaults: fromTab false, title and alias null.
        Bundle data = getArguments();
        if (null != data) {
            fromTab = data.getBoolean("from_tab");
            title = data.getString("title");
            alias = data.getString("alias");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView titleText = (TextView) view.findViewById(R.id.title_text);
        // A null or empty title falls back to the app_name string.
        titleText.setText(TextUtils.isEmpty(title) ? getResources().getString(R.string.app_name) : title);

        View leftView = view.findViewById(R.id.title_left_layout);
        if (fromTab) {
            leftView.setVisibility(View.GONE);
        } else {
            leftView.setOnClickListener(new ListCloseListener(this));
        }

        grid = (StaggeredGridView) gridView.getRefreshableView();
        grid.addFooterView(footer.getView());

        adapter = new HtSpuListAdapter(getActivity());
        adapter.setOnItemClickListener(new ListItemClickListener(this));
        grid.setAdapter(adapter);
    }

    @Override
    public void renderData(BannerGoodsPage pojo) {
        System.out.println("setBannerHeader>>>>>>>>>>>>>>>>>>0");
        // Only the first page that carries banner info creates the header; banners in later pages
        // are ignored once bannerHeader is set.
        if (bannerHeader == null && pojo != null){
            BannerGoodsPage.BannerInfo bannerInfo = pojo.banner;
            if (bannerInfo != null){
                bannerHeader = View.inflate(getActivity(), R.layout.goods_charity_header_view, null);
                ImageView picture = (ImageView)bannerHeader.findViewById(R.id.banner);
                // 标题
                View titleLayout = bannerHeader.findViewById(R.id.title_layout);
                // This local title shadows the fragment's title field inside this block.
                TextView title = (TextView)bannerHeader.findViewById(R.id.title);
                // 内容
                TextView description = (TextView)bannerHeader.findViewById(R.id.content);

                grid.addHeaderView(bannerHeader);

                ImageLoaderManager.getInstance().displayNoDefaultImage(bannerInfo.image, picture, new SimpleImageLoadingListener());

                // Empty content hides the whole title block, so neither title nor description is
                // shown; otherwise both texts are set.
                if (TextUtils.isEmpty(bannerInfo.content)){
                    titleLayout.setVisibility(View.GONE);
                }else{
                    title.setText(bannerInfo.title);
                    description.setText(bannerInfo.content);
                }

                picture.setOnClickListener(new ListLinkClickListener(this));
                charityInfo = bannerInfo;
            }

        }
    }

    /**
     * The alias from the arguments, which may be null, chooses which list the loader fetches.
     */
    @Override
    public PageLoader<BannerGoodsPage> createLoader() {
        return new KeywordListLoader(((BaseActivity)getActivity()).getDelegate(), this, alias);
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

    @Override
    protected boolean isListEmpty() {
        return adapter.isEmpty();
    }
}
