/*
 * Shows two goods grids as pages of a ViewPager under a TabHost whose tabs carry no content of
 * their own. TabsAdapter keeps one TabInfo per tab in the same order as the TabHost, so a tab
 * index and a page position name the same entry. It moves the pager when a tab changes and moves
 * the tab when a page is selected. The fragment adds both tabs, restores the selected tag from
 * saved state and marks one of two custom tab views as selected to match it.
 */
package com.ixronex.liangyihui.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.fragments.BaseFragment;

import java.util.ArrayList;

public class MallTabFragment extends BaseFragment {
	TabHost tabHost;
	ViewPager viewPager;
	TabsAdapter tabsAdapter;
	View womanTab;
	View childTab;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mall_tab_fragment_screen,
				container, false);
		womanTab = view.findViewById(R.id.tab_woman);
		childTab = view.findViewById(R.id.tab_child);
		tabHost = (TabHost) view.findViewById(android.R.id.tabhost);
		tabHost.setup();
		viewPager = (ViewPager) view.findViewById(R.id.pager);
		// The adapter registers itself as the TabHost listener, the pager's adapter and its page
		// listener, so it must be built after setup() and before any tab is added.
		tabsAdapter = new TabsAdapter(getActivity(), this, tabHost, viewPager);

		Bundle args = new Bundle();
		args.putBoolean("from_tab", true);
		args.putInt("pcate_id", 1);
		tabsAdapter.addTab(tabHost.newTabSpec("tab1").setIndicator("tab1"),
				GoodsGridFragment.class, args);
		// A fresh Bundle is needed because TabInfo keeps the Bundle it is given, so reusing the
		// first one would make both pages read pcate_id 2.
		args = new Bundle();
		args.putBoolean("from_tab", true);
		args.putInt("pcate_id", 2);
		tabsAdapter.addTab(tabHost.newTabSpec("tab2").setIndicator("tab2"),
				GoodsGridFragment.class, args);
		// This replaces the tab listener the adapter registered in its constructor.
		tabHost.setOnTabChangedListener(new MallTabChangeListener(this));
		String tabId = "tab1";
		// On recreation the tag saved by onSaveInstanceState wins over the default "tab1".
		if (savedInstanceState != null) {
			tabId = savedInstanceState.getString("tab");
		}
		tabHost.setCurrentTabByTag(tabId);
		updateTabSelection(tabId);
		womanTab.setOnClickListener(new MallFirstTabClickListener(this));
		childTab.setOnClickListener(new MallSecondTabClickListener(this));
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (tabHost != null && outState != null) {
			outState.putString("tab", tabHost.getCurrentTabTag());
		}
	}

	/**
	 * Tags other than "tab1" or "tab2" leave both views as they were.
	 */
	private void updateTabSelection(String tabId) {
		if ("tab1".equals(tabId)) {
			childTab.setSelected(false);
			womanTab.setSelected(true);
		} else if ("tab2".equals(tabId)) {
			womanTab.setSelected(false);
			childTab.setSelected(true);
		}
	}

	public static class TabsAdapter extends FragmentPagerAdapter implements
			ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
		private final Context context;
		private final TabHost tabHost;
		private final ViewPager viewPager;
		/**
		 * Index i holds the i-th added tab, which is also the i-th tab in the TabHost and the page
		 * at position i.
		 */
		private final ArrayList<TabInfo> tabInfos = new ArrayList<TabInfo>();

		static final class TabInfo {
			private final String tag;
			private final Class<?> clz;
			private final Bundle args;

			TabInfo(String _tag, Class<?> _class, Bundle _args) {
				tag = _tag;
				clz = _class;
				args = _args;
			}
		}

		// The tabs only serve as indicators; the pages are shown by the ViewPager.
		static class EmptyTabContentFactory implements TabHost.TabContentFactory {
			private final Context context;

			public EmptyTabContentFactory(Context context) {
				this.context = context;
			}

			@Override
			public View createTabContent(String tag) {
				View v = new View(context);
				v.setMinimumWidth(0);
				v.setMinimumHeight(0);
				return v;
			}
		}

		public TabsAdapter(Context context, Fragment fragment, TabHost tabHost,
				ViewPager pager) {
			super(fragment.getChildFragmentManager());
			this.context = context;
			this.tabHost = tabHost;
			this.viewPager = pager;
			this.tabHost.setOnTabChangedListener(this);
			this.viewPager.setAdapter(this);
			this.viewPager.setOnPageChangeListener(this);
		}

		public void addTab(TabHost.TabSpec tabSpec, Class<?> clz, Bundle args) {
			// Each tab gets its own empty-content factory, and notifyDataSetChanged after the add
			// lets the pager pick up the new count.
			tabSpec.setContent(new EmptyTabContentFactory(context));
			String tag = tabSpec.getTag();
			TabInfo info = new TabInfo(tag, clz, args);
			tabInfos.add(info);
			tabHost.addTab(tabSpec);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return tabInfos.size();
		}

		@Override
		public Fragment getItem(int position) {
			TabInfo info = tabInfos.get(position);
			// A new fragment is built from the stored class name and args; FragmentPagerAdapter
			// calls this only when the fragment manager holds no fragment for that position yet.
			return Fragment.instantiate(context, info.clz.getName(), info.args);
		}

		@Override
		public void onTabChanged(String tabId) {
			int position = tabHost.getCurrentTab();
			// Passing false makes the pager jump to the matching page without a scroll animation.
			viewPager.setCurrentItem(position, false);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Keep the tab widget from taking focus while the tab is switched.
			TabWidget widget = tabHost.getTabWidget();
			int oldFocusability = widget.getDescendantFocusability();
			widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			tabHost.setCurrentTab(position);
			widget.setDescendantFocusability(oldFocusability);
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

	}
}
