/*
 * Draws the three row kinds that ThreeTypeItemAdapter supplies: an order header, one row for each
 * ordered item and an order footer. Each create method inflates a layout and keeps its child views
 * in a holder stored as the view tag. The matching bind method casts that tag back, so a view must
 * only be bound as the kind it was made for. Taps are routed through OrderItemClickListener
 * classes, each built from this adapter, the row view and the row position.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.b.a.cart.Cart;
import com.ixronex.liangyihui.b.a.cart.Order;
import com.ixronex.liangyihui.b.a.cart.OrderList;
import com.ixronex.liangyihui.manager.ImageLoaderManager;

/**
 * Haitao order list: per order a header (order number, state), its goods and a footer with the
 * sum and the actions. An unpaid order offers pay and delete, any other order its parcels.
 */
public class OrderListAdapter extends ThreeTypeItemAdapter {

    /**
     * MallOrder.status of an order that is not paid yet.
     */
    static final int STATUS_UNPAID = 0;

    /**
     * Actions that a host can receive for rows of this list, each reported with the row view, the
     * position and an id.
     */
    public interface ItemActionListener {
        void onItemClick(View itemView, int position, long itemId);

        void onItemSecondaryClick(View itemView, int position, long itemId);

        void onDeleteClick(View itemView, int position, long itemId);

        void onPayClick(View itemView, int position, long itemId);
    }

    private final LayoutInflater inflater;
    private final ImageLoaderManager imageLoader;
    /**
     * Package-visible, and null until setListener runs.
     */
    ItemActionListener listener;

    public OrderListAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        // A single shared loader instance serves the thumbnails of all item rows.
        imageLoader = ImageLoaderManager.getInstance();
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public View createFirstView(ViewGroup parent) {
        // Inflating with a null parent means the layout_ attributes of the root in the XML are not
        // applied; the list supplies its own layout params.
        View view = inflater.inflate(R.layout.ht_order_list_item_header, null, false);
        HeaderHolder holder = new HeaderHolder();
        holder.orderNoText = (TextView) view.findViewById(R.id.order_no_text);
        holder.statusText = (TextView) view.findViewById(R.id.status_text);
        // Keeping the holder in the tag saves repeated findViewById calls when the view is
        // recycled for another header.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindFirstView(View view, OrderList.OrderHeader header, int position) {
        HeaderHolder holder = (HeaderHolder) view.getTag();
        holder.orderNoText.setText(header.order.orderId);
        holder.statusText.setText(header.order.statusDis);
        // A new listener is made on every bind and captures the current position, so a recycled
        // view never reports the row it showed before.
        view.setOnClickListener(new OrderItemClickListenerA(this, view, position));
    }

    @Override
    public View createSecondView(ViewGroup parent) {
        View view = inflater.inflate(R.layout.ht_order_list_item_cart, null, false);
        ItemHolder holder = new ItemHolder();
        holder.icon = (ImageView) view.findViewById(R.id.cart_icon);
        holder.nameText = (TextView) view.findViewById(R.id.name);
        holder.priceText = (TextView) view.findViewById(R.id.price);
        holder.numText = (TextView) view.findViewById(R.id.num);
        holder.attrText = (TextView) view.findViewById(R.id.attr);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindSecondView(View view, Order.OrderItem item, int position) {
        ItemHolder holder = (ItemHolder) view.getTag();
        holder.nameText.setText(item.item.name);
        // The amount and the quantity are concatenated as they are, with no formatting: an amount
        // of 199 and a quantity of 2 read ￥199 and ×2.
        holder.priceText.setText("￥" + item.amount);
        holder.numText.setText("×" + item.quantity);
        // Only the spec parts that are present get joined. Size 42 and colour black with no width
        // give 尺码：42 颜色：black with a trailing space, and a spec with no parts leaves the line
        // empty.
        StringBuilder sb = new StringBuilder();
        if (item.spec.size != null) {
            sb.append("尺码：" + item.spec.size + " ");
        }
        if (item.spec.color != null) {
            sb.append("颜色：" + item.spec.color + " ");
        }
        if (item.spec.width != null) {
            sb.append("宽：" + item.spec.width);
        }
        holder.attrText.setText(sb.toString());
        imageLoader.displaySmallImage(item.spec.firstImage(), holder.icon, new SimpleImageLoadingListener());
        view.setOnClickListener(new OrderItemClickListenerE(this, view, position));
    }

    @Override
    public View createThirdView(ViewGroup parent) {
        View view = inflater.inflate(R.layout.ht_order_list_item_footer, null, false);
        FooterHolder holder = new FooterHolder();
        holder.numText = (TextView) view.findViewById(R.id.num_text);
        holder.priceText = (TextView) view.findViewById(R.id.price_text);
        holder.payButton = view.findViewById(R.id.pay_button);
        holder.delButton = view.findViewById(R.id.del_button);
        holder.viewButton = view.findViewById(R.id.view_button);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindThirdView(View view, OrderList.OrderFooter footer, int position) {
        FooterHolder holder = (FooterHolder) view.getTag();
        int count = 0;
        // The count adds up quantities, not entries: two entries with quantities 2 and 1 give
        // 共3件商品，合计.
        for (Cart.CartEntry entry : footer.order.entries) {
            count += entry.quantity;
        }
        holder.numText.setText("共" + count + "件商品，合计");
        holder.priceText.setText("￥" + footer.order.amountPay);
        // Both branches set all three buttons, because a recycled footer may still show the
        // buttons of another order.
        if (footer.order.status == STATUS_UNPAID) {
            holder.payButton.setVisibility(View.VISIBLE);
            holder.delButton.setVisibility(View.VISIBLE);
            holder.viewButton.setVisibility(View.GONE);
        } else {
            holder.payButton.setVisibility(View.GONE);
            holder.delButton.setVisibility(View.GONE);
            holder.viewButton.setVisibility(View.VISIBLE);
        }
        // Listeners go on all three buttons even when a button is hidden. A GONE view receives no
        // clicks, so only the visible buttons can fire.
        holder.payButton.setOnClickListener(new OrderItemClickListenerB(this, view, position));
        holder.delButton.setOnClickListener(new OrderItemClickListenerC(this, view, position));
        holder.viewButton.setOnClickListener(new OrderItemClickListenerD(this, view, position));
    }

    /**
     * Plain field holders, each filled once in its create method and read back on every bind.
     */
    static class HeaderHolder {
        TextView orderNoText;
        TextView statusText;
    }

    static class ItemHolder {
        ImageView icon;
        TextView nameText;
        TextView priceText;
        TextView numText;
        TextView attrText;
    }

    static class FooterHolder {
        TextView numText;
        TextView priceText;
        View payButton;
        View delButton;
        View viewButton;
    }
}
