/*
 * Loads one order, named by the "order_id" extra, through OrderDetailTask and shows it in a single
 * ListView. The header holds the address and ID-card blocks, the rows come from PriceAdapter2 over
 * the order's flat items, and the footer holds the price and order-info texts. onCreate binds the
 * header and footer views and sets the adapter before it starts the task. onOrderLoaded then fills
 * every part from the one Order, so it needs onCreate to have run first.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.haitao.task.OrderDetailTask;
import com.ixronex.liangyihui.b.a.cart.Order;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.model.Address;
import com.ixronex.liangyihui.model.IdCard;

public class HtOrderDetailActivity extends BaseActivity implements
		OrderDetailTask.OrderLoadListener {

	private View addressLayout;
	private View addressContentLayout;
	private TextView addAddressButton;
	private TextView streetText;
	private TextView consigneeText;
	private TextView mobileText;
	private TextView addressText;
	private View cardLayout;
	private View cardContentLayout;
	private TextView cardEmptyText;
	private TextView cardNameText;
	private TextView cardNoText;
	private ImageView cardImage;

	/**
	 * Both the address and the ID-card views are looked up in the list header view, not in the
	 * activity layout.
	 */
	private void bindAddressViews(View parent) {
		addressLayout = parent.findViewById(R.id.address_layout);
		addressContentLayout = parent.findViewById(R.id.address_content_layout);
		addAddressButton = (TextView) parent.findViewById(R.id.addree_add_button);
		streetText = (TextView)parent.findViewById(R.id.street);
		consigneeText = (TextView) parent.findViewById(R.id.consignee);
		mobileText = (TextView) parent.findViewById(R.id.mobile);
		addressText = (TextView) parent.findViewById(R.id.address);

		cardLayout = parent.findViewById(R.id.card_layout);
		cardContentLayout = parent.findViewById(R.id.card_content_layout);
		cardEmptyText = (TextView) parent.findViewById(R.id.card_empty);
		cardNameText = (TextView) parent.findViewById(R.id.card_name);
		cardNoText = (TextView) parent.findViewById(R.id.card_no);
		cardImage = (ImageView) parent.findViewById(R.id.card_image);
	}

	private void showAddress(Address address) {
		// INVISIBLE keeps the hidden block's space, so the header height does not change between
		// the empty and filled states.
		if (address == null) {
			addressContentLayout.setVisibility(View.INVISIBLE);
			addAddressButton.setVisibility(View.VISIBLE);
		} else {
			addressContentLayout.setVisibility(View.VISIBLE);
			addAddressButton.setVisibility(View.INVISIBLE);

			consigneeText.setText(address.receiver);
			mobileText.setText(address.mobile);
			// The region parts are joined with single spaces; province "广东", city "深圳" and
			// district "南山" give "广东 深圳 南山".
			addressText.setText(address.province + " " + address.city + " " + address.district);
			streetText.setText(address.street);
		}

	}

	private void showCard(IdCard idCard) {
		// A null card shows the empty text and hides the name and number block, mirroring
		// showAddress.
		if (idCard == null) {
			cardEmptyText.setVisibility(View.VISIBLE);
			cardContentLayout.setVisibility(View.INVISIBLE);
		} else {
			cardEmptyText.setVisibility(View.INVISIBLE);
			cardContentLayout.setVisibility(View.VISIBLE);
			cardNameText.setText(idCard.cardName);
			cardNoText.setText(idCard.cardNo);
		}

	}

	private TextView couponValueText;
	private TextView totalPayText;
	private TextView totalFeeText;
	private TextView shipFeeText;
	private TextView orderIdText;
	private TextView orderTimeText;
	private TextView shipFeeSubText;
	private TextView returnPolicyText;

	private void bindPriceViews(View parent) {
		couponValueText = (TextView) parent.findViewById(R.id.coupon_value);
		totalPayText = (TextView) parent.findViewById(R.id.total_pay);
		totalFeeText = (TextView) parent.findViewById(R.id.total_fee);
		shipFeeText = (TextView) parent.findViewById(R.id.ship_fee);
		orderIdText = (TextView) parent.findViewById(R.id.order_id);
		orderTimeText = (TextView) parent.findViewById(R.id.order_time);
		shipFeeSubText = (TextView) parent.findViewById(R.id.ship_fee_sub);
		returnPolicyText = (TextView) parent.findViewById(R.id.return_policy);
		View icon = parent.findViewById(R.id.question_icon);
		// The question icon in the footer gets its own click listener, tied to this activity.
		icon.setOnClickListener(new ShippingInfoClickListener2(this));
	}

	private void showPrices(Order order) {
		// Amounts are appended raw after "￥", with no formatting or rounding.
		totalPayText.setText("￥" + order.amountPay);
		totalFeeText.setText("￥" + order.amount);
		shipFeeText.setText("￥" + order.shipFee);
		orderIdText.setText("良品汇订单号 " + order.orderId);
		orderTimeText.setText("订单时间 " + order.dateCreated);
		// taxDis is shown in parentheses, so "免税" becomes "(免税)".
		shipFeeSubText.setText("(" + order.taxDis + ")");
		returnPolicyText.setText(order.returnPolicy);

		// Only a positive coupon is shown with its value, so 5 gives "-￥5"; zero or a negative
		// value gives "-￥0".
		if (order.couponValue > 0) {
			couponValueText.setText("-￥" + order.couponValue);
		} else {
			couponValueText.setText("-￥0");
		}
	}

	/**
	 * Keeps the last order that loaded; it is replaced only when a non-null order arrives.
	 */
	private Order order;

	@Override
	public void onOrderLoaded(Order order) {
		// On a null order the views keep whatever they showed before, and only the "error" toast
		// appears.
		if (order != null) {
			this.order = order;
			adapter.setItems(order.flatItems);
			showAddress(order.address);
			showCard(order.idCard);
			showPrices(order);
		} else {
			ToastHelper.getInstance().showToast("error");
		}
	}

	/**
	 * Created in onCreate before the task starts, so onOrderLoaded can always call setItems on it.
	 */
	PriceAdapter2 adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ht_history_order_detail_screen);
		Intent data = getIntent();
		String orderId = data.getStringExtra("order_id");
		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("订单详情");
		findViewById(R.id.title_left_layout).setOnClickListener(
				new OrderDetailCloseListener(this));
		ListView listView = (ListView) findViewById(R.id.list_view);
		View headerView = View.inflate(this, R.layout.ht_price_list_header_view, null);
		// The header is added before setAdapter, as older ListView versions require, and the false
		// flag makes it unselectable.
		listView.addHeaderView(headerView, null, false);
		bindAddressViews(headerView);
		listView.setFooterDividersEnabled(false);
		View footerView = View.inflate(this, R.layout.ht_order_detail_footer_view, null);
		listView.addFooterView(footerView, null, false);
		bindPriceViews(footerView);
		adapter = new PriceAdapter2(this);
		adapter.setListener(new OrderItemClickListener(this));
		listView.setAdapter(adapter);
		// The task starts last, so every view and the adapter exist before its result can arrive.
		OrderDetailTask task = new OrderDetailTask(this, orderId);
		task.execute();
	}
}
