/*
 * Shows the logged-in user's shopping cart as a pull-to-refresh list, with a bottom bar that holds
 * the total fee and a checkout countdown. onResume registers with CartManager and CartSyncService,
 * shows any cached items, then calls updateLoadingState. updateLoadingState calls loadCart at most
 * once until a response with updateNeeded true arrives through cartListener, or until the fragment
 * pauses. onCartResponse fills the adapter through setCartItems and then calls showCartSummary,
 * which starts the one-second countdown chain on handler. When the countdown reaches zero the cart
 * is cleared and a reload is requested; onPause removes the listeners and cancels pending ticks.
 */
package com.ixronex.liangyihui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.adapters.CartAdapter;
import com.ixronex.liangyihui.base.fragments.BaseFragment;
import com.ixronex.liangyihui.base.helpers.LoginGuard;
import com.ixronex.liangyihui.data.model.CartResponse;
import com.ixronex.liangyihui.managers.CartManager;
import com.ixronex.liangyihui.managers.UserSession;
import com.ixronex.liangyihui.service.CartSyncService;
import com.ixronex.liangyihui.utils.ViewAnimations;
import com.ixronex.liangyihui.views.EmptyStateView;
import com.ixronex.liangyihui.views.pull.PullToRefreshListView;
import com.ixronex.liangyihui.views.pull.listener.PullRefreshListener;

import java.util.List;

public class CartFragment extends BaseFragment {
    private PullToRefreshListView pullListView;
    private ListView listView;
    CartAdapter cartAdapter;
    private EmptyStateView emptyView;
    View loadingView;
    private TextView titleText;

    private TextView totalFeeText;
    private TextView expireTimeText;
    /**
     * Set from the "from_tab" argument in onCreate, which runs before onCreateView reads it; when
     * true, the back control in the title bar is hidden.
     */
    private boolean fromTab = false;
    private View bottomLayout;

    /**
     * True while a loadCart call is outstanding. updateLoadingState only calls loadCart when this
     * is false, and the flag is cleared by onCartResponse with updateNeeded true and by onPause,
     * so pull, sync and resume events cannot stack duplicate requests.
     */
    private boolean loadRequested = false;
    /**
     * Snapshot of the session taken in each onResume; updateLoadingState reads this instead of
     * asking UserSession again.
     */
    private boolean loggedIn = false;

    CartManager cartManager;
    private CartManager.CartListener cartListener = new CartManager.CartListener() {
        @Override
        public void onCartChanged(int count) {
            updateTitle();
        }

        @Override
        public void onCartLoaded(CartResponse result, boolean updateNeeded) {
            CartFragment.this.onCartResponse(result, updateNeeded);
        }
    };

    /**
     * Bound to the thread that creates the fragment; msg.obj must be an Integer number of
     * remaining seconds, posted through sendCountdown or the next countdown tick under what 0.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Integer seconds = (Integer) msg.obj;
            updateCountdown(seconds);
        }
    };

    /**
     * Pulling the list runs the same path as a manual reload, with the pull animation already
     * running.
     */
    private PullRefreshListener refreshListener = new PullRefreshListener() {

        @Override
        public void onRefresh() {
            updateLoadingState(true);
        }
    };

    /**
     * A fresh listener is assigned here in each logged-in onResume, and onPause removes whichever
     * instance this field holds at that moment.
     */
    private CartSyncService.CartSyncListener cartSyncListener = new CartSyncService.CartSyncListener() {
        @Override
        public void onSyncFinish() {
            updateLoadingState(false);
        }
    };

    private void updateTitle() {
        int count = CartManager.getInstance().getItemCount();
        // For example, a count of 3 gives the title followed by "(3)", while a count of 0 shows
        // the bare title.
        String title = count > 0 ? "购物袋 (" + count + ")" : "购物袋";
        this.titleText.setText(title);
    }

