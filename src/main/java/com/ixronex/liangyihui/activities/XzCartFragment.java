/*
 * Shows the device-stored cart bag in a pull-to-refresh list fed by a CursorLoader over
 * CartGoodsProvider.contentUri. Every finished load swaps the cursor into XzCartAdapter and ends
 * any pull refresh. It then either shows the empty view or gathers all goods ids into a JSON array
 * for GoodsStateTask, whose answer reaches the adapter through setCartItemStates. The edit mode
 * lives in the adapter; onConfirm and onCancel change it and report it to the host found in
 * onAttach. onCreateView must run before onActivityCreated, because the latter and the loader
 * callbacks use the views it builds.
 */
package com.ixronex.liangyihui.activities;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.a.DialogListener;
import com.ixronex.liangyihui.activities.a.SwitchListener;
import com.ixronex.liangyihui.activities.adapters.XzCartAdapter;
import com.ixronex.liangyihui.base.fragments.BaseFragment;
import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.model.GoodsStateList;
import com.ixronex.liangyihui.provider.CartGoodsColumns;
import com.ixronex.liangyihui.provider.CartGoodsProvider;
import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.views.EmptyStateView;
import com.ixronex.liangyihui.views.pull.PullToRefreshListView;

import org.json.simple.JSONArray;

/**
 * First page of the cart pager: the "闲置" goods bag that CartGoodsProvider keeps on the device,
 * newest first. A row's button orders the goods ("支付") or deletes it ("删除": sold goods, or any
 * row in edit mode). After each load the server tells which goods are sold or discounted.
 */
public class XzCartFragment extends BaseFragment implements DialogListener,
        LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Asks api/check_goods_state/ about the listed goods and hands the answer to the adapter.
     * A failed request leaves every row unsold with no discount.
     */
    class GoodsStateTask extends BaseTask<Void, Void, GoodsStateList> {
        /**
         * JSON array text of the goods ids gathered in onLoadFinished, for example [12,7] for two
         * rows.
         */
        private final String idsJson;

        GoodsStateTask(Activity activity, String idsJson) {
            super(activity);
            this.idsJson = idsJson;
        }

        @Override
        protected GoodsStateList doInBackground(Activity activity, Void... params) {
            // Runs on the task's background thread. An ApiException is only printed, and the task
            // then returns null.
            try {
                return ApiManager.getInstance().client.checkGoodsState(idsJson);
            } catch (ApiException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Activity activity, GoodsStateList result) {
            // isAdded skips the update when the fragment was detached while the request was
            // running. A null result leaves the rows as they were.
            if (result != null && isAdded()) {
                adapter.setCartItemStates(result.goodsStates);
            }
        }
    }

    private PullToRefreshListView pullList;
    /**
     * Package-visible, so classes in this package can reach it. It holds no cursor until the first
     * load finishes.
     */
    XzCartAdapter adapter;
    private EmptyStateView emptyView;
    /**
     * Host that is told about edit mode changes. It stays null when neither the activity nor the
     * parent fragment implements SwitchListener, and every use checks for that.
     */
    private SwitchListener cartHost;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cart_xz_fragment_screen, container, false);
        pullList = (PullToRefreshListView) root.findViewById(R.id.list);
        ListView listView = pullList.getRefreshableView();
        pullList.setOnRefreshListener(new CartRefreshListener2(this));

        // The empty view also serves as the loading indicator: onActivityCreated shows loading,
        // and onLoadFinished switches to empty when no rows came back.
        emptyView = new EmptyStateView(getActivity(), new CartShopClickListener(this));
        emptyView.setEmptyText("闲置商品购物袋是空的");
        pullList.setEmptyView(emptyView);

        adapter = new XzCartAdapter(getActivity(), null, 0);
        adapter.setListener(new CartItemActionListener(this));
        listView.setAdapter(adapter);
        return root;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is checked first, so it wins when both the activity and the parent fragment
        // implement SwitchListener.
        if (activity instanceof SwitchListener) {
            cartHost = (SwitchListener) activity;
        } else if (getParentFragment() instanceof SwitchListener) {
            cartHost = (SwitchListener) getParentFragment();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        emptyView.showLoading();
        // The loader queries the bag again by itself whenever the provider reports a change (a
        // goods saved or removed).
        getLoaderManager().initLoader(0, null, this);
    }

    /**
     * Reads the bag again; from a pull the list's refresh state ends when the rows are in.
     */
    final void loadCart(boolean fromPull) {
        // restartLoader drops the running query and starts a new one under the same id 0, built
        // again by onCreateLoader.
        getLoaderManager().restartLoader(0, null, this);
    }

    /**
     * The title's edit/done button: toggles edit mode, in which every row offers delete.
     */
    @Override
    public void onConfirm() {
        // The adapter toggles first, so isEditMode already reports the new state when the host is
        // told.
        adapter.toggleEditMode();
        if (cartHost != null) {
            cartHost.onSwitched(adapter.isEditMode());
        }
    }

    /**
     * Leaves edit mode (page shown again or left).
     */
    @Override
    public void onCancel() {
        // The adapter is only toggled while in edit mode, so calling this twice still leaves edit
        // mode off. The host is told false even when nothing changed.
        if (adapter.isEditMode()) {
            adapter.toggleEditMode();
        }
        if (cartHost != null) {
            cartHost.onSwitched(false);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Null projection, selection and sort order ask the provider for every column of every
        // row, in the provider's default order.
        return new CursorLoader(getActivity(), CartGoodsProvider.contentUri, null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        adapter.swapCursor(data);
        // This runs after every load, not only after a pull, so the refresh header cannot stay
        // spinning.
        pullList.onRefreshComplete();
        if (adapter.isEmpty()) {
            emptyView.showEmpty();
            return;
        }
        JSONArray ids = new JSONArray();
        int column = data.getColumnIndex(CartGoodsColumns.goodsIdColumn.name);
        for (data.moveToFirst(); !data.isAfterLast(); data.moveToNext()) {
            ids.add(data.getInt(column));
        }
        // A new task starts for each load, so a provider change that reloads the bag also asks the
        // server again.
        new GoodsStateTask(getActivity(), ids.toJSONString()).execute();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Clears the adapter's cursor so the list stops reading from one the loader is about to
        // release.
        adapter.swapCursor(null);
    }
}
