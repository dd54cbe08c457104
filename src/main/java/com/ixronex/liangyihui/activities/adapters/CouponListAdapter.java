/*
 * Adapter for a coupon list that always reports at least one row. With no coupons it draws a
 * single placeholder row that shows a loading indicator, a load-failed text (list is null) or an
 * empty text (list is empty); otherwise it draws one coupon row per entry. Data comes in through
 * setCoupons, which also clears the loading flag, or through appendCoupons, which prepends. When
 * the adapter is selectable, a coupon that is neither used nor expired is enabled, and its inner
 * view gets click handlers that forward to this adapter's item listeners.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.model.Coupon;

import java.util.List;

public class CouponListAdapter extends BaseAdapter {

	/**
	 * CouponClickListener and CouponLongClickListener read these fields when a click happens; a
	 * null listener makes that click do nothing.
	 */
	protected AdapterView.OnItemClickListener itemClickListener;
	protected AdapterView.OnItemLongClickListener itemLongClickListener;
	private final LayoutInflater inflater;
	private Context context;
	private List<Coupon> coupons;
	private boolean selectable;
	/**
	 * Set by showLoading and cleared only by setCoupons, not by appendCoupons; it affects only the
	 * placeholder row.
	 */
	private boolean loading;
	private int disabledColor, enabledColor;
	
	public CouponListAdapter(Context context, boolean selectable) {
		super();
		this.context = context;
        this.inflater = LayoutInflater.from(this.context);
		this.enabledColor = this.context.getResources().getColor(R.color.coupon_enable_color);
		this.disabledColor = this.context.getResources().getColor(R.color.coupon_disable_color);
        this.selectable = selectable;
	}

	/**
	 * Refreshes only while the placeholder is showing, because coupon rows ignore the flag.
	 */
	public void showLoading() {
		loading = true;
		if(coupons == null || coupons.size() == 0) {
			notifyDataSetChanged();
		}
	}
	
    /**
     * The availability test matches isEnabled; both listeners go on the inner view only, and each
     * captures this row's position.
     */
    protected void bindClickListeners(View root, View inner, int position, Coupon coupon) {
        boolean couponAvailable = this.selectable && !coupon.used && !coupon.expired;
        if(couponAvailable) {
            inner.setOnClickListener(new CouponClickListener(this, inner, position));
            inner.setOnLongClickListener(new CouponLongClickListener(this, inner, position));
        } else {
            inner.setOnClickListener(null);
            inner.setOnLongClickListener(null);
        }
    }
	
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
    	itemClickListener = listener;
    }
    
    // New coupons are inserted at the head of the existing list
    public void appendCoupons(List<Coupon> couponList) {
    	// With no list held yet, the caller's list object itself becomes the backing list, so
    	// later prepends change that same object; otherwise entries go in at index 0, e.g. holding
    	// [A,B] and passing [C,D] gives [C,D,A,B].
    	if(coupons == null)
    		coupons = couponList;
    	else
    		coupons.addAll(0, couponList);
    	notifyDataSetChanged();
    }
    
	public List<Coupon> getCoupons() {
		return coupons;
    }
    
	/**
	 * Passing null marks a failed load: the placeholder then shows the load-failed text instead of
	 * the empty text.
	 */
	public void setCoupons(List<Coupon> coupons) {
		this.coupons = coupons;
		loading = false;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null or empty list gives 1 (the placeholder); three coupons give 3.
		return coupons == null || coupons.size() == 0 ? 1 : coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are told apart by the holder type in the view tag, since a recycled view may come
		// from the other layout; a tag that doesn't match leaves holder null, which forces a fresh
		// inflate.
		if(coupons == null || coupons.size() == 0){
			EmptyViewHolder holder = null;
			if (convertView != null && convertView.getTag() instanceof EmptyViewHolder) {
	            holder = (EmptyViewHolder) convertView.getTag();
	        }
			if(holder == null){
				holder = new EmptyViewHolder();
	            convertView = inflater.inflate(R.layout.coupon_list_empty_layout, parent, false);
	            holder.emptyLayout = convertView.findViewById(R.id.empty_layout);
	            holder.loadingLayout = convertView.findViewById(R.id.loading_layout);
	            holder.emptyText = (TextView)convertView.findViewById(R.id.empty_text);
	            convertView.setTag(holder);
			}
			if(loading){
				if(holder.loadingLayout.getVisibility() != View.VISIBLE)
            		holder.loadingLayout.setVisibility(View.VISIBLE);
            	if(holder.emptyLayout.getVisibility() != View.GONE)
            		holder.emptyLayout.setVisibility(View.GONE);
			}
			else{
				if(holder.loadingLayout.getVisibility() != View.GONE)
					holder.loadingLayout.setVisibility(View.GONE);
            	if(holder.emptyLayout.getVisibility() != View.VISIBLE)
            		holder.emptyLayout.setVisibility(View.VISIBLE);
            	// A new adapter that has no data and no showLoading call has a null list and
            	// loading false, so it shows the load-failed text.
            	if(coupons == null)
            		holder.emptyText.setText(R.string.list_load_failed);
            	else
            		holder.emptyText.setText(R.string.coupon_list_load_empty);
			}
			return convertView;
		}
		
		CouponViewHolder holder = null;
		if (convertView != null && convertView.getTag() instanceof CouponViewHolder) {
            holder = (CouponViewHolder) convertView.getTag();
        }
		if (holder == null) {
            holder = new CouponViewHolder();
            convertView = inflater.inflate(R.layout.coupon_list_item_view, parent, false);
            holder.root = convertView;
            holder.innerView = convertView.findViewById(R.id.inner_view);
            holder.header = (TextView)convertView.findViewById(R.id.coupon_header);
            holder.valuePrefix = (TextView) convertView.findViewById(R.id.coupon_value_pre);
            holder.value = (TextView) convertView.findViewById(R.id.coupon_value);
            holder.priceLimit = (TextView) convertView.findViewById(R.id.price_limited);
            holder.timeLimit = (TextView) convertView.findViewById(R.id.time_limited);
            convertView.setTag(holder);
        }
		
        Coupon coupon = coupons.get(position);

		// Used is checked before expired, so a coupon that is both gets the used header; all five
		// texts are recoloured in each branch, so a reused row never keeps the previous coupon's
		// colour.
		if(coupon.used){
			holder.header.setText(R.string.coupon_type_used);
            holder.header.setTextColor(this.disabledColor);
            holder.valuePrefix.setTextColor(this.disabledColor);
            holder.value.setTextColor(this.disabledColor);
            holder.priceLimit.setTextColor(this.disabledColor);
            holder.timeLimit.setTextColor(this.disabledColor);
		}
		else if(coupon.expired){
			holder.header.setText(R.string.coupon_type_expired);
            holder.header.setTextColor(this.disabledColor);
            holder.valuePrefix.setTextColor(this.disabledColor);
            holder.value.setTextColor(this.disabledColor);
            holder.priceLimit.setTextColor(this.disabledColor);
            holder.timeLimit.setTextColor(this.disabledColor);
		}
		else{
			holder.header.setText(R.string.coupon_type_normal);
            holder.header.setTextColor(this.enabledColor);
            holder.valuePrefix.setTextColor(this.enabledColor);
            holder.value.setTextColor(this.enabledColor);
            holder.priceLimit.setTextColor(this.enabledColor);
            holder.timeLimit.setTextColor(this.enabledColor);
		}
		// The value, the price threshold and the raw expireTimestamp are put into the text as
		// given, without formatting.
		holder.value.setText(String.valueOf(coupon.value));
		holder.priceLimit.setText( "满" + coupon.priceLimit + "元可使用");
		holder.timeLimit.setText("有效期到" + coupon.expireTimestamp);

        // Listeners set on a row that was available are cleared when the recycled view later
        // shows an unavailable coupon.
        bindClickListeners(holder.root, holder.innerView, position, coupon);
		
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		// The placeholder row and non-selectable lists are never enabled; otherwise a row is
		// enabled exactly when its coupon is neither used nor expired.
		if(!this.selectable || coupons == null || coupons.size() == 0)
			return false;
		Coupon coupon = coupons.get(position);
		return !coupon.used && !coupon.expired;
	}

	public final class CouponViewHolder{
		public View root;
        public View innerView;
		public TextView header;
		public TextView valuePrefix;
		public TextView value;
		public TextView priceLimit;
		public TextView timeLimit;
	}

	public final class EmptyViewHolder {
        public View emptyLayout;
        public View loadingLayout;
        public TextView emptyText;
    }
}
