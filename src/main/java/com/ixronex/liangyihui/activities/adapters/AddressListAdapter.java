/*
 * Backs a list view of addresses held in memory. setAddresses replaces the whole list, while
 * addAddress, updateAddress and removeAddress edit it in place by matching entries on addrId. Each
 * of these calls notifyDataSetChanged when it changes something, so the list redraws. getView
 * reuses row views through a holder stored as the view tag and shows each row's receiver, mobile,
 * region line and street. An edit-mode flag, given at construction and flipped by enterEditMode
 * and exitEditMode, decides whether the arrow image shows on every row.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.model.Address;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter extends BaseAdapter {

    /**
     * Null until setAddresses or addAddress is called, and getCount reports 0 while it is null.
     * The list passed to setAddresses is kept as the same reference, so the adapter's add, remove
     * and update calls change the caller's list too.
     */
    private List<Address> addresses;
    private final LayoutInflater inflater;
    private Context context;
    private boolean editMode = false;

    public AddressListAdapter(Context context, boolean editMode) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.editMode = editMode;
    }

    /**
     * The match is found first and removed only after the loop, so the list is never changed while
     * it is being iterated. Only the first entry with that addrId is removed. A null list or no
     * match does nothing and sends no refresh.
     */
    public void removeAddress(int addrId) {
        if (addresses == null) {
            return;
        }

        Address oldAddr = null;
        for (Address a : addresses) {
            if (a.addrId == addrId) {
                oldAddr = a;
                break;
            }
        }
        if (oldAddr != null) {
            this.addresses.remove(oldAddr);
            notifyDataSetChanged();
        }
    }

    public void addAddress(Address addr) {
        if (addr == null) {
            return;
        }
        if (addresses == null) {
            addresses = new ArrayList<Address>();
        }
        // New addresses go to index 0 so the latest one shows at the top. The list is created on
        // the first add if none was set.
        addresses.add(0, addr);
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference and always refreshes. A null list is allowed and shows as empty.
     */
    public void setAddresses(List<Address> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Refreshes only when the flag actually flips, so repeated calls do not redraw.
     */
    public void exitEditMode() {
        if (editMode) {
            editMode = false;
            notifyDataSetChanged();
        }
    }

    /**
     * Copies the six display fields from addr onto the stored entry with the same addrId, so the
     * stored object and its position stay the same. No match, a null addr or a null list leaves
     * everything unchanged and sends no refresh.
     */
    public void updateAddress(Address addr) {
        if (addr == null || addresses == null) {
            return;
        }

        Address address = null;
        for (Address a : addresses) {
            if (a.addrId == addr.addrId) {
                address = a;
                break;
            }
        }
        if (address != null) {
            address.receiver = addr.receiver;
            address.mobile = addr.mobile;
            address.province = addr.province;
            address.city = addr.city;
            address.district = addr.district;
            address.street = addr.street;
            notifyDataSetChanged();
        }
    }

    /**
     * Like exitEditMode, this redraws only when the flag changes, here from false to true.
     */
    public void enterEditMode() {
        if (!editMode) {
            editMode = true;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public Object getItem(int position) {
        // Needs a list that has been set and a position below getCount.
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids shift after addAddress or removeAddress.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder holder = null;
        // A row is inflated only when no recycled view is offered. It is inflated without
        // attaching to the parent, and its child views are cached in a holder on the tag so later
        // reuse skips findViewById.
        if (convertView == null) {
            holder = new AddressViewHolder();

            convertView = this.inflater.inflate(R.layout.address_list_item_view, parent, false);
            holder.rootView = convertView;
            holder.consigneeText = (TextView) convertView.findViewById(R.id.consignee);
            holder.mobileText = (TextView) convertView.findViewById(R.id.mobile);
            holder.addressText = (TextView) convertView.findViewById(R.id.address);
            holder.streetText = (TextView) convertView.findViewById(R.id.street);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.address_arrow);
            convertView.setTag(holder);
        } else {
            holder = (AddressViewHolder) convertView.getTag();
        }

        Address address = addresses.get(position);
        holder.consigneeText.setText(address.receiver);
        holder.mobileText.setText(address.mobile);
        // Province A, city B and district C show as "A B C". A null part shows as the text null
        // because of string concatenation.
        holder.addressText.setText(address.province + " " + address.city + " " + address.district);
        holder.streetText.setText(address.street);
        // Visibility is set in both branches because a recycled row may still carry the previous
        // edit state.
        if (editMode) {
            holder.arrowImage.setVisibility(View.VISIBLE);
        } else {
            holder.arrowImage.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Child views of one inflated row, looked up once and reused on every rebind.
     */
    public final class AddressViewHolder {
        public View rootView;
        public TextView consigneeText;
        public TextView mobileText;
        public TextView addressText;
        public TextView streetText;
        public ImageView arrowImage;
    }

}
