package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixronex.liangyihui.model.Address;
import com.ixronex.liangyihui.tasks.SetDefaultAddressTask;

/**
 * Click handler for the address list. The address is read through the list, so header and footer
 * rows (which hold none) are ignored.
 */
class AddressListItemClickListener implements AdapterView.OnItemClickListener {
    final AddressListActivity activity;

    AddressListItemClickListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
            int paramInt, long paramLong) {
        Object item = paramAdapterView.getItemAtPosition(paramInt);
        if (!(item instanceof Address))
            return;
        Address localAddress = (Address) item;
        // Edit mode takes priority over picking an address for an order.
        if (this.activity.adapter.isEditMode()) {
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
