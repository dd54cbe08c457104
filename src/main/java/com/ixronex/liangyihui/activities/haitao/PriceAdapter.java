/*
 * Builds the rows of the order-price list: a supplier header per mall, a row per cart entry, and a
 * price summary row per mall group with up to two shipping channels. Each create method inflates a
 * layout and stores a view holder in the row's tag, and the matching bind method casts that holder
 * back and fills it. Taps are not handled here. Small listener classes forward them to the
 * PriceItemListener set through setPriceListener, carrying the row view and position captured at
 * bind time.
 */
package com.ixronex.liangyihui.activities.haitao;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.manager.ImageLoaderManager;
import com.ixronex.liangyihui.b.a.cart.Cart;
import com.ixronex.liangyihui.b.a.cart.Checkout;
import com.ixronex.liangyihui.b.a.cart.Mall;
import com.ixronex.liangyihui.b.a.cart.ShippingChannel;

import java.util.List;

public class PriceAdapter extends BaseCartAdapter {
	private final LayoutInflater inflater;
	private ImageLoaderManager imageLoader;
	/**
	 * The forwarding listener classes read this on each tap. The mall, cart-entry and
	 * shipping-info listeners are attached whether or not it is set, so it must be set before
	 * those rows are tapped.
	 */
	PriceItemListener listener;

	/**
	 * Callbacks for taps in the price list. position is the adapter position captured at bind
	 * time, and every forwarding listener in this package passes 0 as id.
	 */
	public interface PriceItemListener {
		public void onItemClick(View v, int position, long id);

		public void onItemViewClick(View v, int position, long id);

		public void onShippingInfoClick(View v, int position, long id);

		public void onChannelSelected(View v, int position, long id,
				ShippingChannel channel);
	}

