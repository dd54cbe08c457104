package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixronex.liangyihui.model.Address;
import com.ixronex.liangyihui.tasks.SetDefaultAddressTask;

/**
 * Click handler for the address list. The adapter index is the position minus one, so position 0
 * (likely a header row) is ignored.
 */
class AddressListItemClickListener implements AdapterView.OnItemClickListener {
    final AddressListActivity activity;

    AddressListItemClickListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
            int paramInt, long paramLong) {
        // Positions from 1 through getCount() map to adapter indexes 0 through getCount()-1.
        if ((paramInt <= 0) || (paramInt > activity.adapter.getCount()))
            return;
        Address localAddress = (Address) activity.adapter.getItem(paramInt - 1);
        // Edit mode takes priority over picking an address for an order.
        if (this.activity.adapter.isEditing()) {
            Intent localIntent2 = new Intent(activity, AddressEditActivity.class);
            localIntent2.putExtra("address", localAddress);
            activity.startActivityForResult(localIntent2, 1);
            return;
        }
        if (activity.fromNewOrder) {
            Intent localIntent1 = new Intent();
            localIntent1.putExtra("address", localAddress);
            // -1 is Activity.RESULT_OK; the chosen address goes back to the caller.
            activity.setResult(-1, localIntent1);
            activity.finish();
            return;
        }
        new SetDefaultAddressTask(activity, "设置中，请稍候...",
                activity.orderId, localAddress.addrId).execute(new Void[0]);
    }
}
