/*
 * Lists sell orders, one row each with the order number, piece count, total paid, status text and
 * a cover thumbnail. setOrders swaps in a new list and asks the list to redraw, and a null list
 * counts as empty. getView reuses a recycled row through the holder on its tag and hands the cover
 * to the image manager with a fade-in callback.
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
import com.ixronex.liangyihui.model.SellOrder;
import com.ixronex.liangyihui.manager.ImageLoaderManager;

import java.util.List;

public class OrderListAdapter2 extends BaseAdapter {

    private Context context;
    private final LayoutInflater inflater;
    private int enableColor;
    private int disableColor;
    private final ImageLoaderManager imageManager;
    private List<SellOrder> orders;

    public OrderListAdapter2(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        enableColor = this.context.getResources().getColor(R.color.coupon_enable_color);
        disableColor = this.context.getResources().getColor(R.color.coupon_disable_color);
        imageManager = ImageLoaderManager.getInstance();
    }

    /**
     * Returns the held list itself, not a copy, so changes made through it show only after
     * notifyDataSetChanged.
     */
    public List<SellOrder> getOrders() {
        return orders;
    }


    public void setOrders(List<SellOrder> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list is null before the first setOrders call and is reported as 0 rows, so getItem
        // and getView are not asked for any.
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        OrderViewHolder holder;
        if (view == null) {
            holder = new OrderViewHolder();
            // Inflating against the parent without attaching gives the row the parent's layout
            // params.
            view = inflater.inflate(R.layout.order_list_item_view, parent, false);
            holder.thumb = (ImageView) view.findViewById(R.id.goods_thumb_view);
            holder.orderNoText = (TextView) view.findViewById(R.id.order_no_text);
            holder.countText = (TextView) view.findViewById(R.id.count_text);
            holder.priceText = (TextView) view.findViewById(R.id.price_text);
            holder.statusText = (TextView) view.findViewById(R.id.status_text);
            // The holder on the tag lets recycled rows skip findViewById.
            view.setTag(holder);
        } else {
            holder = (OrderViewHolder) view.getTag();
        }

        SellOrder order = orders.get(position);
        holder.orderNoText.setText(order.orderId);
        // "共N件衣服" reads "N pieces of clothing in total"; for example, goodsCount 2 gives "共2件衣服".
        // totalPay gets a ￥ prefix.
        holder.countText.setText("共" + order.goodsCount + "件衣服");
        holder.priceText.setText("￥" + order.totalPay);
        holder.statusText.setText(order.statusDesc);
        String thumb = order.cover;
        // Without a cover the row shows the placeholder instead of a recycled row's thumbnail.
        imageManager.displayAvatar(thumb, holder.thumb, new OrderImageListener(this));
        return view;
    }

    public final class OrderViewHolder {
        public ImageView thumb;
        public TextView orderNoText;
        public TextView countText;
        public TextView priceText;
        public TextView statusText;
    }

}
