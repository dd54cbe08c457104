/*
 * Renders a shipment as a mixed list of four row kinds through FourTypeListAdapter: mall headers
 * (Mall), goods rows (Cart.CartEntry), a NodeProgress bar for the ship status, and ship info lines
 * with text and time. Each createXView inflates a layout and stores a holder in the view's tag.
 * The matching bindXView casts that tag back, so a view must come from its own create method
 * before it is bound. Clicks on goods rows go through ShipStatusClickListener to the listener set
 * with setOnItemClickListener.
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
import com.ixronex.liangyihui.activities.haitao.widget.NodeProgress;
import com.ixronex.liangyihui.b.a.cart.Cart;
import com.ixronex.liangyihui.b.a.cart.Mall;
import com.ixronex.liangyihui.b.a.cart.MallGroups;
import com.ixronex.liangyihui.manager.ImageLoaderManager;

import java.util.List;

/**
 * 商城、商品与物流状态列表
 */
public class ShipStatusAdapter extends FourTypeListAdapter {
    private final LayoutInflater inflater;
    private ImageLoaderManager imageLoaderManager;

    /**
     * Read directly by ShipStatusClickListener on a goods-row click without a null check, so it
     * must be set through setOnItemClickListener before such a click.
     */
    OnItemClickListener itemClickListener;

    public ShipStatusAdapter(final Context context, List<Object> values) {
        super(context, values);
        inflater = LayoutInflater.from(context);
        imageLoaderManager = ImageLoaderManager.getInstance();
    }

    @Override
    public View createFirstView(ViewGroup parent) {
        MallItemViewHolder firstViewHolder = new MallItemViewHolder();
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
        // The holder keeps the five child views, so bindSecondView reads them from the tag instead
        // of searching the layout on every bind.
        secondView.setTag(secondViewHolder);
        return secondView;
    }

    @Override
    public View createThirdView(ViewGroup parent) {
        View view = inflater.inflate(R.layout.ht_order_ship_status_item_view, null, false);
        ShipProgressViewHolder holder = new ShipProgressViewHolder();
        holder.itemView = view;
        holder.progress = (NodeProgress) view.findViewById(R.id.node_progress);
        // bindThirdView expects a ShipProgressViewHolder in this tag.
        view.setTag(holder);
        return view;
    }

    @Override
    public View createFourthView(ViewGroup parent) {
        View view = inflater.inflate(R.layout.ht_order_ship_info_item_view, null, false);
        ShipInfoViewHolder holder = new ShipInfoViewHolder();
        holder.itemView = view;
        holder.info = (TextView) view.findViewById(R.id.status_info);
        holder.time = (TextView) view.findViewById(R.id.status_time);
        // bindFourthView expects a ShipInfoViewHolder in this tag.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindFirstView(View view, Mall mall, int position) {
        MallItemViewHolder holder = (MallItemViewHolder) view.getTag();
        // String concatenation converts the name, so a null name is displayed as the text null.
        holder.name.setText("" + mall.name + "");
        imageLoaderManager.displayLowQualityImage(mall.countryLogo, holder.icon, new SimpleImageLoadingListener());
    }

    @Override
    public void bindSecondView(View view, Cart.CartEntry cartEntry, int position) {
        CartItemViewHolder holder = (CartItemViewHolder) view.getTag();
        holder.name.setText(cartEntry.item.name);
        holder.price.setText("" + cartEntry.amount);
        holder.num.setText("" + cartEntry.quantity);
        // Builds the attribute line from size, color and width, skipping null parts. Size "42" and
        // width "W" with no color give "42 W".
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
        // A fresh listener is attached on every bind, so a reused row view reports its current
        // position rather than an earlier one.
        holder.itemView.setOnClickListener(
                new ShipStatusClickListener(this, view, position)
        );
        // The spec's first image is shown as a small image in the row icon.
        imageLoaderManager.displaySmallImage(cartEntry.spec.firstImage(), holder.icon, new SimpleImageLoadingListener());
    }

    @Override
    public void bindThirdView(View view, MallGroups.ShipmentGroup.MallShipment.ShipStatus shipStatus, int position) {
        ShipProgressViewHolder holder = (ShipProgressViewHolder) view.getTag();
        // Only statuses 1 to 8 show the bar, at node index status - 1; status 3, for example,
        // selects index 2. A status of 0 or below, or 9 and above, hides the bar with INVISIBLE,
        // which still keeps its space in the layout.
        if (shipStatus.status > 0 && shipStatus.status < 9) {
            holder.progress.setCurrentIndex(shipStatus.status - 1);
            holder.progress.setVisibility(View.VISIBLE);
        } else {
            holder.progress.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void bindFourthView(View view, MallGroups.ShipmentGroup.MallShipment.ShipInfo shipInfo, int position) {
        ShipInfoViewHolder holder = (ShipInfoViewHolder) view.getTag();
        // Shows the info text and its dateCreated string as given, without formatting.
        holder.info.setText(shipInfo.info);
        holder.time.setText(shipInfo.dateCreated);

    }

    /**
     * Clicks from rows already bound also reach the new listener, because ShipStatusClickListener
     * reads the field when clicked.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class MallItemViewHolder {
        public View itemView;
        public ImageView icon;
        private TextView name;
    }

    class CartItemViewHolder {
        public View itemView;
        private ImageView icon;
        private TextView name;
        private TextView price;
        private TextView num;
        private TextView attr;
    }

    class ShipProgressViewHolder {
        public View itemView;
        public NodeProgress progress;
    }

    class ShipInfoViewHolder {
        public View itemView;
        private TextView info;
        private TextView time;
    }

    /**
     * position is the adapter position captured when the row was bound, and
     * ShipStatusClickListener passes 0 as id.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, long id);
    }


}