	public PriceAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoaderManager.getInstance();
	}

	@Override
	public View createMallView(ViewGroup parent) {
		SupplierViewHolder holder = new SupplierViewHolder();
		// Inflated with a null root, so layout params from the XML root element are not applied to
		// the row.
		View rowView = inflater.inflate(R.layout.ht_price_item_mall, null,
				false);
		holder.rowView = rowView;
		holder.icon = (ImageView) rowView.findViewById(R.id.country_icon);
		holder.supplierText = (TextView) rowView.findViewById(R.id.mall_name);
		// bindMallView casts this tag back, so it can only bind a view that came from this method.
		rowView.setTag(holder);
		return rowView;
	}

	@Override
	public void bindMallView(View view, Mall mall, int position) {
		SupplierViewHolder holder = (SupplierViewHolder) view.getTag();
		// A new listener is attached on every bind, so a recycled row reports its current
		// position.
		holder.rowView.setOnClickListener(new SupplierItemClickListener(this, view, position));
		// Shows "supplied by" the mall name.
		holder.supplierText.setText("由" + mall.name + "供货");
		imageLoader.displaySmallImage(mall.countryLogo, holder.icon,
				new SimpleImageLoadingListener());
	}

	@Override
	public View createCartItemView(ViewGroup parent) {
		CartItemViewHolder holder = new CartItemViewHolder();
		View rowView = inflater.inflate(R.layout.ht_price_item_cart, null,
				false);
		holder.rowView = rowView;
		holder.icon = (ImageView) rowView.findViewById(R.id.cart_icon);
		holder.remindText = (TextView) rowView.findViewById(R.id.remind_text);
		holder.nameText = (TextView) rowView.findViewById(R.id.name);
		holder.priceText = (TextView) rowView.findViewById(R.id.price);
		holder.numText = (TextView) rowView.findViewById(R.id.num);
		holder.attrText = (TextView) rowView.findViewById(R.id.attr);
		rowView.setTag(holder);
		return rowView;

	}

	@Override
	public void bindCartItemView(View view, Cart.CartEntry cartItem, int position) {
		CartItemViewHolder holder = (CartItemViewHolder) view.getTag();
		// The off-shelf notice wins over stock. A disabled spec shows "off shelf" even when stock
		// is short. Otherwise a quantity of 3 against 2 on hand shows the two-line "insufficient
		// stock", and 3 against 3 hides the notice.
		if (!cartItem.spec.enable) {
			holder.remindText.setText("已下架");
			holder.remindText.setVisibility(View.VISIBLE);
		} else if (cartItem.quantity > cartItem.spec.onHand) {
			holder.remindText.setText("库存\n不足");
			holder.remindText.setVisibility(View.VISIBLE);
		} else {
			// GONE is needed for a recycled row that showed a notice before.
			holder.remindText.setVisibility(View.GONE);
		}

		holder.nameText.setText(cartItem.item.name);
		holder.numText.setText("×" + cartItem.quantity);
		holder.priceText.setText("￥" + cartItem.amount);
		// Only non-null attributes appear. Size M and color Red with no width give "尺码：M 颜色：Red "
		// with a trailing space.
		StringBuilder attrStrBuilder = new StringBuilder();
		if (cartItem.spec.size != null) {
			attrStrBuilder.append("尺码：" + cartItem.spec.size + " ");
		}
		if (cartItem.spec.color != null) {
			attrStrBuilder.append("颜色：" + cartItem.spec.color + " ");
		}
		if (cartItem.spec.width != null) {
			attrStrBuilder.append("宽：" + cartItem.spec.width);
		}
		holder.attrText.setText(attrStrBuilder.toString());
		holder.rowView.setOnClickListener(new ItemViewClickListener(this, view, position));
		imageLoader.displaySmallImage(cartItem.spec.firstImage(), holder.icon,
				new SimpleImageLoadingListener());
	}

	@Override
	public View createExtraView(ViewGroup parent) {
		PriceViewHolder holder = new PriceViewHolder();
		View rowView = inflater
				.inflate(R.layout.ht_price_item_price, null, false);
		holder.rowView = rowView;
		holder.weightText = (TextView) rowView.findViewById(R.id.weight_text);
		holder.shipFeeText = (TextView) rowView.findViewById(R.id.ship_fee_cn);
		holder.questionIcon = rowView.findViewById(R.id.question_icon);
		holder.channelLayout1 = rowView
				.findViewById(R.id.channel_layout_1);
		holder.checkBox1 = (CheckBox) rowView.findViewById(R.id.check_box_1);
		holder.channelName1 = (TextView) rowView
				.findViewById(R.id.channel_name_1);
		holder.channelShipDuration1 = (TextView) rowView
				.findViewById(R.id.channel_ship_duration_1);
		holder.channelDesc1 = (TextView) rowView
				.findViewById(R.id.channel_desc_1);
		holder.channelRule1 = (TextView) rowView
				.findViewById(R.id.channel_rule_1);
		holder.feeText1 = (TextView) rowView.findViewById(R.id.fee_text_1);
		holder.feeDesc1 = (TextView) rowView.findViewById(R.id.fee_desc_1);
		holder.channelLayout2 = rowView
				.findViewById(R.id.channel_layout_2);
		holder.checkBox2 = (CheckBox) rowView.findViewById(R.id.check_box_2);
		holder.channelName2 = (TextView) rowView
				.findViewById(R.id.channel_name_2);
		holder.channelShipDuration2 = (TextView) rowView
				.findViewById(R.id.channel_ship_duration_2);
		holder.channelDesc2 = (TextView) rowView
				.findViewById(R.id.channel_desc_2);
		holder.channelRule2 = (TextView) rowView
				.findViewById(R.id.channel_rule_2);
		holder.feeText2 = (TextView) rowView.findViewById(R.id.fee_text_2);
		holder.feeDesc2 = (TextView) rowView.findViewById(R.id.fee_desc_2);
		holder.numText = (TextView) rowView.findViewById(R.id.num_text);
		holder.priceText = (TextView) rowView.findViewById(R.id.price_text);
		rowView.setTag(holder);
		return rowView;
	}

	@Override
	public void bindExtraView(View view, Checkout.MallGroup mallGroup, int position) {
		PriceViewHolder holder = (PriceViewHolder) view.getTag();
		holder.shipFeeText.setText("￥" + mallGroup.shipFee);
		// weight is divided by 1000.0F for the kg label, so 1500 shows 1.5kg and 250 shows 0.25kg.
		holder.weightText.setText("(商品重量 " + mallGroup.weight / 1000.0F
				+ "kg)");
		holder.questionIcon.setOnClickListener(new ShippingInfoClickListener(this, view, position));
		List<ShippingChannel> channelList = mallGroup.channels;
		// channels and selectedChannel must be non-null, since both are dereferenced. Channels
		// past the second are not shown.
		int channelNum = channelList.size();
		if (channelNum > 0) {
			ShippingChannel channel = channelList.get(0);
			// A channel's checkbox is checked exactly when its key equals the group's
			// selectedChannel.
			if (mallGroup.selectedChannel.equals(channel.key)) {
				holder.checkBox1.setChecked(true);
			} else {
				holder.checkBox1.setChecked(false);
			}
			holder.channelName1.setText(channel.name);
			holder.channelShipDuration1.setText(channel.features);
			holder.channelDesc1.setText(channel.desc);
			holder.channelRule1.setText(channel.ruleDesc);
			holder.feeText1.setText("￥" + channel.amount);
			holder.feeDesc1.setText(channel.taxDisplay);
			// The old listener is cleared first because a recycled row may carry one. The first
			// block becomes tappable only when there are at least two channels to choose between
			// and a listener is set.
			holder.channelLayout1.setOnClickListener(null);
			if (channelNum >= 2 && listener != null) {
				holder.channelLayout1.setOnClickListener(new FirstChannelSelectListener(this, view, position, channel));
				
			}
		}
		if (channelNum > 1) {
			// Must be made visible again for a recycled row that had it GONE.
			holder.channelLayout2.setVisibility(View.VISIBLE);
			ShippingChannel channel = channelList.get(1);
			if (mallGroup.selectedChannel.equals(channel.key)) {
				holder.checkBox2.setChecked(true);
			} else {
				holder.checkBox2.setChecked(false);
			}
			holder.channelName2.setText(channel.name);
			holder.channelShipDuration2.setText(channel.features);
			holder.channelDesc2.setText(channel.desc);
			holder.channelRule2.setText(channel.ruleDesc);
			holder.feeText2.setText("￥" + channel.amount);
			holder.feeDesc2.setText(channel.taxDisplay);
			// Inside this branch channelNum is at least 2, so only the listener check decides.
			if (channelNum >= 2 && listener != null) {
				holder.channelLayout2.setOnClickListener(new SecondChannelSelectListener(this, view, position, channel));
			}
		} else {
			holder.channelLayout2.setVisibility(View.GONE);
		}
		// Shows "N items in total, sum" followed by the amount to pay.
		holder.numText.setText("共" + mallGroup.itemCount + "件商品，合计");
		holder.priceText.setText("￥" + mallGroup.amountPay);
	}

	/**
	 * The forwarding listeners read this field at tap time, but the channel blocks only become
	 * tappable on binds that run after it is set.
	 */
	public void setPriceListener(PriceItemListener listener) {
		this.listener = listener;
	}

	/**
	 * Holds the mall header's views; createMallView stores it in the row tag.
	 */
	class SupplierViewHolder {
		public View rowView;
		private ImageView icon;
		private TextView supplierText;
	}

	/**
	 * Holds the cart-entry row's views; remindText carries the off-shelf or low-stock notice.
	 */
	class CartItemViewHolder {
		public View rowView;
		private ImageView icon;
		private TextView remindText;
		private TextView nameText;
		private TextView priceText;
		private TextView numText;
		private TextView attrText;
	}

	/**
	 * Holds the price summary row's views; fields ending in 1 and 2 belong to the first and second
	 * shipping-channel blocks.
	 */
	class PriceViewHolder {
		public View rowView;
		public View questionIcon;
		private TextView weightText;
		private TextView shipFeeText;
		private View channelLayout1;
		private CheckBox checkBox1;
		private TextView channelName1;
		private TextView channelShipDuration1;
		private TextView channelDesc1;
		private TextView channelRule1;
		private TextView feeText1;
		private TextView feeDesc1;
		private View channelLayout2;
		private CheckBox checkBox2;
		private TextView channelName2;
		private TextView channelShipDuration2;
		private TextView channelDesc2;
		private TextView channelRule2;
		private TextView feeText2;
		private TextView feeDesc2;
		private TextView numText;
		private TextView priceText;
	}
}
