/*
 * Lists the user's saved addresses in a pull-to-refresh list. It loads them through
 * LoadAddressListTask, with a flag that keeps two loads from overlapping. The task results update
 * the adapter and switch the empty view between loading, error and empty states. A context menu
 * deletes a row through DeleteItemTask. Addresses added or edited on a child screen come back
 * through onActivityResult. An empty message from SetDefaultAddressTask ends the screen with
 * RESULT_OK.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.adapters.AddressListAdapter;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.model.Address;
import com.ixronex.liangyihui.tasks.DeleteItemTask;
import com.ixronex.liangyihui.tasks.LoadAddressListTask;
import com.ixronex.liangyihui.tasks.SetDefaultAddressTask;
import com.ixronex.liangyihui.views.EmptyStateView2;
import com.ixronex.liangyihui.views.pull.PullRefresh;
import com.ixronex.liangyihui.views.pull.PullToRefreshListView;

import java.util.List;

public class AddressListActivity extends BaseActivity
                                    implements  DeleteItemTask.ResultListener,
                                                LoadAddressListTask.ResultListener,
                                                SetDefaultAddressTask.MessageListener {


    /**
     * True from the start of a load until onResult(List) arrives; while it is true, loadAddresses
     * starts no further task.
     */
    private boolean loading;
    private ListView listView;
    protected EmptyStateView2 emptyView;
    AddressListAdapter adapter;
    boolean fromNewOrder = false;

    String orderId;
    private PullToRefreshListView refreshList;

    /**
     * The loading state is shown only when the adapter has no rows, so a refresh over existing
     * data keeps the rows visible. A call made during a load still updates the indicators but does
     * not start a second task.
     */
    final void loadAddresses(boolean startLoad) {
        if (adapter.isEmpty()) {
            emptyView.showLoading();
        }
        if (startLoad) {
            refreshList.setRefreshing();
        }
        if (!loading) {
            loading = true;
            new LoadAddressListTask(AddressListActivity.this).execute();
        }
    }

    private PullRefresh.OnRefreshListener refreshListener = new AddressListRefreshListener(AddressListActivity.this);

    /**
     * A non-empty message is treated as a failure: it is shown and the row is kept. An empty
     * message removes the row with the given id.
     */
    @Override
    public void onResult(int id, String msg) {
        if(!TextUtils.isEmpty(msg)){
            ToastHelper.getInstance().showToast(msg);
        }else{
            adapter.removeAddress(id);
        }
    }

    /**
     * Clearing the loading flag here is what allows the next loadAddresses call to start a task.
     * The error or empty state is chosen only if the adapter still has no rows: a null list shows
     * the error view, and an empty list shows the empty text.
     */
    @Override
    public void onResult(List<Address> addresses) {
        refreshList.onRefreshComplete();
        loading = false;
        adapter.setAddresses(addresses);
        if(adapter.isEmpty()){
            if(addresses == null){
                emptyView.showError();
            }else{
                emptyView.showEmpty();
            }
        }
    }

    @Override
    public void onMessage(String msg) {
        if(TextUtils.isEmpty(msg)){
            setResult(RESULT_OK);
            finish();
        }else{
            ToastHelper.getInstance().showToast(msg);
        }
    }

    @Override
    public boolean shouldRegisterReceiver() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        if(resultCode == RESULT_OK){
            // Request code 0 adds the returned address and code 1 replaces an existing one. Other
            // codes, and any result other than RESULT_OK, are ignored.
            switch (requestCode){
                case 0:
                    Address address0 = (Address)data.getSerializableExtra("address");
                    adapter.addAddress(address0);
                    break;
                case 1:
                    Address address = (Address)data.getSerializableExtra("address");
                    adapter.updateAddress(address);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        switch (item.getItemId()) {
            case 0: {
                // The id from the context menu info is used as the adapter index. Menu item 0 is
                // the only action handled.
                Address address = (Address)adapter.getItem((int)info.id);
                // The address is deleted by its addrId; the outcome comes back through
                // onResult(int, String).
                new DeleteItemTask(AddressListActivity.this, "删除中，请稍候...", address.addrId)
                        .execute();
                break;
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_list_screen);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id");
        fromNewOrder = intent.getBooleanExtra("from_new_order", false);
        ((TextView) findViewById(R.id.title_text)).setText("收货地址");
        TextView rightButtonText = (TextView) findViewById(R.id.title_right_button);
        View rightLayout = findViewById(R.id.title_right_layout);
        rightLayout.setOnClickListener(new AddressListEditToggleListener(AddressListActivity.this,rightButtonText));
        System.out.println("fromNewOrder>>>>>>>>>>>>>>>>>>>" + fromNewOrder);
        // Choose mode applies when an order id is given or the screen is opened from a new order.
        // Otherwise the right title button is hidden, and the adapter is built with the flag
        // inverted.
        boolean isChooseMode = true;
        if(TextUtils.isEmpty(orderId) && !fromNewOrder){
            rightLayout.setVisibility(View.GONE);
            isChooseMode = false;
        }
        findViewById(R.id.title_left_layout).setOnClickListener(new AddressListBackClickListener(AddressListActivity.this));
        refreshList = (PullToRefreshListView)findViewById(R.id.list);
        listView = (ListView) refreshList.getRefreshableView();
        refreshList.setOnRefreshListener(refreshListener);
        emptyView = new EmptyStateView2(this);
        emptyView.setEmptyText("请添加收货地址");
        refreshList.setEmptyView(emptyView);

        listView.setFooterDividersEnabled(false);
        View footerView = View.inflate(this, R.layout.cart_list_footer_view, null);
        // Passing false makes the footer unselectable, so clicks on it are not treated as item
        // clicks.
        listView.addFooterView(footerView, null, false);

        adapter = new AddressListAdapter(this,!isChooseMode);
        listView.setAdapter(adapter);
        findViewById(R.id.add_button).setOnClickListener(new AddressListAddClickListener(AddressListActivity.this));
        // The first load is started without the pull-to-refresh indicator.
        loadAddresses(false);
        listView.setOnItemClickListener(new AddressListItemClickListener(AddressListActivity.this));
        listView.setOnCreateContextMenuListener(new AddressListContextMenuListener(AddressListActivity.this));
    }

}
