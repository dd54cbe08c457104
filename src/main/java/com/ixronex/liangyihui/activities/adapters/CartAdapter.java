/*
 * Builds and fills the cart list's row kinds: an item-count summary, a shipping notice, a
 * minus-amount line, a title, and two goods cards, one plain and one with quantity buttons. Each
 * create method inflates a layout, finds its child views once and stores them in a holder on the
 * view's tag. The matching bind method reads that tag back and writes the row's data, so a view
 * must only be bound by the kind that created it. Taps go through small listener classes that read
 * the shared listener field at click time, and each bind attaches them only when that field is
 * non-null.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.adapters.list.MixedListAdapter;
import com.ixronex.liangyihui.model.Args.ChoiceArg;
import com.ixronex.liangyihui.model.Args.CountAmountArg;
import com.ixronex.liangyihui.model.Args.KeyValueTimeArg;
import com.ixronex.liangyihui.model.Args.NamedAmountArg;
import com.ixronex.liangyihui.model.Args.TextArg;
import com.ixronex.liangyihui.model.GoodsItem;
import com.ixronex.liangyihui.manager.ImageLoaderManager;

/**
 * 购物车列表适配器
 */
public class CartAdapter extends MixedListAdapter {

    private final LayoutInflater inflater;
    private final ImageLoaderManager imageManager;

    /**
     * Read by every click class when a tap happens, not when the class is attached. Bind methods
     * skip attaching clicks while this is null, so rows bound before it is set get no click
     * handlers from that bind.
     */
    CartActionListener listener;

    /**
     * Every caller in these files passes the row's root view, its list position and 0 as itemId.
     */
    public interface CartActionListener {
        public void onItemClick(View view, int position, long itemId);

        public void onEditClick(View view, int position, long itemId);

        public void onReduceClick(View view, int position, long itemId);

        public void onAddClick(View view, int position, long itemId);

        public void onRemoveClick(View view, int position, long itemId);
    }

