/*
 * Shows the home screen as a pull-to-refresh list whose header holds a banner carousel, four fixed
 * cards, a recommend pager, a flash-sale pager and five hot-category tiles, with a two-entry
 * contact footer. onAttach builds the presenter from the host activity. onCreateView inflates the
 * list, header and footer and looks up every header view, so it must run before any bind method.
 * onActivityCreated either binds data the presenter already holds or calls loadData; the presenter
 * answers through onPageLoaded or onLoadError, which clear the loading flag and rebind. showData
 * hands each part of the response to its own bind method, and several of these hide their section
 * when the data doesn't fit.
 */
package com.ixronex.liangyihui.activities.home;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixronex.liangyihui.LYApplication;
import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.base.PageCallback;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.base.common.DisplayUtils;
import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.base.fragments.BaseDialogFragment;
import com.ixronex.liangyihui.base.fragments.BaseFragment;
import com.ixronex.liangyihui.b.a.home.HomeResponse;
import com.ixronex.liangyihui.fragment.HomePopupCardFragment;
import com.ixronex.liangyihui.manager.ImageLoaderManager;
import com.ixronex.liangyihui.settings.Settings;
import com.ixronex.liangyihui.utils.PayHelper;
import com.ixronex.liangyihui.views.AutoScrollViewPager;
import com.ixronex.liangyihui.views.BannerIndicator;
import com.ixronex.liangyihui.views.EmptyStateView2;
import com.ixronex.liangyihui.views.pull.PullRefresh;
import com.ixronex.liangyihui.views.pull.PullToRefreshListView;

import java.util.List;

public class HomeFragment extends BaseFragment implements PageCallback {
    private View searchContainer;

    AutoScrollViewPager bannerPager;
    ViewPager recommendPager;

    private TextView recommendTitle;
    private TextView flashSaleTitle;
    private TextView hotCateTitle;

    private ViewPager flashSalePager;
    private ImageView icon1, icon2, icon3, icon4;
    private TextView title1, title2, title3, title4;

    private View recommendLayout;
    private View recommendSep;
    private View flashSaleLayout;
    private View flashSaleSep;
    private View hotCateSep;
    private View hotCateLayout;

    private TextView hotTitle1, hotTitle2, hotTitle3, hotTitle4, hotTitle5;
    private ImageView hotImage1, hotImage2, hotImage3, hotImage4, hotImage5;

    private HomeNewItemAdapter adapter;
    private ImageLoaderManager imageLoader;
    /**
     * Album cell size handed to the list adapter; computed once in onCreateView, and a value of
     * zero means not yet computed.
     */
    private int albumItemWidth, albumItemHeight;

    protected PullToRefreshListView pullToRefreshList;
    private ListView listView;
    View footerView;

    protected EmptyStateView2 emptyView;
    protected HomePresenter presenter;
    HomeResponse homeData;

    HomeListener homeListener;
    private View recommendArrowLeft;
    private View recommendArrowRight;
    /**
     * Flash-sale pager size, computed lazily on the first bindFlashSale; zero means not yet
     * computed.
     */
    private int flashSaleWidth;
    private int flashSaleHeight;

    private PagerContainer pagerContainer;
    private BannerIndicator bannerIndicator;
    /**
     * Set by bindBanner and read by onResume and onPause, so auto-scroll is only restarted or
     * stopped when more than one banner is shown.
     */
    private boolean bannerAutoScroll;

