/*
 * Home tab screen: a pull-to-refresh list of home sections under a header holding a banner pager.
 * A PagePresenter is created in onAttach and reports back through onPageLoaded or onLoadError.
 * After both callbacks, the isLoading flag is cleared and the refresh indicator is stopped.
 * onActivityCreated binds any data the presenter already holds, or else starts a load. Banner
 * auto-scroll runs only when more than one banner is shown, and it is stopped and restarted with
 * onPause and onResume.
 */
package com.ixronex.liangyihui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.analytics.agent.PageTracker;
import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.adapters.BannerPageAdapter;
import com.ixronex.liangyihui.activities.adapters.HomeBlockAdapter;
import com.ixronex.liangyihui.activities.base.PageCallback;
import com.ixronex.liangyihui.activities.list.PagePresenter;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.base.fragments.BaseFragment;
import com.ixronex.liangyihui.model.HomeData;
import com.ixronex.liangyihui.model.HomeSection;
import com.ixronex.liangyihui.utils.PayHelper;
import com.ixronex.liangyihui.views.AutoScrollViewPager;
import com.ixronex.liangyihui.views.BannerIndicator;
import com.ixronex.liangyihui.views.EmptyStateView2;
import com.ixronex.liangyihui.views.pull.PullRefresh;
import com.ixronex.liangyihui.views.pull.PullToRefreshListView;

import java.util.List;

public class HomeFragment extends BaseFragment implements PageCallback {
	
	private ListView listView;
	HomeBlockAdapter adapter;
	protected EmptyStateView2 emptyView;
	protected PullToRefreshListView refreshListView;
	protected PagePresenter presenter;
	/**
	 * Set just before presenter.startLoading and cleared in both load callbacks, so a second
	 * refresh while a load is pending does not start another one.
	 */
	private boolean isLoading;
	View footerView;
	
	AutoScrollViewPager bannerPager;
	private BannerIndicator bannerIndicator;
	private boolean hasMultipleBanners;
	
	private PullRefresh.OnRefreshListener refreshListener = new RefreshListener(this) ;
	
	private void initBannerViews(View headerView) {
		bannerPager = (AutoScrollViewPager) headerView.findViewById(R.id.banner_pager);
		bannerIndicator = (BannerIndicator) headerView.findViewById(R.id.pager_indicate);
	}
	
	PayHelper locationHelper ;
	
	/**
	 * Each call replaces the list sections and rebuilds the banner pager from the same HomeData.
	 */
	private void bindHomeData(HomeData homeData) {
		adapter.setSections(homeData.sections);
		
		showBanners(homeData.topBanners);
	}
	
	private void showBanners(List<HomeSection.HomeItem> banners) {
		// A null or empty banner list leaves the current pager and hasMultipleBanners unchanged.
		if (banners != null && banners.size() != 0) {
			BannerPageAdapter adapter = new BannerPageAdapter(getActivity());
			bannerPager.setAdapter(adapter);
			adapter.setItems(banners);
			adapter.setListener(new BannerItemListener(this, adapter));
			// A single banner gets no indicator and no auto-scroll. hasMultipleBanners records
			// this for pause and resume.
			if (banners.size() == 1) {
				hasMultipleBanners = false;
				bannerIndicator.setVisibility(View.GONE);
			} else {
				hasMultipleBanners = true;
				bannerIndicator.setCount(banners.size());
				bannerIndicator.setVisibility(View.VISIBLE);
				// Worked start position: with four banners, 1073741823 % 4 is 3, so the pager
				// starts at 1073741820, which is 0 modulo 4 and so shows the first banner.
				bannerPager.setInterval(5000L);
				// start far into the pager, aligned on the first banner, so it can loop both ways
				bannerPager.setCurrentItem(1073741823 - 1073741823 % banners.size());
				bannerIndicator.setViewPager(bannerPager);
				bannerPager.startAutoScroll();
			}
		}
	}
	
	/**
	 * The empty-state spinner appears only when nothing is shown yet, and the pull indicator only
	 * when asked. A call made while a load is already running still shows these but starts no new
	 * load.
	 */
	private void refreshData(boolean showRefresh) {
		if (adapter.isEmpty()) {
			emptyView.showLoading();
		}
		if (showRefresh) {
			refreshListView.startRefreshing();
		}
		
		if (!isLoading) {
			isLoading = true;
			presenter.startLoading();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.home_list_screen, container, false);
		refreshListView = (PullToRefreshListView) root.findViewById(R.id.list);
		listView = refreshListView.getRefreshableView();
		refreshListView.setOnRefreshListener(this.refreshListener);
		
		View headerView = View.inflate(getActivity(), R.layout.home_header_view, null);
		// The header and footer are attached before setAdapter, which older ListView versions
		// require.
		listView.addHeaderView(headerView);
		initBannerViews(headerView);
		footerView = View.inflate(getActivity(), R.layout.home_list_footer_view, null);
		footerView.setOnClickListener(new FooterClickListener(this));
		listView.addFooterView(footerView);
		
		// The empty view is registered on the pull-to-refresh wrapper, which shows it when the
		// list has no rows.
		emptyView = new EmptyStateView2(getActivity());
		refreshListView.setEmptyView(emptyView);
		
		adapter = new HomeBlockAdapter(getActivity());
		adapter.setListener(new HomeBlockListener(this));
		listView.setAdapter(adapter);
		
		return root;
	}
	
	@Override
	public void onLoadError(int reqCode, String erroMessage) {
		ToastHelper.getInstance().showToast("加载失败，请重试！");
		
		this.isLoading = false;
		refreshListView.onRefreshComplete();
		if (adapter.isEmpty()) {
			emptyView.showError();
		}
	}
	
	@Override
	public void onPageLoaded(int pageNo, boolean hasMoreData) {
		this.isLoading = false;
		refreshListView.onRefreshComplete();
		// The data is read back from the presenter rather than passed in, which is the same source
		// onActivityCreated checks.
		bindHomeData(this.presenter.getData());
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host activity to be a BaseActivity, whose delegate the presenter
		// uses for its requests.
		this.presenter = new PagePresenter(((BaseActivity) this.getActivity()).getDelegate(), this);
		this.locationHelper = new PayHelper();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// When the view is rebuilt while this fragment stays attached, the presenter still holds
		// its data and it is bound without a reload. Otherwise a load starts without the pull
		// indicator.
		HomeData homeData = this.presenter.getData();
		if (homeData != null) {
			bindHomeData(homeData);
		} else {
			refreshData(false);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Auto-scroll restarts only when showBanners found several banners, so single-banner
		// pagers are left alone.
		if (hasMultipleBanners) {
			bannerPager.startAutoScroll();
		}
		
		PageTracker.trackPageStart("tab_home");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// This is the same flag as in onResume, so stop and start stay paired for multi-banner
		// pagers.
		if (hasMultipleBanners) {
			bannerPager.stopAutoScroll();
		}
		
		PageTracker.trackPageEnd("tab_home");
	}
}