    public CartAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        imageManager = ImageLoaderManager.getInstance();
    }


    @Override
    public void bindSubsection(View view, CountAmountArg arg, int pos) {
        CountHolder h = (CountHolder)view.getTag();
        // Shows "共N件商品" (N items in total) with N from arg.count, and the amount with a ￥ prefix;
        // for example, count 3 and amount 120 give "共3件商品" and "￥120".
        h.titleText.setText("共" + arg.count + "件商品");
        h.valueText.setText("￥" + arg.amount);
    }

    @Override
    public void bindNotice(View view, KeyValueTimeArg arg, int pos) {
        ShipHolder h = (ShipHolder)view.getTag();
        h.titleText.setText(arg.key);
        h.subTitleText.setText(arg.value);
        String v;
        // A zero value shows "包邮" (free shipping), and any other value is shown as a yuan fee; for
        // example, 8 gives "￥8".
        if (arg.timeMillis == 0) {
            v = "包邮";
        } else {
            v = "￥" + arg.timeMillis;
        }
        h.valueText.setText(v);
        // Only the value area is clickable, and it reports onRemoveClick with the row root as the
        // view, not the tapped area.
        if (listener != null) {
            View vv = h.root;
            h.valueLayout.setOnClickListener(new CartRemoveItemListener(this, vv, pos));
        }
    }

    @Override
    public void bindGroup(View view, NamedAmountArg arg, int pos) {
        ReduceHolder h = (ReduceHolder)view.getTag();
        h.titleText.setText(arg.name);
        // The amount is negated in the text only; for example, 15 gives "-￥15" while the number
        // itself is unchanged.
        h.valueText.setText("-￥" + arg.amount);
    }

    /**
     * Divider rows carry no data to bind.
     */
    @Override
    public void bindDivider(View view, TextArg text, int pos) {
    }

    @Override
    public View createSubsectionView(ViewGroup parent) {
        CountHolder holder = new CountHolder();
        View view = inflater.inflate(R.layout.cart_list_item_count_view, null, false);
        holder.root = view;
        holder.titleText = (TextView) view.findViewById(R.id.title_text);
        holder.valueText = (TextView) view.findViewById(R.id.value_text);
        view.setTag(holder);
        return view;
    }

    @Override
    public View createGroupView(ViewGroup parent) {
        ReduceHolder holder = new ReduceHolder();
        View view = inflater.inflate(R.layout.cart_list_item_reduce_view, null, false);
        holder.root = view;
        holder.titleText = (TextView) view.findViewById(R.id.title_text);
        holder.valueText = (TextView) view.findViewById(R.id.value_text);
        view.setTag(holder);
        return view;
    }

    @Override
    public View createDividerView(ViewGroup parent) {
        return null;
    }

    @Override
    public View createNoticeView(ViewGroup parent) {
        ShipHolder holder = new ShipHolder();
        View view = inflater.inflate(R.layout.cart_list_item_ship_view, null, false);
        holder.root = view;
        holder.titleText = (TextView) view.findViewById(R.id.title_text);
        holder.subTitleText = (TextView) view.findViewById(R.id.sub_title_text);
        holder.valueText = (TextView) view.findViewById(R.id.value_text);
        holder.valueLayout = view.findViewById(R.id.value_layout);
        view.setTag(holder);
        return view;
    }

    @Override
    public View createHighlightedCardView(ViewGroup parent) {
        // The cast means R.id.num_text must be a Button or a subclass in this layout, or it fails
        // when the view is created.
        MultiGoodsHolder holder = new MultiGoodsHolder();
        View view = inflater.inflate(R.layout.cart_list_item_multi_view, null, false);
        holder.root = view;
        holder.delButton = (ImageView) view.findViewById(R.id.del_button);
        holder.thumb = (ImageView) view.findViewById(R.id.goods_thumb_view);
        holder.nameText = (TextView) view.findViewById(R.id.name_text);
        holder.priceSingleText = (TextView) view.findViewById(R.id.price_single);
        holder.priceText = (TextView) view.findViewById(R.id.price_text);
        holder.specialText = (TextView) view.findViewById(R.id.goods_special);
        holder.reduceButton = (Button) view.findViewById(R.id.num_reduce);
        holder.addButton = (Button) view.findViewById(R.id.num_add);
        holder.numText = (Button) view.findViewById(R.id.num_text);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindPlainCard(View view, GoodsItem item, int position) {
        GoodsHolder holder = (GoodsHolder) view.getTag();
        // A type above 0 shows typeDis as a tag. A type of 0 or below hides it with GONE, which
        // also clears a tag left on a recycled view.
        if (item.type > 0) {
            holder.specialText.setVisibility(View.VISIBLE);
            holder.specialText.setText(item.typeDis);
        } else {
            holder.specialText.setVisibility(View.GONE);
        }

        holder.brandText.setText(item.brand);
        holder.nameText.setText(item.name);
        holder.sizeText.setText(item.size);
        holder.priceText.setText("￥" + item.sellPrice);
        String thumb = item.coverPic();
        // CartImageListener fades the thumbnail in unless it came from the memory cache.
        imageManager.displayAvatar(thumb, holder.thumb, new CartImageListener(this));
        if (listener != null) {
            View root = holder.root;
            // A row tap goes to onItemClick and a tap on the delete icon goes to onEditClick, both
            // with this bind's position.
            holder.root.setOnClickListener(new CartActionClickListener(this, root, position));
            holder.delButton.setOnClickListener(new CartActionSecondaryListener(this, root, position));
        }
    }

    /**
     * Only the title text is set; valueText keeps whatever the inflated or recycled view already
     * shows.
     */
    @Override
    public void bindTitle(View view, ChoiceArg arg, int pos) {
        TitleHolder h = (TitleHolder)view.getTag();
        h.titleText.setText(arg.key);
    }

    @Override
    public View createTitleView(ViewGroup parent) {
        TitleHolder holder = new TitleHolder();
        View view = inflater.inflate(R.layout.cart_list_item_title_view, null, false);
        holder.root = view;
        holder.titleText = (TextView) view.findViewById(R.id.title_text);
        holder.valueText = (TextView) view.findViewById(R.id.value_text);
        view.setTag(holder);
        return view;
    }

    @Override
    public View createPlainCardView(ViewGroup parent) {
        GoodsHolder holder = new GoodsHolder();
        View view = inflater.inflate(R.layout.cart_list_item_view, null, false);
        holder.root = view;
        holder.thumb = (ImageView) view.findViewById(R.id.goods_thumb_view);
        holder.brandText = (TextView) view.findViewById(R.id.brand_text);
        holder.nameText = (TextView) view.findViewById(R.id.name_text);
        holder.sizeText = (TextView) view.findViewById(R.id.size_text);
        holder.priceText = (TextView) view.findViewById(R.id.price_text);
        holder.specialText = (TextView) view.findViewById(R.id.goods_special);
        holder.delButton = (ImageView) view.findViewById(R.id.del_button);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindHighlightedCard(View view, GoodsItem item, int position) {
        MultiGoodsHolder holder = (MultiGoodsHolder) view.getTag();
        if (item.type > 0) {
            holder.specialText.setVisibility(View.VISIBLE);
            holder.specialText.setText(item.typeDis);
        } else {
            holder.specialText.setVisibility(View.GONE);
        }
        holder.nameText.setText(item.name);
        // The unit price gets a "/件" (per piece) suffix; for example, 39 gives "￥39/件". priceText
        // shows cartPrice as is.
        holder.priceSingleText.setText("￥" + item.sellPrice + "/件");
        holder.priceText.setText("￥" + item.cartPrice);
        holder.numText.setText(String.valueOf(item.cartNum));
        // Reduce is disabled only when cartNum is exactly 1. Both branches set the state, so a
        // recycled row never keeps the previous row's setting.
        if (item.cartNum == 1) {
            holder.reduceButton.setEnabled(false);
        } else {
            holder.reduceButton.setEnabled(true);
        }
        String thumb = item.coverPic();
        imageManager.displayAvatar(thumb, holder.thumb, new CartGoodsImageListener(this));
        if (listener != null) {
            View root = holder.root;
            // Taps route as follows: the row through CartAddClickListener to onItemClick, the
            // reduce button to onReduceClick, the add button through CartRemoveClickListener to
            // onAddClick, and the delete icon through CartDeleteClickListener to onEditClick.
            holder.root.setOnClickListener(new CartAddClickListener(this, root, position));
            holder.reduceButton.setOnClickListener(new CartReduceClickListener(this, root, position));
            holder.addButton.setOnClickListener(new CartRemoveClickListener(this, root, position));
            holder.delButton.setOnClickListener(new CartDeleteClickListener(this, root, position));
        }
    }

    /**
     * Holders cache each layout's child views on the row's tag so bind methods skip findViewById.
     * A field stays null when its id is absent from the layout.
     */
    public final class TitleHolder {
        public View root;
        public TextView titleText;
        public TextView valueText;
    }

    public final class CountHolder {
        public View root;
        public TextView titleText;
        public TextView valueText;
    }

    public final class ReduceHolder {
        public View root;
        public TextView titleText;
        public TextView valueText;
    }

    /**
     * valueLayout is the clickable area wired in bindNotice, and root is the view that click
     * reports.
     */
    public final class ShipHolder {
        public View root;
        public TextView titleText;
        public TextView subTitleText;
        public TextView valueText;
        public View valueLayout;
    }

    public final class GoodsHolder {
        public View root;
        public ImageView thumb;
        public TextView brandText;
        public TextView nameText;
        public TextView sizeText;
        public TextView priceText;
        public TextView specialText;
        public ImageView delButton;
    }

    /**
     * Holds the quantity card's views; numText displays cartNum.
     */
    public final class MultiGoodsHolder {
        public View root;
        public ImageView thumb;
        public TextView nameText;
        public TextView priceSingleText;
        public TextView priceText;
        public TextView specialText;
        public Button reduceButton;
        public Button numText;
        public Button addButton;
        public ImageView delButton;
    }

}
