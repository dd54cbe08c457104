/*
 * Hosts a two-tab selling screen: a TabHost provides the tab strip while a ViewPager shows the
 * pages, and the nested TabsAdapter keeps the two in step. onCreateView sets up the host, creates
 * the adapter, which attaches itself to the pager and both listeners, then adds a SellStepFragment
 * tab and a SellStandardFragment tab, each with an inflated indicator view. Its two callback
 * methods switch the current tab by index, and the adapter carries that choice over to the pager.
 * Page tracking starts in onResume and ends in onPause under the name tab_sell.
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
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.fragments.BaseFragment;

import java.util.ArrayList;

public class SellTabFragment extends BaseFragment implements SellStandardFragment.OnAllBrandsListener,
        SellStepFragment.StandardTabListener {
    
    /**
     * Inflated without a parent so the TabHost can attach it; uses getActivity(), so the fragment
     * must be attached when this runs.
     */
    private View createIndicatorView(String label) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.sell_tab_indicator, null, false);
        TextView tabLabel = (TextView) v.findViewById(R.id.label);
        tabLabel.setText(label);
        return v;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sell_tab_fragment_screen, container, false);
        tabHost = (TabHost) v.findViewById(android.R.id.tabhost);
        // A TabHost found through findViewById needs setup() before any tab is added, since that
        // is where it locates its TabWidget and content area.
        tabHost.setup();

        mViewPager = (ViewPager) v.findViewById(R.id.pager);

        // Constructing the adapter also sets it on the pager and registers it for tab and page
        // changes, so taps and swipes are linked from here on.
        mTabsAdapter = new TabsAdapter(getActivity(), this, tabHost, mViewPager);

        // Tab order fixes the indexes used elsewhere: 0 is the step page and 1 the standard page.
        mTabsAdapter.addTab(tabHost.newTabSpec("simple").setIndicator(createIndicatorView("售卖衣服")),
                SellStepFragment.class, null);
        mTabsAdapter.addTab(tabHost.newTabSpec("contacts").setIndicator(createIndicatorView("售卖标准")),
                SellStandardFragment.class, null);
        
        v.findViewById(R.id.bottom_layout).setOnClickListener(
                new BottomClickListener(this));
        return v;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Paired with trackPageEnd in onPause, so every start reported for tab_sell has a matching
        // end.
        com.analytics.agent.PageTracker.trackPageStart("tab_sell");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.analytics.agent.PageTracker.trackPageEnd("tab_sell");
    }
    
    @Override
    public void onAllBrandsClick() {
        tabHost.setCurrentTab(2);
    }

    @Override
    public void showStandardTab() {
        // Index 1 is the second tab added in onCreateView; the adapter's onTabChanged then moves
        // the pager to that page.
        tabHost.setCurrentTab(1);
    }

    /**
     * Assigned in onCreateView; the tab callbacks rely on tabHost being set by then.
     */
    TabHost tabHost;
    ViewPager mViewPager;
    TabsAdapter mTabsAdapter;

    /**
     * Keeps a TabHost and a ViewPager in sync. Every tab gets an empty dummy view as its
     * content, while the pages themselves are shown by the ViewPager. Selecting a tab
     * switches the page, and switching the page selects the matching tab.
     */
    public static class TabsAdapter extends FragmentPagerAdapter implements
            ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
        private final Context mContext;
        private final TabHost mTabHost;
        private final ViewPager mViewPager;
        private final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();

        /**
         * Holds what getItem needs to build a page later: the fragment class and its arguments,
         * with tag copied from the TabSpec.
         */
        static final class TabInfo {
            private final String tag;
            private final Class<?> clazz;
            private final Bundle args;

            TabInfo(String _tag, Class<?> _class, Bundle bundle) {
                tag = _tag;
                clazz = _class;
                args = bundle;
            }
        }

        /**
         * TabHost requires content for every tab; a plain zero-size view satisfies that while the
         * pager shows the real page.
         */
        static class DummyTabContentFactory implements TabHost.TabContentFactory {
            private final Context mContext;

            public DummyTabContentFactory(Context context) {
                mContext = context;
            }

            @Override
            public View createTabContent(String tag) {
                View v = new View(mContext);
                v.setMinimumWidth(0);
                v.setMinimumHeight(0);
                return v;
            }
        }

        public TabsAdapter(Context context, Fragment fragment, TabHost tabHost,
                ViewPager pager) {
            // The child fragment manager makes the page fragments belong to the hosting fragment
            // rather than to its activity.
            super(fragment.getChildFragmentManager());
            mContext = context;
            mTabHost = tabHost;
            mViewPager = pager;
            mTabHost.setOnTabChangedListener(this);
            mViewPager.setAdapter(this);
            mViewPager.setOnPageChangeListener(this);
        }

        /**
         * Tabs must be added in display order: a TabInfo's list index equals its TabHost tab
         * index, which onTabChanged and onPageSelected both depend on.
         */
        public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
            tabSpec.setContent(new DummyTabContentFactory(mContext));
            String tag = tabSpec.getTag();

            TabInfo info = new TabInfo(tag, clss, args);
            mTabs.add(info);
            mTabHost.addTab(tabSpec);
            c();
        }

        @Override
        public int getCount() {
            return mTabs.size();
        }

        @Override
        public Fragment getItem(int position) {
            TabInfo info = mTabs.get(position);
            // FragmentPagerAdapter calls getItem only when it has no fragment for that position
            // yet, so a fresh instance is built from the class name with the stored arguments.
            return Fragment.instantiate(mContext, info.clazz.getName(), info.args);
        }

        @Override
        public void onTabChanged(String tabId) {
            int position = mTabHost.getCurrentTab();
            // No smooth scroll, so a tap jumps straight to the page.
            mViewPager.setCurrentItem(position, false);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Block focus on the tab widget's children while the current tab is switched,
            // then restore the previous focusability.
            TabWidget widget = mTabHost.getTabWidget();
            int oldFocusability = widget.getDescendantFocusability();
            widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // This fires onTabChanged, which asks the pager for the position it already shows.
            mTabHost.setCurrentTab(position);
            widget.setDescendantFocusability(oldFocusability);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
