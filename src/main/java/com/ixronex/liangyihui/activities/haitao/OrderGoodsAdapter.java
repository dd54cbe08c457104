/*
 * Renders an order as a mixed list of three row kinds through ThreeTypeListAdapter: mall headers
 * (Mall), goods rows (Cart.CartEntry) and refund summaries (MallGroups.RefundGroup.RefundSummary).
 * Each createXView inflates a layout and stores a holder in the view's tag. The matching bindXView
 * reads that tag back to fill the row, so a view must come from its own create method before it is
 * bound. Clicks on goods rows go through OrderGoodsClickListener to the listener set with
 * setOnItemClickListener.
 */
package com.ixronex.liangyihui.activities.haitao;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.b.a.cart.Cart;
import com.ixronex.liangyihui.b.a.cart.Mall;
import com.ixronex.liangyihui.b.a.cart.MallGroups;
import com.ixronex.liangyihui.manager.ImageLoaderManager;

import java.util.List;

/**
 * 商城、商品与退款信息列表
 */
public class OrderGoodsAdapter extends ThreeTypeListAdapter {
    private final LayoutInflater inflater;
    private ImageLoaderManager imageLoaderManager;

    /**
     * Read directly by OrderGoodsClickListener when a goods row is tapped. It stays null until
     * setOnItemClickListener is called and is used there without a null check, so it must be set
     * before goods rows can be clicked.
     */
    OnItemClickListener itemClickListener;

    public OrderGoodsAdapter(final Context context, List<Object> values) {
        super(context, values);
        inflater = LayoutInflater.from(context);
        imageLoaderManager = ImageLoaderManager.getInstance();
    }

    @Override
    public View createFirstView(ViewGroup parent) {
        MallItemViewHolder firstViewHolder = new MallItemViewHolder();
        // The holder keeps the looked-up child views, so each bind reads them from the tag instead
        // of searching the layout again.
        View firstView = inflater.inflate(R.layout.ht_price_item_mall, null, false);
        firstViewHolder.itemView = firstView;
        firstViewHolder.icon = (ImageView) firstView.findViewById(R.id.country_icon);
        firstViewHolder.name = (TextView) firstView.findViewById(R.id.mall_name);
        // bindFirstView casts this tag back to MallItemViewHolder, so binding a view made by
        // another create method would throw ClassCastException.
        firstView.setTag(firstViewHolder);
        return firstView;
    }

    @Override
    public View createSecondView(ViewGroup parent) {
        CartItemViewHolder secondViewHolder = new CartItemViewHolder();
        View secondView = inflater.inflate(R.layout.ht_price_item_cart, null, false);
        secondViewHolder.itemView = secondView;
        secondViewHolder.icon = (ImageView) secondView.findViewById(R.id.cart_icon);
        secondViewHolder.name = (TextView) secondView.findViewById(R.id.name);
        secondViewHolder.price = (TextView) secondView.findViewById(R.id.price);
        secondViewHolder.num = (TextView) secondView.findViewById(R.id.num);
        secondViewHolder.attr = (TextView) secondView.findViewById(R.id.attr);
        secondView.setTag(secondViewHolder);
        return secondView;
    }

    @Override
    public View createThirdView(ViewGroup parent) {
        View view = inflater.inflate(R.layout.ht_order_refund_item_view, null, false);
        RefundItemViewHolder holder = new RefundItemViewHolder();
        holder.itemView = view;
        holder.paidValue = (TextView) view.findViewById(R.id.refund_paid_value);
        holder.shipValue = (TextView) view.findViewById(R.id.refund_ship_value);
        holder.amountValue = (TextView) view.findViewById(R.id.refund_amount_value);
        holder.status = (TextView) view.findViewById(R.id.refund_status);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindFirstView(View view, Mall mall, int position) {
        MallItemViewHolder holder = (MallItemViewHolder) view.getTag();
        // String concatenation converts the name, so a null name is displayed as the text null
        // rather than failing.
        holder.name.setText("" + mall.name + "");
        imageLoaderManager.displayLowQualityImage(mall.countryLogo, holder.icon, new SimpleImageLoadingListener());
    }

    @Override
    public void bindSecondView(View view, Cart.CartEntry cartEntry, int position) {
        CartItemViewHolder holder = (CartItemViewHolder) view.getTag();
        holder.name.setText(cartEntry.item.name);
        holder.num.setText("" + cartEntry.quantity);
        holder.price.setText("" + cartEntry.amount);
        // Builds the attribute line from size, color and width, skipping null parts. Size and
        // color are each followed by a space, so size "L" and color "Red" with no width give "L
        // Red " with a trailing space.
        StringBuilder attr = new StringBuilder();
        if (cartEntry.spec.size != null) {
            attr.append("" + cartEntry.spec.size + " ");
        }
        if (cartEntry.spec.color != null) {
            attr.append("" + cartEntry.spec.color + " ");
        }
        if (cartEntry.spec.width != null) {
            attr.append("" + cartEntry.spec.width);
        }
        holder.attr.setText(attr.toString());
        // A fresh listener is attached on every bind because a reused row view would otherwise
        // keep the position of the row it showed before.
        holder.itemView.setOnClickListener(
                new OrderGoodsClickListener(this, view, position)
        );
        // The spec's first image is shown as a small image in the row icon.
        imageLoaderManager.displaySmallImage(cartEntry.spec.firstImage(), holder.icon, new SimpleImageLoadingListener());
    }

    @Override
    public void bindThirdView(View view, MallGroups.RefundGroup.RefundSummary refundSummary, int position) {
        RefundItemViewHolder holder = (RefundItemViewHolder) view.getTag();
        // The paid amount, ship fee and refund amount are shown as their raw values turned into
        // text, with no formatting.
        holder.paidValue.setText("" + refundSummary.refundPaid);
        holder.shipValue.setText("" + refundSummary.refundShipFee);
        holder.amountValue.setText("" + refundSummary.refundAmount);
        if (refundSummary.refundShipFeeFlag) {
            holder.status.setText("");
        } else {
            holder.status.setText("");
        }
    }

    /**
     * The stored listener receives clicks from every goods row bound afterwards and also from rows
     * already bound, because the click listeners read the field at click time.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Each holder type is created in its createXView and retrieved through getTag in the matching
     * bindXView.
     */
    class MallItemViewHolder {
        public View itemView;
        public ImageView icon;
        public TextView name;
    }

    class CartItemViewHolder {
        public View itemView;
        public ImageView icon;
        public TextView name;
        public TextView price;
        public TextView num;
        public TextView attr;
    }

    class RefundItemViewHolder {
        public View itemView;
        private TextView paidValue;
        private TextView shipValue;
        private TextView amountValue;
        private TextView status;
    }

    /**
     * position is the adapter position captured when the row was bound, and
     * OrderGoodsClickListener passes 0 as id.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, long id);
    }


}
