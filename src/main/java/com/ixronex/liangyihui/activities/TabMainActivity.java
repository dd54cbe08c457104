/*
 * Hosts the app's main screen: five fragments in a FragmentTabHost, switched by five custom
 * TabView buttons whose array order matches the addTab order, so a checked button's array index is
 * also its tab host index. The activity is the callback target for several tasks and fragments,
 * and turns their results into toasts, dialogs or new activities. One Handler, created with the
 * activity, carries work from listeners and task results onto its thread. Message 1 shows the
 * update prompt, and posted runnables refresh the cart badge. Listeners registered in onCreate are
 * removed in onDestroy.
 */
package com.ixronex.liangyihui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.haitao.HtOrderTabActivity;
import com.ixronex.liangyihui.activities.haitao.HtPaySuccessActivity;
import com.ixronex.liangyihui.activities.home.HomeFragment;
import com.ixronex.liangyihui.activities.home.SearchHelper;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.base.dialog.DialogHelper;
import com.ixronex.liangyihui.base.common.IntentFactory;
import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.base.views.tab.TabView;
import com.ixronex.liangyihui.model.OrderConfirm;
import com.ixronex.liangyihui.model.ProductDetailResponse;
import com.ixronex.liangyihui.model.UpdateInfo;
import com.ixronex.liangyihui.fragment.SellSureCardFragment;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.manager.OrderStateManager;
import com.ixronex.liangyihui.manager.UpdateDataManager;
import com.ixronex.liangyihui.provider.CartGoodsProvider;
import com.ixronex.liangyihui.settings.Settings;
import com.ixronex.liangyihui.tasks.CheckoutOrderTask;
import com.ixronex.liangyihui.tasks.LoadStatusTask;
import com.ixronex.liangyihui.tasks.LogoutTask;
import com.ixronex.liangyihui.utils.AppUtil;
import com.ixronex.liangyihui.utils.WeixinShareUtil;
import android.support.v4.app.FragmentTabHost;

