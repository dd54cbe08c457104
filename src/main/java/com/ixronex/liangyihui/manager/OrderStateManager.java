/*
 * A lazily made singleton holds the last good cart, the cart screen's selection and two listener
 * lists. The public load methods start CartLoadTask, CartUpdateTask or CartAddTask. Each task
 * calls back the matching onCart method, which keeps the cart only if it is ok, informs the full
 * listeners, then sends the entry count to the badge listeners. Static fields separately remember
 * one pending payment so that showPayResult can route back with the right share data.
 */
package com.ixronex.liangyihui.manager;

import android.app.Activity;
import android.content.Intent;

import com.ixronex.liangyihui.activities.TabMainActivity;
import com.ixronex.liangyihui.activities.haitao.HtOrderTabActivity;
import com.ixronex.liangyihui.b.a.cart.Cart;
import com.ixronex.liangyihui.model.ShareInfo;
import com.ixronex.liangyihui.utils.WeixinShareUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Keeps the haitao cart of the signed-in user: loads it, changes it, counts its entries for the
 * cart badge and tells the registered listeners on the main thread. It also keeps the cart
 * screen's selection across screens, and leads from a finished haitao payment to the result
 * page.
 */
public class OrderStateManager {

    /**
     * Cart events for screens that show the cart. A null or not-ok cart means the request failed.
     */
    public interface OrderStateListener {
        /** The cart was emptied locally after an order was placed. */
        void onReset();

        /** Answer to loadCurrentOrder. */
        void onLoaded(Cart cart);

        /** Answer to loadOrderById (quantities changed or entries deleted). */
        void onUpdated(Cart cart);

        /** Answer to loadOrderList (an item put into the cart). */
        void onPaid(Cart cart);
    }

    /**
     * Count events for the cart badge.
     */
    public interface OnOrderStateListener {
        /** The number of cart entries may have changed; it is getOrderCount(). */
        void onCount(int count);

        /** An item was put into the cart. */
        void onPaid();
    }

    private static OrderStateManager instance;

    /**
     * Static and set only by setShareInfo; they hold the last payment until it is replaced.
     */
    private static ShareInfo payShareInfo;
    private static String payOrderId;
    private static boolean payFromCheckout;

    private Cart currentOrder;
    /**
     * The cart screen's selection, kept here so it lasts between screens; reset clears it.
     */
    private final HashSet<Integer> pendingIds = new HashSet<Integer>();
    private final HashSet<String> pendingNames = new HashSet<String>();
    private final List<OrderStateListener> listeners = new ArrayList<OrderStateListener>();
    private final List<OnOrderStateListener> countListeners = new ArrayList<OnOrderStateListener>();

    /**
     * Synchronized so two threads that ask first still get one instance.
     */
    public static synchronized OrderStateManager getInstance() {
        if (instance == null) {
            instance = new OrderStateManager();
        }
        return instance;
    }

    public void addListener(OrderStateListener listener) {
        // A listener already added is not added twice, so it is never called twice for one event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void addListener(OnOrderStateListener listener) {
        if (!countListeners.contains(listener)) {
            countListeners.add(listener);
        }
    }

    public void removeListener(OrderStateListener listener) {
        listeners.remove(listener);
    }

    public void removeListener(OnOrderStateListener listener) {
        countListeners.remove(listener);
    }

    /**
     * The number of entries in the last loaded cart, 0 before one is loaded.
     */
    public int getOrderCount() {
        return currentOrder == null ? 0 : currentOrder.itemCount;
    }

    /**
     * The last cart loaded successfully, or null.
     */
    public Cart getCurrentOrder() {
        return currentOrder;
    }

    /**
     * Mall ids selected on the cart screen; the set is shared, not copied.
     */
    public HashSet<Integer> getPendingIds() {
        return pendingIds;
    }

    /**
     * Cart entry ids selected on the cart screen; the set is shared, not copied.
     */
    public HashSet<String> getPendingNames() {
        return pendingNames;
    }

    public void clearPending() {
        pendingIds.clear();
        pendingNames.clear();
    }

    /**
     * Loads the cart in the background; listeners get onLoaded.
     */
    public void loadCurrentOrder() {
        // No progress dialog; the result comes back through onCartLoaded.
        new CartLoadTask(this).execute();
    }

