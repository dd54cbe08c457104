/*
 * Shows a cart as a pull-to-refresh list backed by the shared OrderStateManager singleton, and
 * lets the user pick entries for checkout or switch the list into an edit mode. Selection is kept
 * in two sets taken from the manager, entry ids and mall ids, next to a running total and count
 * that drive the bottom bar. Selection changes go through setItemsSelected, updateGroupState,
 * toggleGroup and selectAll, and each ends by refreshing the bar or the select-all checkbox.
 * onCreate must run before onCreateView, and the manager listener is registered only between
 * onResume and onPause.
 */
package com.ixronex.liangyihui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.a.DialogListener;
import com.ixronex.liangyihui.activities.a.SwitchListener;
import com.ixronex.liangyihui.activities.haitao.CartAdapter2;
import com.ixronex.liangyihui.b.a.cart.Cart;
import com.ixronex.liangyihui.b.a.cart.Cart.CartEntry;
import com.ixronex.liangyihui.b.a.cart.Mall;
import com.ixronex.liangyihui.base.fragments.BaseFragment;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.manager.OrderStateManager;
import com.ixronex.liangyihui.views.EmptyStateView;
import com.ixronex.liangyihui.views.pull.PullRefresh;
import com.ixronex.liangyihui.views.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HtCartFragment extends BaseFragment implements DialogListener {

    private PullToRefreshListView pullList;
    private ListView listView;
    CartAdapter2 adapter;
    private OrderStateManager cartManager;
    private SwitchListener cartHost;
    private boolean fromTab = false;
    /**
     * Guards loadCurrentOrder so updateLoadState asks for the cart only once; setCartData clears
     * it when a refresh result arrives, and onPause clears it so the next resume can load again.
     */
    private boolean cartLoaded = false;
    /**
     * Set in onResume from ApiManager; while false, updateLoadState only stops the pull spinner
     * and loads nothing.
     */
    private boolean loggedIn = false;
    /**
     * Last non-null Cart passed to setCartData; recalcTotal and enterEditMode return early while
     * it is still null.
     */
    Cart cartData;
    /**
     * Selected entry ids; this initial set is replaced in onViewCreated by the set from
     * cartManager.getPendingNames().
     */
    HashSet<String> selectedIds = new HashSet<String>();
    /**
     * Selected mall ids: updateGroupState keeps a mall here exactly when every entry of that mall
     * is in selectedIds, and refreshSelectAll checks the select-all box only when every mall is
     * here.
     */
    HashSet<Integer> selectedGroupIds = new HashSet<Integer>();

    private View loadingLayout;
    EmptyStateView emptyView;
    private View editLayout;
    private View viewLayout;
    private View selectAllLayout;
    CheckBox checkBox;
    private Button delSoldButton;
    private Button delButton;
    private TextView totalFeeText;
    private Button calcButton;
    /**
     * Sum of entry.amount over the selection, changed step by step in setItemsSelected and rebuilt
     * from scratch in recalcTotal; it is shown after "￥" with no formatting.
     */
    private long totalPrice = 0;
    private int selectedCount;

    /**
     * Registered with the manager in onResume and removed in onPause.
     */
    private OrderStateManager.OrderStateListener cartListener = new CartSubmitCallback(
            this);

    private PullRefresh.OnRefreshListener refreshListener = new CartRefreshListener(
            this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ht_cart_list_screen, container,
                false);
        pullList = (PullToRefreshListView) root.findViewById(R.id.list);
        listView = pullList.getRefreshableView();
        pullList.setOnRefreshListener(refreshListener);
        listView.setFooterDividersEnabled(false);
        View footerView = View.inflate(getActivity(), R.layout.cart_list_footer_view, null);
        // Passing false for isSelectable keeps the footer from reacting to list clicks.
        listView.addFooterView(footerView, null, false);

        loadingLayout = root.findViewById(R.id.inner_loading_layout);
        emptyView = new EmptyStateView(getActivity(), new CartGoodsGridClickListener(
                this));
        emptyView.setEmptyText("海淘商品购物袋是空的");
        pullList.setEmptyView(emptyView);

        // cartManager must already be set by onCreate(Bundle) before this runs, or this line throws. The
        // adapter gets the manager's pending sets, the same objects onViewCreated puts into the
        // selection fields.
        adapter = new CartAdapter2(getBaseActivity(),
                cartManager.getPendingIds(),
                cartManager.getPendingNames());
        // The listener receives this fragment, so row events can reach the package-private
        // selection methods below.
        adapter.setListener(new CartItemListener(this));
        listView.setAdapter(adapter);

        editLayout = root.findViewById(R.id.edit_layout);
        viewLayout = root.findViewById(R.id.view_layout);

        selectAllLayout = root.findViewById(R.id.select_all_layout);
        checkBox = (CheckBox) root.findViewById(R.id.check_box);

        delSoldButton = (Button) root.findViewById(R.id.del_sold_button);
        delSoldButton.setOnClickListener(new CartDeleteClickListener(this));

        delButton = (Button) root.findViewById(R.id.del_button);
        delButton.setOnClickListener(new CartBatchDeleteClickListener(this));
        selectAllLayout.setOnClickListener(new CartSelectAllClickListener(this));

        totalFeeText = (TextView) root.findViewById(R.id.total_fee_value);
        calcButton = (Button) root.findViewById(R.id.cal_button);
        calcButton.setOnClickListener(new CartCheckoutClickListener(this));

        return root;
    }

    /**
     * In edit mode, confirm submits the adapter's selected items as JSON through loadOrderById
     * with a progress message; outside edit mode it enters edit mode instead.
     */
    @Override
    public void onConfirm() {
        if (adapter.isEditing()) {
            String json = buildOrderJson();
            cartManager.loadOrderById(getActivity(), "提交中...", json);
        } else {
            enterEditMode();
        }
    }

    /**
     * Leaves edit mode if it is on; otherwise tells the host to switch back by calling
     * onSwitched(false).
     */
    @Override
    public void onCancel() {
        if (adapter.isEditing()) {
            exitEditMode();
        } else {
            cartHost.onSwitched(false);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is preferred as host, then the parent fragment; if neither implements
        // SwitchListener, cartHost stays null, which enterEditMode and exitEditMode check for.
        if (activity instanceof SwitchListener) {
            cartHost = (SwitchListener) activity;
        } else if (getParentFragment() != null
                && getParentFragment() instanceof SwitchListener) {
            cartHost = (SwitchListener) getParentFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cartManager = OrderStateManager.getInstance();
        Bundle args = getArguments();
        if (args != null) {
            fromTab = args.getBoolean("from_tab");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the selection fields to the manager's pending sets and zeroes the totals, which
        // recalcTotal rebuilds once rows arrive.
        selectedGroupIds = cartManager.getPendingIds();
        selectedIds = cartManager.getPendingNames();
        selectedCount = 0;
        totalPrice = 0;
    }

    /**
     * A null cart keeps the previous cartData but still passes null to setItems, which shows the
     * error state if the list ends up empty.
     */
    public void setCartData(Cart cartData, boolean fromRefresh) {
        if (cartData != null) {
            this.cartData = cartData;
            if (!cartData.entriesByMall.isEmpty()) {
            }
        }
        // Finishing a refresh clears cartLoaded so the next updateLoadState call can request the
        // cart again.
        if (fromRefresh) {
            pullList.onRefreshComplete();
            cartLoaded = false;
        }
        if (loadingLayout.getVisibility() != View.GONE) {
            loadingLayout.setVisibility(View.GONE);
        }
        // In edit mode the adapter keeps its edit snapshot; new rows appear only after
        // exitEditMode reloads them from the manager.
        if (!adapter.isEditing()) {
            setItems(cartData != null ? cartData.rows : null, false);
        }
    }

    /**
     * Replaces the rows and recomputes totals; when nothing is shown, a null list picks the error
     * state and an empty one the empty state.
     */
    public void setItems(List<Object> items, boolean editable) {
        adapter.setItems(items);
        recalcTotal();
        if (adapter.isEmpty()) {
            if (items == null) {
                emptyView.showError();
            } else {
                emptyView.showEmpty();
            }
        }
    }

    /**
     * Sorts each selected id into one bucket: missing from entriesById, spec not enabled, or
     * quantity above onHand. Missing ids are dropped from the selection; a disabled spec is
     * reported before short stock, and null means checkout can go on. Example: selecting A with a
     * disabled spec and B with quantity 3 but onHand 2 returns the delisted message. Needs
     * cartData to be non-null.
     */
    final String validateSelection() {
        HashSet<String> gone = new HashSet<String>();
        HashSet<String> unshelved = new HashSet<String>();
        HashSet<String> unstocked = new HashSet<String>();
        for (String id : selectedIds) {
            CartEntry entry = cartData.entriesById.get(id);
            if (entry == null) {
                gone.add(id);
                continue;
            }
            if (!entry.spec.enable) {
                unshelved.add(id);
                continue;
            }
            if (entry.quantity > entry.spec.onHand) {
                unstocked.add(id);
                continue;
            }
        }
        // Removal waits until after the loop, since removing from selectedIds while iterating it
        // would throw ConcurrentModificationException.
        if (gone.size() > 0) {
            selectedIds.removeAll(gone);
        }
        if (unshelved.size() > 0) {
            return "您选中的商品中有已下架的";
        }
        if (unstocked.size() > 0) {
            return "您选中的商品中有库存不足的";
        }
        return null;
    }

    /**
     * Returns a new list, so callers can change it without touching the selection set.
     */
    final ArrayList<String> getSelectedIds() {
        ArrayList<String> ids = new ArrayList<String>();
        for (String id : selectedIds) {
            ids.add(id);
        }
        return ids;
    }

    /**
     * When logged in, shows the empty view's loading state if the list is empty and the overlay
     * otherwise. addMore stops the pull spinner at once, and the cart is requested only if no
     * request is already marked in cartLoaded.
     */
    void updateLoadState(boolean addMore) {
        if (!loggedIn) {
            pullList.onRefreshComplete();
        } else {
            if (adapter.isEmpty()) {
                emptyView.showLoading();
            } else {
                loadingLayout.setVisibility(View.VISIBLE);
            }
            if (addMore) {
                pullList.onRefreshComplete();
            }
            if (!cartLoaded) {
                cartLoaded = true;
                cartManager.loadCurrentOrder();
            }
        }
    }

    /**
     * Adds or removes each entry and adjusts total and count by its amount without checking its
     * current state, so callers must pass only entries whose state actually changes, as selectAll
     * and toggleGroup do. Example: removing entries worth 30 and 50 from a total of 100 leaves 20
     * and lowers the count by 2.
     */
    void setItemsSelected(boolean selected, CartEntry... list) {
        for (CartEntry entry : list) {
            if (selected) {
                selectedIds.add(entry.id);
                totalPrice += entry.amount;
                selectedCount++;
            } else {
                selectedIds.remove(entry.id);
                totalPrice -= entry.amount;
                selectedCount--;
            }
        }
        refreshSummary();
    }

    /**
     * Clears pending state and puts back the normal rows from the manager's current order, which
     * must be non-null here.
     */
    final void exitEditMode() {
        resetCart();
        editLayout.setVisibility(View.GONE);
        viewLayout.setVisibility(View.VISIBLE);
        adapter.updateItems(cartManager.getCurrentOrder().rows);
        if (cartHost != null) {
            cartHost.onSwitched(false);
        }
    }

    /**
     * Does nothing before the first cart arrives. Otherwise it snapshots each entry's quantity by
     * id and copies the rows into a new list, so the adapter's edit list is separate from
     * cartData.rows.
     */
    private void enterEditMode() {
        if (cartData == null) {
            return;
        }
        resetCart();
        HashMap<String, Integer> snapshot = new HashMap<String, Integer>();
        for (CartEntry entry : cartData.entriesById.values()) {
            snapshot.put(entry.id, entry.quantity);
        }
        List<Object> items = new ArrayList<Object>();
        for (Object item : cartData.rows) {
            items.add(item);
        }
        editLayout.setVisibility(View.VISIBLE);
        viewLayout.setVisibility(View.GONE);
        adapter.setData(snapshot, items, cartData.entriesById, cartData.malls);
        if (cartHost != null) {
            cartHost.onSwitched(true);
        }
    }

    /**
     * Sets the manager's pending state and the bottom bar back to zero; the bar then shows 0 until
     * the next selection change or recalcTotal.
     */
    private void resetCart() {
        cartManager.clearPending();
        totalPrice = 0;
        selectedCount = 0;
        checkBox.setChecked(false);
        totalFeeText.setText("￥0");
        calcButton.setText("结算(0)");
        calcButton.setEnabled(false);
        delButton.setText("删除(0)");
    }

    /**
     * The count comes from selectedIds.size(), not selectedCount. In edit mode only the delete
     * button's label changes; outside it, the checkout label, its enabled state and the total
     * change.
     */
    private void refreshSummary() {
        int count = selectedIds.size();
        if (!adapter.isEditing()) {
            calcButton.setText("结算(" + count + ")");
            if (selectedIds.size() > 0) {
                calcButton.setEnabled(true);
            } else {
                calcButton.setEnabled(false);
            }
            totalFeeText.setText("￥" + totalPrice);
        } else {
            delButton.setText("删除(" + count + ")");
        }
    }

    /**
     * Rebuilds total and count only from selected ids still present in cartData, so entries
     * removed by a refresh drop out. Example: a selection of A worth 40, B worth 60 and a missing
     * C gives total 100 and count 2. Skipped in edit mode and before any cart arrives.
     */
    private void recalcTotal() {
        if (cartData == null || adapter.isEditing()) {
            return;
        }
        totalPrice = 0;
        selectedCount = 0;
        for (String id : selectedIds) {
            CartEntry entry = cartData.entriesById.get(id);
            if (entry != null) {
                totalPrice += entry.amount;
                selectedCount++;
            }
        }
        calcButton.setText("结算(" + selectedCount + ")");
        if (selectedCount > 0) {
            calcButton.setEnabled(true);
        } else {
            calcButton.setEnabled(false);
        }
        totalFeeText.setText("￥" + totalPrice);
        refreshSelectAll();
    }

    /**
     * Produces {"entries":[{"spu":…,"spec":…,"quantity":…},…]} from the adapter's selection; the
     * LinkedHashMap keeps each entry's keys in that order.
     */
    private String buildOrderJson() {
        List<CartAdapter2.SelectedItem> items = adapter.getSelectedItems();
        List<Object> list = new ArrayList<Object>();
        for (CartAdapter2.SelectedItem item : items) {
            Map<String, Object> entryMap = new LinkedHashMap<String, Object>();
            entryMap.put("spu", item.productId);
            entryMap.put("spec", item.productName);
            entryMap.put("quantity", item.quantity);
            list.add(entryMap);
        }
        Map<String, Object> orderMap = new HashMap<String, Object>();
        orderMap.put("entries", list);
        return org.json.simple.JSONObject.toJSONString(orderMap);
    }

    /**
     * The box is checked only when at least one mall is selected and every mall in cartData is, so
     * an empty mall set always leaves it unchecked. The adapter is notified so its rows redraw
     * from the shared sets.
     */
    private void refreshSelectAll() {
        boolean all = !selectedGroupIds.isEmpty();
        if (all) {
            for (Mall mall : cartData.malls.values()) {
                if (!selectedGroupIds.contains(mall.id)) {
                    all = false;
                    break;
                }
            }
        }
        if (all)
            checkBox.setChecked(true);
        else
            checkBox.setChecked(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * After one entry changes, checks whether its whole mall is now selected and adds or removes
     * the mall id; refreshSelectAll runs only when the mall's state flips. The entry's mallId must
     * exist in malls and entriesByMall, or group.id or the loop throws NullPointerException.
     */
    void updateGroupState(CartEntry entry) {
        Mall group = cartData.malls.get(entry.item.mallId);
        boolean all = true;
        for (CartEntry item : cartData.entriesByMall.get(group.id)) {
            if (!selectedIds.contains(item.id)) {
                all = false;
                break;
            }
        }
        if (all && !selectedGroupIds.contains(group.id)) {
            selectedGroupIds.add(group.id);
            refreshSelectAll();
        } else if (!all && selectedGroupIds.contains(group.id)) {
            selectedGroupIds.remove(group.id);
            refreshSelectAll();
        }
    }

    /**
     * Collects only entries whose state differs from the target, which keeps the step-by-step sums
     * in setItemsSelected exact, then marks or clears every mall id. If all entries already match,
     * nothing changes, not even the mall set.
     */
    void selectAll(boolean selected) {
        List<CartEntry> list = new ArrayList<CartEntry>();
        for (CartEntry entry : cartData.entriesById.values()) {
            if (selected) {
                if (!selectedIds.contains(entry.id)) {
                    list.add(entry);
                }
            } else {
                if (selectedIds.contains(entry.id)) {
                    list.add(entry);
                }
            }
        }
        if (list.size() > 0) {
            setItemsSelected(selected,
                    list.toArray(new CartEntry[list.size()]));
            for (Mall group : cartData.malls.values()) {
                if (selected) {
                    if (!selectedGroupIds.contains(group.id)) {
                        selectedGroupIds.add(group.id);
                    }
                } else {
                    if (selectedGroupIds.contains(group.id)) {
                        selectedGroupIds.remove(group.id);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes the target from whether groupId is already in selectedGroupIds: present means select
     * the mall's entries, absent means clear them. entriesByMall must hold groupId, or the loop
     * throws NullPointerException.
     */
    void toggleGroup(int groupId) {
        boolean selected = selectedGroupIds.contains(groupId);
        List<CartEntry> members = cartData.entriesByMall.get(groupId);
        List<CartEntry> changedList = new ArrayList<CartEntry>();
        for (CartEntry member : members) {
            if (selected) {
                if (!selectedIds.contains(member.id)) {
                    changedList.add(member);
                }
            } else {
                if (selectedIds.contains(member.id)) {
                    changedList.add(member);
                }
            }
        }
        if (changedList.size() > 0) {
            setItemsSelected(selected,
                    changedList.toArray(new CartEntry[changedList.size()]));
            refreshSelectAll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        com.analytics.agent.PageTracker.trackPageStart("tab_cart");
        // The listener is added before any load starts, so a result from updateLoadState below can
        // reach this fragment.
        cartManager.addListener(cartListener);
        loggedIn = ApiManager.getInstance().isLoggedIn();
        if (!loggedIn) {
            emptyView.showNotLoggedIn();
        } else {
            // A cached order is shown right away outside edit mode, then updateLoadState requests
            // a fresh one.
            Cart cart = cartManager.getCurrentOrder();
            if (cart != null && !adapter.isEditing()) {
                setItems(cart.rows, true);
            }
            updateLoadState(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        com.analytics.agent.PageTracker.trackPageEnd("tab_cart");
        // Clearing cartLoaded lets the next onResume request the cart again.
        cartManager.removeListener(cartListener);
        cartLoaded = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
