/*
 * Shows orders in four tabs that stay in step with a swipeable pager. onCreate builds a TabHost
 * and a ViewPager, and TabsAdapter links them: clicking a tab moves the pager, and swiping a page
 * selects the tab. Every tab uses the same list fragment class, with a "type" argument naming one
 * OrderFilter value. The current tab's tag is saved in onSaveInstanceState and restored at the end
 * of onCreate. When an existing instance receives a new intent whose pay_result is 2, it opens the
 * pay-success screen and passes along the share bean from that intent.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.utils.WeixinShareUtil;

import java.util.ArrayList;

public class HtOrderTabActivity extends BaseActivity {

    TabHost tabHost;
    ViewPager viewPager;
    TabsAdapter tabsAdapter;

    /**
     * Inflates tab_indicator with no parent and writes label into its label TextView; the returned
     * view becomes one tab's indicator.
     */
    private View createTabIndicator(String label) {
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.tab_indicator, null, false);
        TextView iconText = (TextView) v.findViewById(R.id.label);
        iconText.setText(label);
        return v;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ht_order_tab_screen);
        ((TextView)findViewById(R.id.title_text)).setText("");
        findViewById(R.id.title_left_layout).setOnClickListener(
                new TabFinishClickListener(this));

        tabHost = (TabHost)findViewById(android.R.id.tabhost);
        // setup() must run before any tab is added to a TabHost that is looked up by id rather
        // than hosted by a TabActivity.
        tabHost.setup();

        viewPager = (ViewPager)findViewById(R.id.pager);
        // With four tabs, a limit of three pages on each side keeps every created list fragment
        // alive, so swiping back to a tab does not recreate it.
        viewPager.setOffscreenPageLimit(3);

        // The constructor registers the adapter on both widgets and sets it as the pager's
        // adapter, so it must exist before any addTab call.
        tabsAdapter = new TabsAdapter(this, tabHost, viewPager);

        // Each tab gets a fresh Bundle because TabInfo keeps the reference as the fragment's
        // arguments; overwriting one shared Bundle would give every tab the last "type".
        Bundle bundle = new Bundle();
        bundle.putString("type", HtOrderListFragment.OrderFilter.UNPAID.name());
        // The order of the addTab calls fixes the pager positions: 0 unpaid, 1 progressing, 2
        // received, 3 all.
        tabsAdapter.addTab(tabHost.newTabSpec("tab1").setIndicator(createTabIndicator("")),
                HtOrderListFragment.class, bundle);
        bundle = new Bundle();
        bundle.putString("type", HtOrderListFragment.OrderFilter.PROGRESSING.name());
        tabsAdapter.addTab(tabHost.newTabSpec("tab2").setIndicator(createTabIndicator("")),
                HtOrderListFragment.class, bundle);
        bundle = new Bundle();
        bundle.putString("type", HtOrderListFragment.OrderFilter.RECEIVED.name());
        tabsAdapter.addTab(tabHost.newTabSpec("tab3").setIndicator(createTabIndicator("")),
                HtOrderListFragment.class, bundle);
        bundle = new Bundle();
        bundle.putString("type", HtOrderListFragment.OrderFilter.ALL.name());
        tabsAdapter.addTab(tabHost.newTabSpec("tab4").setIndicator(createTabIndicator("")),
                HtOrderListFragment.class, bundle);

        // If the saved tag differs from the current tab, switching fires onTabChanged, which moves
        // the pager to the matching page.
        if (savedInstanceState != null) {
            tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra reads as 0 and, like any value other than 2, takes the empty default
        // branch; share is passed on even when it is null.
        int result = intent.getIntExtra("pay_result", 0);
        WeixinShareUtil.ShareBean share = intent.getParcelableExtra("share_bean");
        switch (result) {
            case 2:
                navigateToPaySuccess(share);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This tag is what onCreate reads back under "tab" when the activity is recreated.
        outState.putString("tab", tabHost.getCurrentTabTag());
    }

    private void navigateToPaySuccess(WeixinShareUtil.ShareBean share) {
        Intent intent = new Intent();
        intent.setClass(this, HtPaySuccessActivity.class);
        intent.putExtra("share_bean", share);
        startActivity(intent);
    }

    /**
     * The index in tabInfos is both the tab index and the pager position, because addTab appends
     * to the list and to the TabHost in the same call.
     */
    public static class TabsAdapter extends FragmentPagerAdapter implements TabHost.OnTabChangeListener,
            ViewPager.OnPageChangeListener {

        private final Context context;
        private final TabHost tabHost;
        private final ViewPager viewPager;
        private final ArrayList<TabInfo> tabInfos = new ArrayList<TabInfo>();

        /**
         * Holds a tab's tag, fragment class and fragment arguments; getItem reads only the class
         * and the arguments.
         */
        static final class TabInfo {

            private final String tag;
            private final Class<?> contentClass;
            private final Bundle args;

            TabInfo(String tag, Class<?> contentClass, Bundle args) {
                this.tag = tag;
                this.contentClass = contentClass;
                this.args = args;
            }
        }

        /**
         * TabHost needs content for every tab. This factory returns an empty zero-size view
         * because the visible content lives in the ViewPager.
         */
        static class TabContentFactoryImpl implements TabHost.TabContentFactory {

            private final Context context;

            public TabContentFactoryImpl(Context context) {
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

        public TabsAdapter(FragmentActivity activity, TabHost tabHost, ViewPager pager) {
            super(activity.getSupportFragmentManager());
            this.context = activity;
            this.tabHost = tabHost;
            this.viewPager = pager;
            this.tabHost.setOnTabChangedListener(this);
            this.viewPager.setAdapter(this);
            this.viewPager.setOnPageChangeListener(this);
        }

        public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
            // Content must be set before tabHost.addTab accepts the spec. notifyDataSetChanged
            // then tells the pager that getCount has grown.
            tabSpec.setContent(new TabContentFactoryImpl(context));
            String tag = tabSpec.getTag();
            TabInfo info = new TabInfo(tag, clss, args);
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
            return Fragment.instantiate(context, info.contentClass.getName(), info.args);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Blocks focus for the tab widget's children while the tab is switched, so no
            // indicator takes focus from the swipe, then restores the previous setting.
            // setCurrentTab also fires onTabChanged, which points the pager at the page it is
            // already on.
            TabWidget widget = tabHost.getTabWidget();
            int oldFocusability = widget.getDescendantFocusability();
            widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            tabHost.setCurrentTab(position);
            widget.setDescendantFocusability(oldFocusability);
        }

        @Override
        public void onTabChanged(String tag) {
            // Reads the index rather than using the tag, relying on tab index and pager position
            // being the same.
            int position = tabHost.getCurrentTab();
            viewPager.setCurrentItem(position);
        }
    }
}