    public HomeFragment() {
        this.imageLoader = ImageLoaderManager.getInstance();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity is not a BaseActivity.
        presenter = new HomePresenter(((BaseActivity) getActivity()).getDelegate(), this);
        utils = new PayHelper();
        // The host activity must implement HomeListener, or this cast throws.
        homeListener = (HomeListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void bindBanner(HomeResponse.Tabs tabs) {
        // A fresh adapter is created on every bind and replaces the previous one, so a refresh
        // never mixes old and new banners.
        BannerPageAdapter adapter = new BannerPageAdapter(getActivity());
        bannerPager.setAdapter(adapter);
        adapter.setBanners(tabs.tabs);
        adapter.setClickCallback(new HomeBannerClickListener(this, adapter));

        // An empty banner list takes the first branch, so the modulo in the start position never
        // divides by zero.
        int count = tabs.tabs.size();
        // A single banner or none neither auto-scrolls nor shows an indicator; onResume() and onPause() read
        // bannerAutoScroll to decide whether to restart scrolling.
        if (count <= 1) {
            bannerAutoScroll = false;
            bannerIndicator.setVisibility(View.GONE);
        } else {
            bannerAutoScroll = true;
            bannerIndicator.setCount(tabs.tabs.size());
            bannerIndicator.setVisibility(View.VISIBLE);
            bannerPager.setInterval(5000);
            // start mid-range on the first banner so the pager can be swiped both ways
            bannerPager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % count);
            bannerIndicator.setViewPager(bannerPager);

            bannerPager.startAutoScroll();
        }
    }

    private void bindRecommendCards(HomeResponse.Banners banners) {
        // Only a list of exactly four fills the cards; a null or differently sized list changes
        // nothing, so the cards keep whatever they showed before.
        if (banners != null && banners.banners.size() == 4) {
            HomeResponse.Banners.Banner item;

            item = banners.banners.get(0);
            title1.setText(item.title);
            imageLoader.displayNoDefaultImage(item.image, icon1, new SimpleImageLoadingListener());

            item = banners.banners.get(1);
            title2.setText(item.title);
            imageLoader.displayNoDefaultImage(item.image, icon2, new SimpleImageLoadingListener());

            item = banners.banners.get(2);
            title3.setText(item.title);
            imageLoader.displayNoDefaultImage(item.image, icon3, new SimpleImageLoadingListener());

            item = banners.banners.get(3);
            title4.setText(item.title);
            imageLoader.displayNoDefaultImage(item.image, icon4, new SimpleImageLoadingListener());
        }
    }

    private void bindFlashSale(HomeResponse.IconPanel iconPanel) {

        if (null == iconPanel || iconPanel.items.size() == 0) {
            flashSaleLayout.setVisibility(View.GONE);
            flashSaleSep.setVisibility(View.GONE);
            return;
        }

        // An empty title leaves the title view's current text in place.
        if (!TextUtils.isEmpty(iconPanel.title)) {
            flashSaleTitle.setText(iconPanel.title);
        }

        flashSaleLayout.setVisibility(View.VISIBLE);
        flashSaleSep.setVisibility(View.VISIBLE);

        // Width is 67% of the screen and height is 56% of that width, e.g. a 1080 px screen gives
        // 723 × 404.
        if (flashSaleWidth == 0) {
            flashSaleWidth = (int) (DisplayUtils.getScreenWidth(getActivity()) * 0.67f);
            flashSaleHeight = (int) (flashSaleWidth * 0.56f);
        }

        ViewGroup.LayoutParams lps = flashSalePager.getLayoutParams();
        // If the pager has no layout params yet, new ones are set; otherwise the existing ones are
        // edited in place, which is why requestLayout follows.
        if (lps == null) {
            lps = new ViewGroup.LayoutParams(flashSaleWidth, flashSaleHeight);
            flashSalePager.setLayoutParams(lps);
        } else {
            lps.width = flashSaleWidth;
            lps.height = flashSaleHeight;
        }

        flashSalePager.requestLayout();
        // Keeps three pages on each side alive and lets them draw outside the pager's bounds, so
        // neighbouring cards stay visible beside the current one.
        flashSalePager.setOffscreenPageLimit(3);
        flashSalePager.setClipChildren(false);

        FlashSalePagerAdapter adapter = new FlashSalePagerAdapter(getActivity(), new HomeFlashSaleClickListener(this));
        flashSalePager.setAdapter(adapter);

        adapter.setItems(iconPanel.items);

        int count = iconPanel.items.size();
        // Count is at least 1 here because of the early return. It starts on a multiple of count
        // near the middle, e.g. 3 items gives 3 × (715827882 / 2) = 1073741823 and 5 items gives
        // 1073741820.
        flashSalePager.setCurrentItem(count * (Integer.MAX_VALUE / count / 2));
    }

    private void bindHotCategories(HomeResponse.IconGroup iconGroup) {
        // Anything other than exactly five items hides the whole section, because the layout has
        // five fixed tiles.
        if (iconGroup == null || iconGroup.items.size() != 5) {
            hotCateLayout.setVisibility(View.GONE);
            hotCateSep.setVisibility(View.GONE);
            return;
        }

        if (!TextUtils.isEmpty(iconGroup.title)) {
            hotCateTitle.setText(iconGroup.title);
        }
        hotCateLayout.setVisibility(View.VISIBLE);
        hotCateSep.setVisibility(View.VISIBLE);

        HomeResponse.Album album;
        album = iconGroup.items.get(0);
        imageLoader.displayNoDefaultImage(album.image, hotImage1, new SimpleImageLoadingListener());
        // Each title is hidden when empty and explicitly made visible otherwise, since an earlier
        // bind may have hidden it.
        if (TextUtils.isEmpty(album.title)) {
            hotTitle1.setVisibility(View.GONE);
        } else {
            hotTitle1.setText(album.title);
            hotTitle1.setVisibility(View.VISIBLE);
        }

        album = iconGroup.items.get(1);
        imageLoader.displayNoDefaultImage(album.image, hotImage2, new SimpleImageLoadingListener());
        if (TextUtils.isEmpty(album.title)) {
            hotTitle2.setVisibility(View.GONE);
        } else {
            hotTitle2.setText(album.title);
            hotTitle2.setVisibility(View.VISIBLE);
        }

        album = iconGroup.items.get(2);
        imageLoader.displayNoDefaultImage(album.image, hotImage3, new SimpleImageLoadingListener());
        if (TextUtils.isEmpty(album.title)) {
            hotTitle3.setVisibility(View.GONE);
        } else {
            hotTitle3.setText(album.title);
            hotTitle3.setVisibility(View.VISIBLE);
        }

        album = iconGroup.items.get(3);
        imageLoader.displayNoDefaultImage(album.image, hotImage4, new SimpleImageLoadingListener());
        if (TextUtils.isEmpty(album.title)) {
            hotTitle4.setVisibility(View.GONE);
        } else {
            hotTitle4.setText(album.title);
            hotTitle4.setVisibility(View.VISIBLE);
        }

        album = iconGroup.items.get(4);
        imageLoader.displayNoDefaultImage(album.image, hotImage5, new SimpleImageLoadingListener());
        if (TextUtils.isEmpty(album.title)) {
            hotTitle5.setVisibility(View.GONE);
        } else {
            hotTitle5.setText(album.title);
            hotTitle5.setVisibility(View.VISIBLE);
        }
    }

    private void bindRecommend(HomeResponse.ProductGrid grid) {
        if (null == grid || grid.items.size() == 0) {
            recommendLayout.setVisibility(View.GONE);
            recommendSep.setVisibility(View.GONE);
            return;
        }

        if (!TextUtils.isEmpty(grid.title)) {
            recommendTitle.setText(grid.title);
        }
        recommendLayout.setVisibility(View.VISIBLE);
        recommendSep.setVisibility(View.VISIBLE);

        // Each page from toRows is drawn by RecommendPageAdapter, which shows up to three products
        // per page.
        List<List<HomeResponse.Product>> pages = grid.toRows();

        RecommendPageAdapter adapter = new RecommendPageAdapter(getActivity(), new HomeRecommendItemClickListener(this));
        recommendPager.setAdapter(adapter);
        adapter.setPages(pages);
        // setPages must come first, because getCount is 0 until pages are set and (0 − 1) / 2
        // would be 0. With pages set it is (Integer.MAX_VALUE − 1) / 2 = 1073741823, the middle,
        // so the user can swipe both ways.
        recommendPager.setCurrentItem((adapter.getCount() - 1) / 2);
    }

    private void bindHomeData(HomeResponse home) {
        // The list rows are filled first, then the header sections.
        adapter.setItems(home.sections);
        showData(home);
    }

    void loadData(boolean clearCache) {
        // The loading state appears only when the list has nothing to show; otherwise the old
        // content stays visible.
        if (adapter.isEmpty())
            emptyView.showLoading();

        if (clearCache)
            this.pullToRefreshList.setRefreshing();

        // The flag stops a second request while one is pending. A repeated call then only updates
        // the indicators, and the flag is cleared in onPageLoaded or onLoadError.
        if (!loading) {
            loading = true;
            presenter.loadHomeData();
        }
    }

    private void initViews(View headerView) {
        recommendTitle = (TextView)headerView.findViewById(R.id.recommend_title);
        flashSaleTitle = (TextView)headerView.findViewById(R.id.flashsale_title);
        hotCateTitle = (TextView)headerView.findViewById(R.id.hotcate_title);

        bannerPager = (AutoScrollViewPager) headerView.findViewById(R.id.banner_pager);
        bannerIndicator = (BannerIndicator) headerView.findViewById(R.id.pager_indicate);

        headerView.findViewById(R.id.layout_1).setOnClickListener(new HomeTopItem1ClickListener(this));
        icon1 = (ImageView) headerView.findViewById(R.id.icon_1);
        title1 = (TextView) headerView.findViewById(R.id.title_1);

        headerView.findViewById(R.id.layout_2).setOnClickListener(new HomeTopItem2ClickListener(this));
        icon2 = (ImageView) headerView.findViewById(R.id.icon_2);
        title2 = (TextView) headerView.findViewById(R.id.title_2);

        headerView.findViewById(R.id.layout_3).setOnClickListener(new HomeTopItem3ClickListener(this));
        icon3 = (ImageView) headerView.findViewById(R.id.icon_3);
        title3 = (TextView) headerView.findViewById(R.id.title_3);

        headerView.findViewById(R.id.layout_4).setOnClickListener(new HomeTopItem4ClickListener(this));
        icon4 = (ImageView) headerView.findViewById(R.id.icon_4);
        title4 = (TextView) headerView.findViewById(R.id.title_4);

        recommendLayout = headerView.findViewById(R.id.recommend_layout);
        recommendSep = headerView.findViewById(R.id.recommend_sep);
        flashSaleLayout = headerView.findViewById(R.id.flashsale_layout);
        flashSaleSep = headerView.findViewById(R.id.flashsale_sep);
        hotCateLayout = headerView.findViewById(R.id.hotcate_layout);
        hotCateSep = headerView.findViewById(R.id.hotcate_sep);

        recommendArrowLeft = headerView.findViewById(R.id.recommend_arrow_left);
        recommendArrowRight = headerView.findViewById(R.id.recommend_arrow_right);
        recommendPager = (ViewPager) headerView.findViewById(R.id.recommend_pager);

        pagerContainer = (PagerContainer) headerView.findViewById(R.id.pager_container);
        // The flash-sale pager lives inside the PagerContainer and is taken from it rather than
        // looked up by id.
        flashSalePager = pagerContainer.getViewPager();

        headerView.findViewById(R.id.hot_layout_1).setOnClickListener(new HomeFlashSaleFirstClickListener(this));
        hotImage1 = (ImageView) headerView.findViewById(R.id.hot_image_1);
        hotTitle1 = (TextView) headerView.findViewById(R.id.hot_title_1);

        headerView.findViewById(R.id.hot_layout_2).setOnClickListener(new HomeHotItem2ClickListener(this));
        hotImage2 = (ImageView) headerView.findViewById(R.id.hot_image_2);
        hotTitle2 = (TextView) headerView.findViewById(R.id.hot_title_2);

        headerView.findViewById(R.id.hot_layout_3).setOnClickListener(new HomeHotItem3ClickListener(this));
        hotImage3 = (ImageView) headerView.findViewById(R.id.hot_image_3);
        hotTitle3 = (TextView) headerView.findViewById(R.id.hot_title_3);

        headerView.findViewById(R.id.hot_layout_4).setOnClickListener(new HomeHotItem4ClickListener(this));
        hotImage4 = (ImageView) headerView.findViewById(R.id.hot_image_4);
        hotTitle4 = (TextView) headerView.findViewById(R.id.hot_title_4);

        headerView.findViewById(R.id.hot_layout_5).setOnClickListener(new HomeHotItem5ClickListener(this));
        hotImage5 = (ImageView) headerView.findViewById(R.id.hot_image_5);
        hotTitle5 = (TextView) headerView.findViewById(R.id.hot_title_5);

        // Every listener gets the fragment itself, so clicks are handled with access to its state.
        recommendArrowLeft.setOnClickListener(new HomeRecommendLeftClickListener(this));
        recommendArrowRight.setOnClickListener(new HomeRecommendRightClickListener(this));
    }

    private void bindFooter(View footView) {
        footView.findViewById(R.id.weixin_layout).setOnClickListener(new HomeWeixinClickListener(this));
        footView.findViewById(R.id.tel_layout).setOnClickListener(new HomeTelClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_list_screen, container, false);

        pullToRefreshList = (PullToRefreshListView) view.findViewById(R.id.list);
        listView = (ListView) pullToRefreshList.getRefreshableView();
        pullToRefreshList.setOnRefreshListener(refreshListener);

        // The header and footer are added before setAdapter, which older ListView versions
        // require.
        View headerView = View.inflate(getActivity(), R.layout.home_list_new_header, null);
        listView.addHeaderView(headerView);
        initViews(headerView);

        View titleLeftLayout = view.findViewById(R.id.title_left_layout);
        titleLeftLayout.setOnClickListener(new HomeHotcateClickListener(this));

        footerView = View.inflate(getActivity(), R.layout.home_list_new_footer_view, null);
        listView.addFooterView(footerView);
        bindFooter(footerView);
        // The empty-state view is built in code and handed to the refresh list, which shows it
        // when the list is empty.
        emptyView = new EmptyStateView2(getActivity());
        pullToRefreshList.setEmptyView(emptyView);

        if (albumItemWidth == 0) {
            // Dimensions
            albumItemWidth = (int) (DisplayUtils.getScreenWidth(getActivity()) / 3.5f);
            albumItemHeight = albumItemWidth + getResources()
                    .getDimensionPixelOffset(R.dimen.home_album_listview_item_text_height)
                    - getResources().getDimensionPixelSize(R.dimen.home_album_listview_item_padding_left)
                    * 2;
        }
        adapter = new HomeNewItemAdapter(getActivity(),
                albumItemWidth, albumItemHeight, new HomeNewItemClickListener(this));

        listView.setAdapter(adapter);
        searchContainer = view.findViewById(R.id.search_text_text_container);
        searchContainer.setOnClickListener(new HomeActionClickListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The countdown handler's pause flag is static and shared across instances; onDestroy sets
        // it back to paused.
        FlashSalePagerAdapter.CountdownHandler.setPaused(false);
        // Data the presenter already holds is bound directly, with no request.
        HomeResponse home = presenter.getHomeData();
        if (home != null)
            bindHomeData(home);
        else
            loadData(false);
    }

    private void showData(HomeResponse home) {
        if (home != null) {
            try {
                long popupVersion = Settings.getInstance().getPopupVersion();
                // The popup appears at most once per app start. The start time is stored before
                // the dialog is shown, so later rebinds in the same launch fail this check.
                if (home.popup != null && LYApplication.startTime > popupVersion) {
                    Settings.getInstance().setPopupVersion(LYApplication.startTime);

                    BaseDialogFragment.showFragment(getBaseActivity(), HomePopupCardFragment.class, "home_popup",
                            HomePopupCardFragment.createArgs(home.popup));
                }
            } catch (Throwable e) {
            }

            this.homeData = home;

            // Every section is rebound on each load, so a section can switch between hidden and
            // shown when the data changes.
            bindBanner(home.tabs);
            bindRecommendCards(home.banners);
            bindRecommend(home.grid);
            bindFlashSale(home.iconPanel);
            bindHotCategories(home.iconGroup);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(bannerAutoScroll)
            bannerPager.startAutoScroll();
        // The page start and end tracking calls are paired across onResume and onPause under the
        // same page name.
        com.analytics.agent.PageTracker.trackPageStart("tab_home");
    }

    @Override
    public void onPause() {
        super.onPause();
        if(bannerAutoScroll)
            bannerPager.stopAutoScroll();
        com.analytics.agent.PageTracker.trackPageEnd("tab_home");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FlashSalePagerAdapter.CountdownHandler.setPaused(true);
    }

    @Override
    public void onLoadError(int pageNum, String errMsg) {
        ToastHelper.getInstance().showToast("加载失败，请重试！");
        loading = false;
        this.pullToRefreshList.onRefreshComplete();
        // The error state replaces the list only when nothing is loaded; otherwise earlier data
        // stays and only the toast appears.
        if (adapter.isEmpty())
            emptyView.showError();
    }

    @Override
    public void onPageLoaded(int pageNum, boolean success) {
        // pageNum and success are not read; the data is always taken back from the presenter and
        // rebound.
        this.loading = false;
        this.pullToRefreshList.onRefreshComplete();
        HomeResponse home = presenter.getHomeData();
        bindHomeData(home);
    }

    /**
     * Field initializers run before the constructor body, so this listener exists by the time
     * onCreateView attaches it.
     */
    private PullRefresh.OnRefreshListener refreshListener = new HomeRefreshListener(this);

    private boolean loading;
    PayHelper utils;

    /**
     * onAttach casts the host activity to this interface.
     */
    public static interface HomeListener {
        void onHomeRefresh();
    }
}