    /**
     * Shows loading feedback and requests the cart; the parameter only decides whether the pull
     * animation is started. When logged out, any running pull refresh is stopped and nothing is
     * loaded.
     */
    private void updateLoadingState(boolean refreshListView) {
        if(!loggedIn){
            pullListView.finishRefresh();
            return;
        }

        // The empty view shows its spinner only when nothing is listed yet, so cached items stay
        // visible during a reload.
        if (cartAdapter.isEmpty()) {
            emptyView.showLoading();
        }
        if (loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (refreshListView) {
            pullListView.startRefresh();
        }
        if (!loadRequested) {
            loadRequested = true;
            cartManager.loadCart();
        }

    }

    /**
     * Removing queued what-0 messages first keeps a single countdown chain alive. Each new cart
     * summary then restarts the clock from its own expireSeconds, instead of two chains each
     * ticking once per second.
     */
    private void sendCountdown(int remainSeconds) {
        handler.removeMessages(0);
        Message message = handler.obtainMessage(0, remainSeconds);
        handler.sendMessage(message);
    }

    /**
     * Works only while the bottom bar is visible; a hidden bar cancels pending ticks. This handler
     * sets the text once per message and posts the next tick one second later while time remains.
     */
    private void updateCountdown(int seconds) {
        if (bottomLayout.getVisibility() != View.VISIBLE) {
            handler.removeMessages(0);
            return;
        }

        // When time runs out, the cart is cleared locally and setCartItems receives null items,
        // which shows the error view and hides the bar. A new load is then requested; the text
        // below still shows 00:00, and no further tick is posted.
        if (seconds == 0) {
            cartManager.clearCart();
            setCartItems(null, false);
            updateLoadingState(false);
        }
        // For example, 125 seconds gives 2 and 5 and the text "02:05"; the next tick, posted 1000
        // ms later, carries 124.
        int minute = seconds / 60;
        int second = seconds % 60;
        String remainText = String.format("%02d:%02d", minute, second);
        expireTimeText.setText(remainText);
        if (seconds > 0) {
            handler.sendMessageDelayed(handler.obtainMessage(0, seconds - 1), 1000);
        }
    }

    /**
     * Skips the animation when the bar is already in the requested state, so repeated calls do not
     * replay it.
     */
    private void toggleBottomBar(boolean show) {
        if (show) {
            if (bottomLayout.getVisibility() != View.VISIBLE) {
                ViewAnimations.showAnimated(bottomLayout);
            }
        } else {
            if (bottomLayout.getVisibility() != View.GONE) {
                ViewAnimations.hideAnimated(bottomLayout);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cart_list_screen, container, false);
        titleText = (TextView) rootView.findViewById(R.id.title_text);
        updateTitle();
        ImageView rightImage = (ImageView) rootView.findViewById(R.id.title_right_button);
        rightImage.setImageResource(R.mipmap.title_goods_history_icon);
        View rightLayout = rootView.findViewById(R.id.title_right_layout);
        rightLayout.setVisibility(View.VISIBLE);
        rightLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                m().startActivity(new Intent(m(), GoodsHistoryActivity.class));
            }
        });

        View leftLayout = rootView.findViewById(R.id.title_left_layout);
        // When opened as a tab the back control is hidden; otherwise a tap finishes the host
        // activity if it is non-null.
        if (fromTab) {
            leftLayout.setVisibility(View.GONE);
        } else {
            leftLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Activity activity = m();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
        }

        pullListView = (PullToRefreshListView) rootView.findViewById(R.id.list);
        listView = (ListView) pullListView.getRefreshableView();
        pullListView.setOnRefreshListener(refreshListener);

        listView.setFooterDividersEnabled(false);
        View footerView = View.inflate(getActivity(), R.layout.cart_list_footer_view, null);
        // The footer is added as not selectable, and footer dividers are turned off just above, so
        // no divider line is drawn before it.
        listView.addFooterView(footerView, null, false);

