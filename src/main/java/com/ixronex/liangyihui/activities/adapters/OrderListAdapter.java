/*
 * Fills the rows of an order list built on CartAdapter's row kinds: title rows with coupon
 * summaries, divider rows shown with a remark layout, notice rows, and goods rows in two layouts.
 * Each create method inflates a layout and stores a holder in the view's tag, and the matching
 * bind method casts that tag back, so a view may only be bound by the method paired with its
 * creator. Taps become OrderItemListener callbacks through small listener objects that capture the
 * adapter, a row view and the position at bind time.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.manager.ImageLoaderManager;
import com.ixronex.liangyihui.model.Args;
import com.ixronex.liangyihui.model.GoodsItem;

import java.util.List;

/**
 * Reads the inherited items and context fields and overrides CartAdapter's create and bind hooks
 * for each row kind.
 */
public class OrderListAdapter extends CartAdapter {

    private final LayoutInflater inflater;
    private final ImageLoaderManager imageLoader;
    /**
     * Fixed at construction; when true, title and remark rows show coupon data without the arrow
     * and get no click handlers.
     */
    private final boolean couponMode;
    /**
     * Read by both goods bind methods and changed only through setData, so any change comes with a
     * redraw.
     */
    private boolean showReturnButton;

    /**
     * showCoupon becomes couponMode; the image loader is the shared ImageLoaderManager instance.
     */
    public OrderListAdapter(Context context, boolean showCoupon) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        imageLoader = ImageLoaderManager.getInstance();
        couponMode = showCoupon;
    }

    /**
     * Callbacks raised by the listener classes in this package; every call site passes 0 as id
     * together with a row view captured when the row was bound.
     */
    public static interface OrderItemListener {
        void onGoodsItemClick(View view, int position, long id);
        void onCouponUnusedClick(View view, int position, long id);
        void onCouponUsableClick(View view, int position, long id);
        void onReturnClick(View view, int position, long id);
        void onTitleClick(View view, int position, long id);
        void onRemarkClick(View view, int position, long id);
    }

    /**
     * Package-visible so the listener classes can reach it. It is checked for null only while
     * binding, so rows bound while it is null get no new click handlers until they are bound
     * again.
     */
    OrderItemListener listener2;

    public void setListener(OrderItemListener listener) {
        this.listener2 = listener;
    }

    /**
     * Compares the list by reference. Example: after setData(list, false), calling setData(list,
     * true) redraws because the flag changed, while repeating setData(list, true) does nothing, so
     * changes made inside the same list need notifyDataSetChanged called separately.
     */
    public void setData(List<Object> items, boolean showReturnButton){
        if (items != this.items || this.showReturnButton !=
                showReturnButton) {
            // Both fields are updated before notifying, so the redraw reads the new values.
            this.showReturnButton = showReturnButton;
            this.items = items;
            notifyDataSetChanged();
        }
    }

    /**
     * Holder for title rows, stored in the view tag by createTitleView.
     */
    public final class CouponViewHolder {
        public View rowView;
        public TextView titleText;
        public View couponLayout;
        public TextView couponLeft;
        public TextView couponRight;
        public TextView couponValue;
        public ImageView couponArrow;
    }

    @Override
    public void bindTitle(View view, final Args.ChoiceArg item, final int position) {
        // The tag must be a CouponViewHolder, so the view must come from createTitleView.
        final CouponViewHolder holder = (CouponViewHolder) view.getTag();
        holder.titleText.setText(item.key);
        // Coupon mode: an applied coupon shows its value in red, the area is hidden when there is
        // none, and no click handler is installed.
        if (couponMode) {
            if (item.coupon != null) {
                holder.couponLeft.setText("优惠券减");
                holder.couponValue.setText("￥" + item.coupon.value);
                holder.couponValue.setTextColor(context.getResources()
                        .getColor(R.color.red_color));
                holder.couponRight.setVisibility(View.GONE);
                holder.couponLayout.setVisibility(View.VISIBLE);
            } else {
                holder.couponLayout.setVisibility(View.GONE);
            }
            holder.couponArrow.setVisibility(View.GONE);
        } else {
            // Selection mode has three cases: an applied coupon shows its value, an enabled row
            // without a coupon hides the coupon area, and a disabled row without a coupon shows
            // the count held in code.
            if (item.coupon != null) {
                holder.couponLeft.setText("优惠券立减");
                holder.couponValue.setText("￥" + item.coupon.value);
                holder.couponRight.setVisibility(View.GONE);
                holder.couponLayout.setVisibility(View.VISIBLE);
            } else {
                if (item.enabled) {
                    holder.couponLayout.setVisibility(View.GONE);
                } else {
                    // code is shown with the 张 suffix, so 3 gives "3张" in red and 0 gives "0张" in
                    // the subject colour.
                    holder.couponLeft.setText("优惠券");
                    holder.couponValue.setText(item.code + "张");
                    if (item.code > 0) {
                        holder.couponValue.setTextColor(context.getResources().getColor(R.color.red_color));
                    } else {
                        holder.couponValue.setTextColor(context.getResources().getColor(R.color.subject_color));
                    }
                    holder.couponRight.setVisibility(View.VISIBLE);
                    holder.couponRight.setText("可用");
                    holder.couponLayout.setVisibility(View.VISIBLE);
                }
            }
            // The arrow shows in every selection-mode case, whatever the coupon state.
            holder.couponArrow.setVisibility(View.VISIBLE);

            // A row that is not enabled (the one offering "N张 可用") chooses the usable-coupon
            // callback; an enabled row (no coupons for its goods) chooses the unused-coupon
            // callback. Both report the row view and the position, with id 0.
            if (listener2 != null) {
                holder.rowView.setOnClickListener(!item.enabled ?
                        new OrderUsableCouponClickListener(this,
                                holder.rowView, position) :
                        new OrderUnusedCouponClickListener(this,
                                holder.rowView, position));
            }
        }
    }

    /**
     * Inflates with no parent, so the XML root gets no parent LayoutParams; rowView is the
     * list_row child rather than the root.
     */
    @Override
    public View createTitleView(ViewGroup parent) {
        final CouponViewHolder holder = new CouponViewHolder();
        View convertView = inflater.inflate(R.layout.order_list_item_title_view, null, false);
        holder.rowView = convertView.findViewById(R.id.list_row);
        holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
        holder.couponLayout = convertView.findViewById(R.id.coupon_layout);
        holder.couponLeft = (TextView) convertView.findViewById(R.id.coupon_left);
        holder.couponRight = (TextView) convertView.findViewById(R.id.coupon_right);
        holder.couponValue = (TextView) convertView.findViewById(R.id.coupon_value);
        holder.couponArrow = (ImageView) convertView.findViewById(R.id.coupon_arrow);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void bindDivider(View view, final Args.TextArg item, final int position) {
        // The tag must be a RemarkViewHolder, so the view must come from createDividerView.
        RemarkViewHolder holder = (RemarkViewHolder) view.getTag();
        // Non-empty text is shown as is; empty text becomes the 未填写 placeholder only in coupon
        // mode, otherwise the text view is left unchanged.
        if (!TextUtils.isEmpty(item.text)) {
            holder.remindText.setText(item.text);
        } else if (couponMode) {
            holder.remindText.setText("未填写");
        }
        // Outside coupon mode the divider row reports taps through onTitleClick, not
        // onRemarkClick.
        if (!couponMode && listener2 != null) {
            holder.rowView.setOnClickListener(new OrderTitleClickListener(this, holder.rowView, position));
        }
    }

    /**
     * Divider rows use the remark layout, inflated without a parent like the title layout.
     */
    @Override
    public View createDividerView(ViewGroup parent) {
        final RemarkViewHolder holder = new RemarkViewHolder();
        View convertView = inflater.inflate(R.layout.order_list_item_remark_view, null, false);
        holder.rowView = convertView.findViewById(R.id.list_row);
        holder.remindText = (TextView) convertView.findViewById(R.id.remind_text);
        convertView.setTag(holder);
        return convertView;
    }

    public final class RemarkViewHolder {
        public View rowView;
        public TextView remindText;
    }

    /**
     * Holder for plain goods cards; rowView is the inflated root itself, so the whole card is the
     * click target.
     */
    public final class GoodsViewHolder {
        public View rowView;
        public ImageView thumbView;
        public TextView brandText;
        public TextView nameText;
        public TextView sizeText;
        public TextView priceText;
        public TextView goodsSpecial;
        public Button returnButton;
        public TextView returnStatusText;
    }

    /**
     * The parent binds the notice content first; this override only adds a handler on the value
     * area, which reports onRemarkClick with the holder's root view.
     */
    @Override
    public void bindNotice(final View view, Args.KeyValueTimeArg item, final int position) {
        super.bindNotice(view, item, position);

        final ShipHolder holder = (ShipHolder) view.getTag();
        if (listener2 != null) {
            holder.valueLayout.setOnClickListener(new OrderRemarkClickListener(this, holder.root, position));
        }
    }

    /**
     * Holder for highlighted goods cards; unlike GoodsViewHolder it has unit price and quantity
     * fields and no brand or size.
     */
    public final class MultiViewHolder {
        public View rowView;
        public ImageView thumbView;
        public TextView nameText;
        public TextView priceSingle;
        public TextView priceText;
        public TextView numText;
        public TextView goodsSpecial;
        public Button returnButton;
        public TextView returnStatusText;
    }

    /**
     * Builds the plain goods card and its GoodsViewHolder, the tag type bindPlainCard casts to.
     */
    @Override
    public View createPlainCardView(ViewGroup parent) {
        final GoodsViewHolder holder = new GoodsViewHolder();
        View convertView = inflater.inflate(R.layout.order_list_item_goods_view, null, false);
        holder.rowView = convertView;
        holder.thumbView = (ImageView) convertView.findViewById(R.id.goods_thumb_view);
        holder.brandText = (TextView) convertView.findViewById(R.id.brand_text);
        holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
        holder.sizeText = (TextView) convertView.findViewById(R.id.size_text);
        holder.priceText = (TextView) convertView.findViewById(R.id.price_text);
        holder.goodsSpecial = (TextView) convertView.findViewById(R.id.goods_special);
        holder.returnButton = (Button) convertView.findViewById(R.id.return_button);
        holder.returnStatusText = (TextView) convertView.findViewById(R.id.return_status_text);
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * Fills brand, name, size and price, starts the thumbnail load, then chooses between the
     * return button and the return status text.
     */
    @Override
    public void bindPlainCard(View view, GoodsItem item, final int position) {
        GoodsViewHolder holder = (GoodsViewHolder) view.getTag();
        // type above 0 shows typeDis as a badge; 0 or below hides it explicitly, so no earlier
        // badge stays visible.
        if (item.type > 0) {
            holder.goodsSpecial.setVisibility(View.VISIBLE);
            holder.goodsSpecial.setText(item.typeDis);
        } else {
            holder.goodsSpecial.setVisibility(View.GONE);
        }
        holder.brandText.setText(item.brand);
        holder.nameText.setText(item.name);
        holder.sizeText.setText(item.size);
        // The price is sellPrice joined as text after the ￥ sign, with no number formatting.
        holder.priceText.setText("￥" + item.sellPrice);
        final String imageUri = item.coverPic();
        // Each bind creates its own OrderGoodsImageLoadListener for the fade-in.
        imageLoader.displayAvatar(imageUri, holder.thumbView, new
                OrderGoodsImageLoadListener(this));
        // The new listener captures this bind's position, so a reused view reports the row it now
        // shows.
        if (listener2 != null) {
            holder.rowView.setOnClickListener(new
                    OrderGoodsItemClickListener(this, holder.rowView, position));
        }
        // Return button only when returns are shown and returnStatus is 0; otherwise a positive
        // returnStatus shows returnStatusDis and zero or negative hides both. Example:
        // showReturnButton false with returnStatus 0 shows neither.
        if (showReturnButton && item.returnStatus == 0) {
            holder.returnButton.setVisibility(View.VISIBLE);
            if (listener2 != null) {
                // The return listener also gets rowView, so onReturnClick receives the card rather
                // than the button.
                holder.returnButton.setOnClickListener(new
                        OrderGoodsReturnClickListener(this, holder.rowView, position));
            }
            holder.returnStatusText.setVisibility(View.GONE);
        } else {
            holder.returnButton.setVisibility(View.GONE);
            if (item.returnStatus > 0) {
                holder.returnStatusText.setText(item.returnStatusDis);
                holder.returnStatusText.setVisibility(View.VISIBLE);
            } else {
                holder.returnStatusText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same structure as bindPlainCard, with unit price, line total and quantity in place of brand
     * and size.
     */
    @Override
    public void bindHighlightedCard(View view, GoodsItem item, final int position) {
        MultiViewHolder holder = (MultiViewHolder) view.getTag();

        if (item.type > 0) {
            holder.goodsSpecial.setVisibility(View.VISIBLE);
            holder.goodsSpecial.setText(item.typeDis);
        } else {
            holder.goodsSpecial.setVisibility(View.GONE);
        }

        holder.nameText.setText(item.name);
        // The unit price gets a /件 suffix, the line total comes from cartPrice, and the quantity
        // is prefixed with "X ", so cartNum 2 shows "X 2".
        holder.priceSingle.setText("￥" + item.sellPrice + "/件");
        holder.priceText.setText("￥" + item.cartPrice);
        holder.numText.setText("X " + item.cartNum);
        final String imageUri = item.coverPic();
        imageLoader.displayAvatar(imageUri, holder.thumbView, new
                OrderMultiImageLoadListener(this));
        if (listener2 != null) {
            holder.rowView.setOnClickListener(new
                    OrderMultiItemClickListener(this, holder.rowView, position));
        }

        // Same return rules as plain cards, but with the highlighted card's own listener classes.
        if (showReturnButton && item.returnStatus == 0) {
            holder.returnButton.setVisibility(View.VISIBLE);
            if (listener2 != null) {
                holder.returnButton.setOnClickListener(new
                        OrderMultiReturnClickListener(this, holder.rowView, position));
            }
            holder.returnStatusText.setVisibility(View.GONE);
        } else {
            holder.returnButton.setVisibility(View.GONE);
            if (item.returnStatus > 0) {
                holder.returnStatusText.setText(item.returnStatusDis);
                holder.returnStatusText.setVisibility(View.VISIBLE);
            } else {
                holder.returnStatusText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds highlighted cards with a MultiViewHolder tag; rowView is the root, as for plain
     * cards.
     */
    @Override
    public View createHighlightedCardView(ViewGroup parent) {
        final MultiViewHolder holder = new MultiViewHolder();
        View convertView = inflater.inflate(R.layout.order_list_item_multi_view, null, false);
        holder.rowView = convertView;
        holder.thumbView = (ImageView) convertView.findViewById(R.id.goods_thumb_view);
        holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
        holder.priceSingle = (TextView) convertView.findViewById(R.id.price_single);
        holder.priceText = (TextView) convertView.findViewById(R.id.price_text);
        holder.goodsSpecial = (TextView) convertView.findViewById(R.id.goods_special);
        holder.returnButton = (Button) convertView.findViewById(R.id.return_button);
        holder.returnStatusText = (TextView) convertView.findViewById(R.id.return_status_text);
        holder.numText = (TextView) convertView.findViewById(R.id.num_text);
        convertView.setTag(holder);
        return convertView;
    }

}