    /**
     * Sends the edited cart ({"entries":[{"spu","spec","quantity"}]}) with a progress dialog;
     * listeners get onUpdated.
     */
    public void loadOrderById(Activity activity, String progressText, String data) {
        new CartUpdateTask(this, activity, progressText, data).execute();
    }

    /**
     * Puts quantity pieces of one spec of a product into the cart with a progress dialog;
     * listeners get onPaid.
     */
    public void loadOrderList(Activity activity, String progressText, int sid, String sku, int quantity) {
        new CartAddTask(this, activity, progressText, sid, sku, quantity).execute();
    }

    /**
     * Forgets the cart and the selection after an order was placed, then loads what is left.
     */
    public void reset() {
        // Cleared first, so the onReset listeners and the count update that follow see 0 entries
        // before the reload answers.
        currentOrder = null;
        clearPending();
        // Iterating over a copy lets a listener add or remove listeners during its callback
        // without a ConcurrentModificationException.
        for (OrderStateListener l : new ArrayList<OrderStateListener>(listeners)) {
            l.onReset();
        }
        notifyCount();
        loadCurrentOrder();
    }

    final void onCartLoaded(Cart cart) {
        keep(cart);
        // Failed answers are passed on too, so screens can show an error while the kept cart stays
        // unchanged.
        for (OrderStateListener l : new ArrayList<OrderStateListener>(listeners)) {
            l.onLoaded(cart);
        }
        notifyCount();
    }

    final void onCartUpdated(Cart cart) {
        keep(cart);
        for (OrderStateListener l : new ArrayList<OrderStateListener>(listeners)) {
            l.onUpdated(cart);
        }
        notifyCount();
    }

    final void onCartAdded(Cart cart) {
        keep(cart);
        for (OrderStateListener l : new ArrayList<OrderStateListener>(listeners)) {
            l.onPaid(cart);
        }
        // Badge listeners hear onPaid only after a successful add, though onCount follows either
        // way.
        if (cart != null && cart.ok) {
            for (OnOrderStateListener l : new ArrayList<OnOrderStateListener>(countListeners)) {
                l.onPaid();
            }
        }
        notifyCount();
    }

    /**
     * Only a cart the server answered with status true replaces the current one.
     */
    private void keep(Cart cart) {
        // Example: after a good cart with 3 entries, a failed update leaves getOrderCount at 3.
        if (cart != null && cart.ok) {
            currentOrder = cart;
        }
    }

    private void notifyCount() {
        int count = getOrderCount();
        for (OnOrderStateListener l : new ArrayList<OnOrderStateListener>(countListeners)) {
            l.onCount(count);
        }
    }

    /**
     * Remembers the order being paid through an outside app, for showPayResult.
     */
    public static void setShareInfo(ShareInfo shareInfo, String orderId, boolean fromCheckout) {
        payShareInfo = shareInfo;
        payOrderId = orderId;
        payFromCheckout = fromCheckout;
    }

    /**
     * Shows the result page of the order given to setShareInfo.
     */
    public static void showPayResult(Activity activity) {
        // Before any setShareInfo, all three values are unset, so an empty ShareInfo, a null order
        // id and HtOrderTabActivity as the target are used.
        showResultPage(activity, payShareInfo, payOrderId, payFromCheckout);
    }

    /**
     * Goes back to the screen the payment started from (the tab screen after a checkout, else the
     * order list), which then opens the pay success page with the share for the order.
     */
    public static void showResultPage(Activity activity, ShareInfo shareInfo, String orderId, boolean fromCheckout) {
        Intent intent = new Intent();
        intent.setClass(activity, fromCheckout ? TabMainActivity.class : HtOrderTabActivity.class);
        // CLEAR_TOP with SINGLE_TOP closes the screens above an existing instance of the target
        // and hands this intent to that instance instead of starting a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("pay_result", 2);
        // A null share info is replaced with an empty one before the share bean is built.
        intent.putExtra("share_bean", WeixinShareUtil.ShareBean.fromShareInfoWithExtra(
                shareInfo != null ? shareInfo : new ShareInfo(), orderId));
        activity.startActivity(intent);
    }

    /**
     * Goes back to the tab screen, which opens the haitao order list.
     */
    public static void showOrderPage(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, TabMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Uses the same routing flags as showResultPage, with a different pay_result value and no
        // share data.
        intent.putExtra("pay_result", 3);
        activity.startActivity(intent);
    }
}