        loadingView = rootView.findViewById(R.id.inner_loading_layout);
        // Tapping the empty state sends a logged-out user to the login screen and otherwise
        // reloads with the pull animation.
        emptyView = new EmptyStateView(getActivity(), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UserSession session = UserSession.getInstance();
                if (!session.isLoggedIn()) {
                    Intent loginIntent = LoginGuard.createLoginIntent(m(), null);
                    m().startActivity(loginIntent);
                } else {
                    updateLoadingState(true);
                }
            }
        });
        pullListView.setEmptyView(emptyView);

        cartAdapter = new CartAdapter(getActivity());
        // When the adapter asks for data, the bottom bar is hidden and the title recounted, so the
        // bar only returns after the next showCartSummary.
        cartAdapter.setDataSourceListener(new CartAdapter.DataSourceListener() {

            @Override
            public void onRequestProviding() {
                toggleBottomBar(false);
                updateTitle();
            }
        });
        listView.setAdapter(cartAdapter);

        totalFeeText = (TextView) rootView.findViewById(R.id.total_fee_value);
        expireTimeText = (TextView) rootView.findViewById(R.id.expire_time);
        View payButton = rootView.findViewById(R.id.pay_layout);
        // Checkout needs a session; without one, the login screen is opened instead of order
        // confirmation.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 登陆拦截
                UserSession session = UserSession.getInstance();
                if (!session.isLoggedIn()) {
                    Intent loginIntent = LoginGuard.createLoginIntent(m(), null);
                    m().startActivity(loginIntent);
                } else {
                    Intent intent = new Intent(m(), OrderConfirmActivity.class);
                    m().startActivity(intent);
                }

            }
        });
        bottomLayout = rootView.findViewById(R.id.bottom_layout);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cartManager = CartManager.getInstance();
        Bundle bundle = getArguments();
        // Arguments are optional; without them, fromTab stays false.
        if (bundle != null) {
            this.fromTab = bundle.getBoolean("from_tab");
        }
    }

    /**
     * Must run after setCartItems so that isEmpty reflects the new items; the countdown is only
     * restarted when the cart has items.
     */
    public void showCartSummary(CartResponse result) {
        if (cartAdapter.isEmpty()) {
            toggleBottomBar(false);
        } else {
            sendCountdown(result.expireSeconds);

            // For example, a totalFee of 59.9 produces the text "￥59.9" through plain string
            // concatenation.
            String text = "￥" + result.totalFee;
            totalFeeText.setText(text);

            toggleBottomBar(true);
        }
    }

    public void onCartResponse(CartResponse result, boolean updateNeeded) {
        // Only a response with updateNeeded true ends the pull animation and frees loadRequested.
        // A null result is passed on as null items, which setCartItems treats as an error.
        if (updateNeeded) {
            pullListView.finishRefresh();
            loadRequested = false;
        }
        List<Object> goodsItems = result != null ? result.items : null;
        setCartItems(goodsItems, false);
        showCartSummary(result);
    }

    /**
     * Feeds the adapter and derives the empty, error and bar states from the result: an empty
     * adapter with null items shows the error view, and one with an empty list shows the
     * empty-cart view.
     */
    public void setCartItems(List<Object> items, boolean fromCache) {
        cartAdapter.setItems(items);
        updateTitle();

        if (cartAdapter.isEmpty()) {
            if (items == null) {
                emptyView.showError();
            } else {
                emptyView.showEmpty();
            }
            toggleBottomBar(false);
        } else if (fromCache) {
            toggleBottomBar(false);
        }
        // The inner loading view is hidden after every result, whether or not it has items.
        if (loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        com.analytics.agent.PageTracker.trackPageStart("tab_cart");

        // Registered on each resume and removed in onPause, so cart events only reach the fragment
        // while it is in the foreground.
        cartManager.addListener(cartListener);
        UserSession session = UserSession.getInstance();
        loggedIn = session.isLoggedIn();
        // A logged-out user gets the login hint, with no sync listener and no load request.
        if (!loggedIn) {
            emptyView.showLoginHint();
        } else {
            cartSyncListener = new CartSyncService.CartSyncListener() {
                @Override
                public void onSyncFinish() {
                    updateLoadingState(false);
                }
            };
            CartSyncService.getInstance().addListener(cartSyncListener);
            // Cached items are shown first so the list is filled while updateLoadingState(false)
            // requests a fresh load without the pull animation.
            List<Object> cachedItems = cartManager.getCachedItems();
            if (cachedItems != null) {
                setCartItems(cachedItems, true);
            }
            updateLoadingState(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        com.analytics.agent.PageTracker.trackPageEnd("tab_cart");

        cartManager.removeListener(cartListener);
        // Cleared so that a load still outstanding at pause does not block the request on the next
        // resume.
        loadRequested = false;
        if (cartSyncListener != null) {
            CartSyncService.getInstance().removeListener(cartSyncListener);
        }
        // Stops the countdown chain; showCartSummary restarts it after the next response.
        handler.removeMessages(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
