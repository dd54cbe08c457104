/*
 * Builds the personal info tab: the login state, the balance and coupon counts, a recovery badge,
 * and a list of entry points each wired to its own click listener. refreshLoginState switches the
 * views between the logged-in and logged-out layouts, and calls refreshCounts only when logged in.
 * Login changes reach the fragment in two ways: a request-code-200 activity result, and a
 * DataChangeListener registered with UpdateDataManager between onActivityCreated and onDestroy.
 * onResume reads the current score from Settings to show or hide the badge. The hosting activity
 * must implement UnlinkCallback, or onAttach throws.
 */
package com.ixronex.liangyihui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.fragments.BaseFragment;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.manager.UpdateDataManager;
import com.ixronex.liangyihui.settings.Settings;

public class SelfInfoFragment extends BaseFragment {

    private View loginLayout;
    private TextView userName;
    private View logoutButton;
    private TextView balanceNum;
    private TextView couponNum;
    private ImageView recoveryBadge;
    private Button loginButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.selfinfo_fragment_screen, container, false);
        logoutButton = view.findViewById(R.id.logout_button);
        logoutButton.setOnClickListener(new LogoutClickListener(this));
        loginLayout = view.findViewById(R.id.login_layout);
        loginButton = (Button) view.findViewById(R.id.login_btn);
        userName = (TextView) view.findViewById(R.id.user_name);
        recoveryBadge = (ImageView) view.findViewById(R.id.recovery_count);
        view.findViewById(R.id.ht_buy_order_layout).setOnClickListener(new HtBuyOrderClickListener(this));
        view.findViewById(R.id.ht_fav_layout).setOnClickListener(new HtFavClickListener(this));
        view.findViewById(R.id.view_layout).setOnClickListener(new ViewLayoutClickListener(this));
        view.findViewById(R.id.buy_order_layout).setOnClickListener(new BuyOrderClickListener(this));
        view.findViewById(R.id.sell_order_layout).setOnClickListener(new SellOrderClickListener(this));
        view.findViewById(R.id.ms_order_layout).setOnClickListener(new MsOrderClickListener(this));
        view.findViewById(R.id.public_layout).setOnClickListener(new PublicClickListener(this));
        view.findViewById(R.id.history_layout).setOnClickListener(new HistoryClickListener(this));
        view.findViewById(R.id.balance_layout).setOnClickListener(new BalanceClickListener(this));
        view.findViewById(R.id.coupon_layout).setOnClickListener(new CouponClickListener(this));
        view.findViewById(R.id.address_layout).setOnClickListener(new AddressClickListener(this));
        view.findViewById(R.id.card_layout).setOnClickListener(new CardClickListener(this));
        view.findViewById(R.id.feedback_layout).setOnClickListener(new FeedbackClickListener(this));
        view.findViewById(R.id.about_layout).setOnClickListener(new SelfAboutClickListener(this));
        view.findViewById(R.id.checkupdate_layout).setOnClickListener(new CheckUpdateClickListener(this));
        couponNum = (TextView) view.findViewById(R.id.coupon_num);
        balanceNum = (TextView) view.findViewById(R.id.balance_num);
        // Runs last because it touches the views looked up above; calling it earlier would meet
        // null fields.
        refreshLoginState();
        return view;
    }

    /**
     * Logged in: the phone number from Settings is shown as the user name, the logout button and
     * login layout appear, and the counts are refreshed. Logged out: only the login button is
     * shown, it gets its click listener here, and both count labels are hidden.
     */
    public void refreshLoginState() {
        boolean loggedIn = ApiManager.getInstance().isLoggedIn();
        if (loggedIn) {
            userName.setText(Settings.getInstance().getPhoneNum());
            logoutButton.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
            refreshCounts();
        } else {
            loginButton.setVisibility(View.VISIBLE);
            logoutButton.setVisibility(View.GONE);
            loginLayout.setVisibility(View.GONE);
            loginButton.setOnClickListener(new LoginClickListener(this));
            balanceNum.setVisibility(View.GONE);
            couponNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a RESULT_OK result with request code 200 refreshes the login views; any other code
        // or a cancelled result is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 200:
                    refreshLoginState();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Set in onAttach to the host activity, which the check there guarantees implements
     * UnlinkCallback.
     */
    UnlinkCallback unlinkCallback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Failing fast here means code using unlinkCallback never needs a null check while the
        // fragment is attached.
        if (activity instanceof UnlinkCallback) {
            unlinkCallback = (UnlinkCallback) activity;
        } else {
            throw new RuntimeException("Activity must implements UnlinkCallback");
        }
    }

    /**
     * The coupon label is fed by getCurrentRank and the balance label by getCurrentLevel. For
     * example, rank 3 shows "3张" and level 50 shows "￥50". A value of zero or below hides its
     * label.
     */
    public void refreshCounts() {
        Settings settings = Settings.getInstance();
        if (settings.getCurrentRank() > 0) {
            couponNum.setVisibility(View.VISIBLE);
            couponNum.setText(settings.getCurrentRank() + "张");
        } else {
            couponNum.setVisibility(View.GONE);
        }
        if (settings.getCurrentLevel() > 0) {
            balanceNum.setVisibility(View.VISIBLE);
            balanceNum.setText("￥" + settings.getCurrentLevel());
        } else {
            balanceNum.setVisibility(View.GONE);
        }
    }

    /**
     * Registered in onActivityCreated and removed in onDestroy; those two calls must stay paired,
     * or the listener outlives the fragment.
     */
    private UpdateDataManager.UpdateListener loginListener = new DataChangeListener(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        UpdateDataManager.getInstance().addListener(loginListener);
    }

    @Override
    public void onResume() {
        // The badge is re-read on every resume, so a score stored by RecoveryDetailActivity while
        // this tab was in the background shows up on return.
        super.onResume();
        // Paired with trackPageEnd in onPause so each visit to this tab is timed.
        com.analytics.agent.PageTracker.trackPageStart("tab_selfinfo");
        int currentScore = Settings.getInstance().getCurrentScore();
        if (currentScore > 0) {
            recoveryBadge.setVisibility(View.VISIBLE);
        } else {
            recoveryBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        com.analytics.agent.PageTracker.trackPageEnd("tab_selfinfo");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UpdateDataManager.getInstance().removeListener(loginListener);
    }

    /**
     * The contract the hosting activity must fulfil, as enforced in onAttach.
     */
    public interface UnlinkCallback {
        public void onUnlink();

        public void onUnlinkCancel();

        public void onUnlinkResult(Intent response);
    }
}