public class TabMainActivity extends BaseActivity implements View.OnClickListener,
        CheckoutOrderTask.Callback,
        LoadStatusTask.ResultListener,
        SelfInfoFragment.UnlinkCallback,
        HomeFragment.HomeListener,
        TabView.OnCheckedChangeListener,
        SellSureCardFragment.ConfirmListener {

    private FragmentTabHost tabHost;
    OrderStateManager cartCountManager;

    private TabView tabs[];

    private TabView currentTab;

    private SearchHelper searchHelper;

    /**
     * Message what 1 carries an UpdateInfo in obj and shows a prompt whose positive button
     * downloads updateInfo.url; other what values are ignored. Both onResume and the update-check
     * result post here, so the dialog is always built inside handleMessage on this handler's
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Declared final so the anonymous click listener below can capture it.
                    final UpdateInfo updateInfo = (UpdateInfo) msg.obj;
                    new AlertDialog.Builder(TabMainActivity.this)
                            .setMessage("有新版本，是否立刻更新？")
                            .setPositiveButton("好",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            UpdateDataManager.getInstance().downloadApk(updateInfo.url, null);
                                        }
                                    })
                            .setNegativeButton("暂不",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tab_main_screen);

        searchHelper = new SearchHelper(this);

        tabHost = (FragmentTabHost) this.findViewById(android.R.id.tabhost);
        tabHost.setup(this, this.getSupportFragmentManager(), android.R.id.tabcontent);


        // Tab order defines indices 0 to 4, and onCheckedChanged maps a TabView to the same index,
        // so the tabs array below must be filled in this order.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("tab1"),
                HomeFragment.class, null);

        // Tabs 2 to 4 receive from_tab true in their arguments, and tab 2 also gets a title and
        // has_filter; tabs 1 and 5 get no arguments.
        Bundle b = new Bundle();
        b.putBoolean("from_tab", true);
        b.putString("title", "闲置");
        b.putBoolean("has_filter", true);
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("tab2"),
                GoodsGridFragment.class, b);


        // A new Bundle is created rather than modifying b, since the tab host keeps the earlier
        // bundle for creating tab 2's fragment later.
        b = new Bundle();
        b.putBoolean("from_tab", true);
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("tab3"),
                SellFragment.class, b);



        b = new Bundle();
        b.putBoolean("from_tab", true);
        tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator("tab4"),
                CartPagerFragment.class, b);

        tabHost.addTab(tabHost.newTabSpec("tab5").setIndicator("tab5"),
                SelfInfoFragment.class, null);

        // Index i of tabs must correspond to tab host index i: for example tab_search at index 3
        // selects the CartPagerFragment tab, and updateCartBadge writes its badge on tabs[3].
        tabs = new TabView[5];

        TabView tabView = (TabView) this.findViewById(R.id.tab_home);
        tabView.setOnCheckedChangeListener(this);
        tabs[0] = tabView;

        tabView = (TabView) this.findViewById(R.id.tab_message);
        tabView.setOnCheckedChangeListener(this);
        tabView.setOnClickListener(this);
        tabs[1] = tabView;

        tabView = (TabView) this.findViewById(R.id.tab_sell);
        tabView.setOnCheckedChangeListener(this);
        tabView.setOnClickListener(this);
        tabs[2] = tabView;
        tabView = (TabView) this.findViewById(R.id.tab_search);
        tabView.setOnCheckedChangeListener(this);
        tabView.setOnClickListener(this);
        tabs[3] = tabView;

        tabView = (TabView) this.findViewById(R.id.tab_selfinfo);
        tabView.setOnCheckedChangeListener(this);
        tabView.setOnClickListener(this);
        tabs[4] = tabView;


        // currentTab is assigned before setChecked so that, if TabView reports the change,
        // onCheckedChanged sees the same tab and neither dereferences a null currentTab nor
        // switches the host.
        currentTab = tabs[0];
        currentTab.setChecked(true);

        tabHost.setCurrentTab(0);

        // Order counts come from the shared OrderStateManager; the listener is removed in
        // onDestroy so the singleton stops calling back into this activity.
        cartCountManager = OrderStateManager.getInstance();
        cartCountManager.addListener(cartCountListener);

        // Cart changes are reposted through the handler, so updateCartBadge runs on its thread
        // after the current message rather than inside the provider's call.
        CartGoodsProvider.setListener(new CartGoodsProvider.CartChangeListener() {
            public void onCartChanged() {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        updateCartBadge();
                    }
                }, 0);
            }
        });
        // A pending update is offered by onResume, which also runs at startup.
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both registrations made in onCreate, so neither the order manager nor the cart
        // provider keeps notifying a destroyed activity.
        cartCountManager.removeListener(cartCountListener);
        CartGoodsProvider.clearListener();
    }

    /**
     * Opens the regular payment success screen with the share data and two message lines taken
     * from the incoming intent; onNewIntent is its only caller.
     */
    private void openPaySuccess(WeixinShareUtil.ShareBean shareBean, String orderMessage, String orderSubMessage) {
        Intent intent = new Intent();
        intent.setClass(this, PaySuccessActivity.class);
        intent.putExtra("share_bean", shareBean);
        intent.putExtra("order_message", orderMessage);
        intent.putExtra("order_sub_message", orderSubMessage);

        startActivity(intent);
    }

    private void openHtPaySuccess(WeixinShareUtil.ShareBean shareBean) {
        Intent intent = new Intent();
        intent.setClass(this, HtPaySuccessActivity.class);
        intent.putExtra("share_bean", shareBean);
        startActivity(intent);
    }

    private void openHtOrderTab() {
        Intent intent = new Intent();
        intent.setClass(this, HtOrderTabActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onUnlink() {
        // Logs out immediately, without the confirmation that onLogout shows.
        new LogoutTask(this, "注销中...").execute();
    }

    @Override
    public void onUnlinkCancel() {
        // While an update download is running, no new check starts and the user gets a toast
        // instead; otherwise LoadStatusTask runs with this activity as its context.
        if (UpdateDataManager.getInstance().isDownloading()) {
            ToastHelper.getInstance().showToast("已在下载新版本的app");
        } else {
            new LoadStatusTask(this, "检查中...").execute();
        }
    }


    @Override
    public void onResult(boolean result) {
        // The result flag is ignored; every call opens the same page in a web view intent.
        Intent intent = IntentFactory.createWebViewIntent(this, "http://shop.example/order/fill_order_ms", null);
        startActivity(intent);
    }

    @Override
    public void onUnlinkResult(Intent intent) {
        // A user who is not logged in gets a login intent that wraps the target intent; both paths
        // use request code 200.
        if (!ApiManager.getInstance().isLoggedIn()) {
            // 如果没登录，则跳转到登录界面
            startActivityForResult(IntentFactory.createLoginIntent(this, intent), 200);
        } else {
            startActivityForResult(intent, 200);
        }
    }

    @Override
    public void onResult(ProductDetailResponse.ProductDetail product, OrderConfirm orderEntry) {
        // Three outcomes: null gets a generic retry toast, success false shows the message carried
        // in the entry, and otherwise the confirmed order opens in OrderDetailActivity.
        if (orderEntry == null) {
            ToastHelper.getInstance().showToast("下单失败，请重试！");
        } else if (!orderEntry.success) {
            ToastHelper.getInstance().showToast(orderEntry.message);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, OrderDetailActivity.class);
            intent.putExtra("order_entry", orderEntry);
            startActivity(intent);
        }
    }

    @Override
    public void onHomeRefresh() {
        searchHelper.showSearch();
    }

    @Override
    public void onBackPressed() {
        // If handleBack returns true, the search helper has taken the press and the activity
        // stays; only false falls through to the default back behaviour.
        if (!searchHelper.handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Routing uses the pay_result extra, which defaults to 0 when absent. Value 1 opens
        // PaySuccessActivity, 2 opens HtPaySuccessActivity with only the share bean, 3 opens
        // HtOrderTabActivity, and any other value does nothing.
        int resultCode = intent.getIntExtra("pay_result", 0);
        switch (resultCode) {
            case 1:
                openPaySuccess(intent.getParcelableExtra("share_bean"),
                        intent.getStringExtra("order_message"),
                        intent.getStringExtra("order_sub_message"));
                break;
            case 2:
                openHtPaySuccess(intent.getParcelableExtra("share_bean"));
                break;
            case 3:
                openHtOrderTab();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(boolean hasError, UpdateInfo updateInfo) {
        // An error takes precedence over any update info. Null info without an error means no
        // newer version, so only a real update reaches the handler's dialog.
        if (hasError) {
            ToastHelper.getInstance().showToast("检查失败，请重试");
            return;
        }
        if (updateInfo == null) {
            ToastHelper.getInstance().showToast("当前已是最新版本");
            return;
        }

        Message msg = handler.obtainMessage(1);
        msg.obj = updateInfo;
        msg.sendToTarget();
    }

    /**
     * Asks for confirmation, then logs out.
     */
    public void onLogout() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("确定要退出登录吗？");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                new LogoutTask(TabMainActivity.this, "注销中...").execute();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        DialogHelper.showDialog(dialog.create());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // No prompt is offered while a download is already in progress; otherwise a pending
        // UpdateInfo from AppUtil goes to the handler as message 1.
        if (!UpdateDataManager.getInstance().isDownloading()) {
            UpdateInfo updateInfo = AppUtil.getUnsyncedUserInfo();
            if (updateInfo != null) {
                Message msg = handler.obtainMessage(1);
                msg.obj = updateInfo;
                msg.sendToTarget();
            }
        }

        // The selfinfo tab's tip is updated only for logged-in users; when logged out it keeps its
        // previous state. A score above 0 turns it on, and 0 or below turns it off.
        if (ApiManager.getInstance().isLoggedIn()) {
            if (Settings.getInstance().getCurrentScore() > 0) {
                tabs[4].setNewTipMsg(true);
            } else {
                tabs[4].setNewTipMsg(false);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The badge is the order manager's count plus the cart provider's count, so 2 and 3 give 5 on
     * tabs[3], and the view is touched only when the number changes. The null check covers calls
     * that arrive before onCreate has built the tabs array.
     */
    final void updateCartBadge() {
        if (tabs != null) {
            int count = cartCountManager.getOrderCount() + CartGoodsProvider.getCartCount();
            TabView cartTab = tabs[3];
            if (cartTab.getNewMessageCount() != count) {
                cartTab.setNewMessageCount(count);
            }

        }
    }

    /**
     * Initialised with the instance, so it exists before onCreate registers it and is the same
     * object that onDestroy removes.
     */
    private OrderStateManager.OnOrderStateListener cartCountListener = new OrderStateManager.OnOrderStateListener() {

        @Override
        public void onCount(int count) {
            // Like the cart listener, this defers the badge refresh onto the handler. The count
            // argument is not used, because updateCartBadge rereads both sources.
            handler.postDelayed(new Runnable() {
                public void run() {
                    updateCartBadge();
                }
            }, 0);
        }

        @Override
        public void onPaid() {

        }
    };

    @Override
    public void onCheckedChanged(TabView tabView, boolean isChecked) {
        // Acts only when a tab becomes checked and differs from currentTab; any uncheck
        // notification, including one caused by the line below, is filtered out by isChecked.
        if (isChecked && tabView != currentTab) {
            currentTab.setChecked(false);
            currentTab = tabView;

            // The index is the tab's position in tabs, so tab_sell gives 2, which selects the
            // SellFragment tab.
            int tabIndex = 0;
            for (TabView tab : tabs) {
                if (tab == currentTab) {
                    break;
                }

                tabIndex++;
            }

            tabHost.setCurrentTab(tabIndex);
        }
    }
}
