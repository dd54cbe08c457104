/*
 * Shows one order and lets the user pay it, in two modes chosen in onCreate: given an order id it
 * fetches the order through LoadRecordTask, while given a serialized OrderConfirm it binds that
 * directly and makes the address row tappable. Each order goes through bindOrder, which stores it
 * and redraws the items, status, address, card, pay bar and shipping line. Choosing a pay method
 * starts FetchDetailTask for BANLANCE or LoadProductTask otherwise. Each result is checked against
 * the displayed order before payment starts, and successful returns from child screens with
 * request codes 1 to 4 reload the order.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.adapters.OrderListAdapter;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.model.Address;
import com.ixronex.liangyihui.model.Coupon;
import com.ixronex.liangyihui.model.IdCard;
import com.ixronex.liangyihui.model.OrderConfirm;
import com.ixronex.liangyihui.model.OrderResult;
import com.ixronex.liangyihui.model.PayOrderResponse;
import com.ixronex.liangyihui.model.SellOrder;
import com.ixronex.liangyihui.fragment.PayChooseCardFragment;
import com.ixronex.liangyihui.manager.PayResultNotifier;
import com.ixronex.liangyihui.pay.AlipayUtil;
import com.ixronex.liangyihui.pay.WeixinPayHelper;
import com.ixronex.liangyihui.tasks.FetchDetailTask;
import com.ixronex.liangyihui.tasks.LoadProductTask;
import com.ixronex.liangyihui.tasks.LoadRecordTask;
import com.ixronex.liangyihui.views.EmptyStateView2;
import com.ixronex.liangyihui.views.pull.PullRefresh;
import com.ixronex.liangyihui.views.pull.PullToRefreshListView;

import java.util.concurrent.atomic.AtomicBoolean;

public class OrderDetailActivity extends BaseActivity implements
		FetchDetailTask.ResultListener, LoadRecordTask.ResultListener,
		LoadProductTask.ResultListener, AlipayUtil.AlipayResultListener, PayChooseCardFragment.PayMethodListener {

	private ImageView statusIcon;
	private TextView statusText;
	private TextView priceText;
	private TextView shipText;
	private TextView consigneeText;
	private TextView mobileText;
	private TextView addressText;
	private TextView streetText;
	private ImageView cardImage;
	private TextView cardNameText;
	private TextView cardNoText;
	private TextView orderIdText;
	private TextView totalFeeText;
	private TextView cardEmptyText;
	private TextView addAddButton;

	private PullToRefreshListView refreshList;
	OrderListAdapter adapter;
	private ListView listView;
	private EmptyStateView2 emptyView;

	private View bottomLayout;
	private View statusLayout;
	private View cardLayout;
	private View couponLayout;
	private View shipLayout;
	private TextView shipNoText;

	/**
	 * Guards loadOrder so only one LoadRecordTask runs at a time; cleared only in onResult(String, OrderConfirm),
	 * so a task that never calls back blocks every later load.
	 */
	private boolean requesting;
	private String orderId;
	/**
	 * Most recently bound order. In id mode it is null until the first load succeeds, and both
	 * pay-result callbacks return early while it is null; onPayMethodSelected reads its order id
	 * without a check.
	 */
	OrderConfirm orderConfirm;
    /**
     * Set in onPayMethodSelected before any task starts; onResult(PayOrderResponse) switches on it, so a
     * confirm result arriving with it still null would throw in the switch.
     */
    private PayChooseCardFragment.PayMethod payChannel;

	/**
	 * True when the activity was opened with an OrderConfirm rather than an id. Besides the load
	 * path, it decides the address arrow and tap, the adapter flag, how a missing address or card
	 * is drawn, and the default title.
	 */
	boolean fromOrderEntry = false;

	/**
	 * Built with the looper of the thread that creates the activity, the main thread, so Alipay
	 * results posted here are handled on the UI thread.
	 */
	private Handler handler = new Handler();

	AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * Pull-to-refresh calls loadOrder(true); if a load is already running, only the indicator is
     * set and no second task starts.
     */
    private PullRefresh.OnRefreshListener refreshListener = new PullRefresh.OnRefreshListener() {
        @Override
        public void onRefresh(PullRefresh refreshView) {
            loadOrder(true);
        }
    };

    /**
     * 创建顶部视图
     *
     * @param rootView
     */
    private void bindHeaderViews(final View rootView) {
        statusLayout = rootView.findViewById(R.id.status_layout);
        statusIcon = (ImageView) rootView.findViewById(R.id.status_icon);
        statusText = (TextView) rootView.findViewById(R.id.status_text);

        priceText = (TextView) rootView.findViewById(R.id.price_text);
        shipText = (TextView) rootView.findViewById(R.id.ship_text);

        final View addressLayout = rootView.findViewById(R.id.address_layout);
        addAddButton = (TextView) rootView.findViewById(R.id.addree_add_button);
		consigneeText = (TextView) rootView.findViewById(R.id.consignee);
		mobileText = (TextView) rootView.findViewById(R.id.mobile);
        addressText = (TextView) rootView.findViewById(R.id.address);
        streetText = (TextView) rootView.findViewById(R.id.street);
        ImageView arrowImg = (ImageView) rootView
                .findViewById(R.id.address_arrow);

        cardEmptyText = (TextView) rootView.findViewById(R.id.card_empty);
        cardNameText = (TextView) rootView.findViewById(R.id.card_name);
        cardNoText = (TextView) rootView.findViewById(R.id.card_no);
        cardImage = (ImageView) rootView.findViewById(R.id.card_image);
        cardLayout = rootView.findViewById(R.id.card_layout);
        // The card row is clickable in both modes; only the address row depends on fromOrderEntry.
        cardLayout.setOnClickListener(new OrderDetailCardClickListener(this));
        couponLayout = rootView.findViewById(R.id.coupon_layout);

        // In id mode the address gets no listener, and its arrow is hidden to match.
        if (fromOrderEntry) {
            addressLayout.setOnClickListener(new OrderDetailAddressClickListener(this));
        } else {
            arrowImg.setVisibility(View.INVISIBLE);
        }
    }

    private void bindOrder(final OrderConfirm orderConfirm) {
		// orderConfirm is assigned first because every refresh method below reads
		// this.orderConfirm, not the argument. orderId is then replaced with the server's value,
		// which later reloads send.
		this.orderConfirm = orderConfirm;

		SellOrder order = this.orderConfirm.order;
		this.orderId = order.orderId;

		adapter.setData(this.orderConfirm.items, order.canReturn);

		refreshStatus();
		refreshAddress();
		refreshTotalFee();
		refreshShipInfo();
	}

	private void bindFooterViews(final View footerView){
		orderIdText = (TextView) footerView.findViewById(R.id.order_id);
		shipLayout = footerView.findViewById(R.id.ship_layout);
		shipNoText = (TextView) footerView.findViewById(R.id.ship_no);
	}

	private void loadOrder(boolean refreshing) {
	    // The loading state shows only while the list has no rows, so a reload over an order
	    // already shown keeps it visible.
	    if (adapter.isEmpty()) {
            emptyView.showLoading();
        }
		if (refreshing) {
			refreshList.setRefreshing();
		}

		// Overlapping calls start no task but still set the pull indicator above; onResult(String,
		// OrderConfirm) clears both the flag and the indicator.
		if (!requesting) {
			requesting = true;

            new LoadRecordTask(this, null, orderId, fromOrderEntry)
                            .execute();
		}
	}

	private void refreshShipInfo() {
		SellOrder order = this.orderConfirm.order;

		// Only statuses 3 and 4 show the shipping row; every other status hides it.
		orderIdText.setText(order.orderId);

		//显示物流信息
		if (order.status != 3
				&& order.status != 4) {
			shipLayout.setVisibility(View.GONE);
		} else {
			// Joins tracking number and carrier with full-width parentheses, e.g. shipNo "A1" and
			// shipType "B" give "A1（B）".
			String value = order.shipNo + "（" + order.shipType + "）";
			shipNoText.setText(value);
			shipLayout.setVisibility(View.VISIBLE);
		}
	}

	private void refreshStatus() {
		int status = this.orderConfirm.order.status;
		// Below 2 the status header is hidden and refreshTotalFee shows the pay bar instead; from
		// 2 upward it is the reverse.
		if (status < 2) {
			if (statusLayout.getVisibility() != View.GONE) {
                statusLayout.setVisibility(View.GONE);
            }
			return;
		}

		if (statusLayout.getVisibility() != View.VISIBLE) {
            statusLayout.setVisibility(View.VISIBLE);
        }

		SellOrder order = this.orderConfirm.order;
		// 3 and 4 get the paid icon, while 2 and any status above 4 get the cancelled icon.
		if (status == 3 || status == 4) {
			statusIcon.setImageResource(R.mipmap.order_status_paid);
		} else {
			statusIcon.setImageResource(R.mipmap.order_status_cancelled);
		}
		statusText.setText(order.statusDesc);

		// For example, totalPay 100 with a coupon of value 20 gives "￥100（优惠券已减20）", and with no
		// coupon just "￥100".
		String priceValue = "￥" + order.totalPay;
        Coupon coupon = orderConfirm.coupon;
        if (coupon != null) {
            priceValue += "（优惠券已减" + coupon.value + "）";
        }
		priceText.setText(priceValue);
		shipText.setText("￥" + order.shipFee);
	}

	private void refreshAddress() {
        SellOrder order = this.orderConfirm.order;
		final Address addr = order.addr;
		// Without a structured address, id mode falls back to the order's flat consignee, mobile
		// and address strings and hides the street row. Entry mode hides all four rows, and
		// addAddButton visibility is not touched in that branch.
		if (addr == null) {
			if (!fromOrderEntry) {
				addAddButton.setVisibility(View.INVISIBLE);
				consigneeText.setVisibility(View.VISIBLE);
				mobileText.setVisibility(View.VISIBLE);
				addressText.setVisibility(View.VISIBLE);
				streetText.setVisibility(View.GONE);

				consigneeText.setText(order.consignee);
				mobileText.setText(order.mobile);
				addressText.setText(order.address);
			} else {
				consigneeText.setVisibility(View.INVISIBLE);
				mobileText.setVisibility(View.INVISIBLE);
				addressText.setVisibility(View.INVISIBLE);
				streetText.setVisibility(View.INVISIBLE);
			}
		} else {
			addAddButton.setVisibility(View.INVISIBLE);
			consigneeText.setVisibility(View.VISIBLE);
			mobileText.setVisibility(View.VISIBLE);
			addressText.setVisibility(View.VISIBLE);
			streetText.setVisibility(View.VISIBLE);

			consigneeText.setText(addr.receiver);
			mobileText.setText(addr.mobile);
			addressText.setText(addr.province + " " + addr.city + " "
					+ addr.district);
			streetText.setText(addr.street);
		}

        // The card row is hidden unless the order requires a card. When a card is required but
        // missing, id mode hides the row and entry mode shows the empty prompt in place of name,
        // number and image.
        if (!orderConfirm.order.cardRequired) {
            cardLayout.setVisibility(View.GONE);
        } else {
            cardLayout.setVisibility(View.VISIBLE);
            IdCard card = orderConfirm.order.card;
            if (card == null) {
                if (!fromOrderEntry) {
                    cardLayout.setVisibility(View.GONE);
                } else {
                    cardEmptyText.setVisibility(View.VISIBLE);
                    cardNameText.setVisibility(View.INVISIBLE);
                    cardNoText.setVisibility(View.INVISIBLE);
                    cardImage.setVisibility(View.INVISIBLE);
                }
            } else {
                cardEmptyText.setVisibility(View.INVISIBLE);
                cardNameText.setVisibility(View.VISIBLE);
                cardNoText.setVisibility(View.VISIBLE);
                cardImage.setVisibility(View.VISIBLE);
                cardNameText.setText(card.cardName);
                cardNoText.setText(card.cardNo);
            }
		}
	}

	private void refreshTotalFee() {
		// The pay bar appears only below status 2, with the same "￥" plus totalPay text as the
		// header price but without the coupon note.
		if (this.orderConfirm.order.status < 2) {
			if (bottomLayout.getVisibility() != View.VISIBLE) {
                bottomLayout.setVisibility(View.VISIBLE);
            }
			SellOrder order = this.orderConfirm.order;
			String value = "￥" + order.totalPay;
			totalFeeText.setText(value);
		} else {
            hideTotalFee();
		}
	}

    private void hideTotalFee() {
        if (bottomLayout.getVisibility() != View.GONE) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

	@Override
	public void onResult(OrderResult verifyResult) {
		// Ignored until an order is bound. A null result means the request failed, and success
		// false shows the server's own message.
		if (orderConfirm == null) {
			return;
		}
		if (verifyResult == null) {
			ToastHelper.getInstance().showToast("验证失败，请重试");
		} else if (!verifyResult.success) {
			ToastHelper.getInstance().showToast(verifyResult.message);
		} else {
			// Proceeds to balance payment only if the server's total and coupon match what is
			// displayed; an order with no coupon matches a reply with no coupon.
			if (orderConfirm.order.totalPay == verifyResult.orderObj.totalPay && TextUtils.equals(orderConfirm.order.couponId, verifyResult.orderObj.couponId)) {
				// As for WeChat and Alipay, the order's share info is kept for the success page.
				PayResultNotifier.getInstance().setOrderInfo(verifyResult.shareObj, orderConfirm.order.orderId,
						orderConfirm.firstGoodsId, orderConfirm.orderMsg, orderConfirm.orderSubMsg);
				Intent intent = new Intent();
				intent.setClass(this, BalancePayActivity.class);
				// key_order_id is the same key this activity's onCreate reads, and the two message
				// keys are those PaySuccessActivity reads.
				intent.putExtra("key_order_id", orderConfirm.order.orderId);
				intent.putExtra("key_total_pay", orderConfirm.order.totalPay);
				intent.putExtra("key_goods_id", orderConfirm.firstGoodsId);
				intent.putExtra("order_message", orderConfirm.orderMsg);
				intent.putExtra("order_sub_message", orderConfirm.orderSubMsg);
				startActivity(intent);
			} else{
				ToastHelper.getInstance().showToast("订单信息描述不符，请退出重新下单");
			}
		}
	}

	@Override
	public void onResult(PayOrderResponse result) {
		if (orderConfirm == null) {
			return;
		}
		if (result == null) {
			ToastHelper.getInstance().showToast("确认失败，请重试");
		} else if (!result.success) {
			ToastHelper.getInstance().showToast(result.message);
		} else {
			// Only the amount is compared here, unlike the balance path, which also checks the
			// coupon; a mismatch returns before share info is stored.
			if (orderConfirm.order.totalPay != result.pay.value) {
                ToastHelper.getInstance().showToast("订单信息描述不符，请退出重新下单");
                return;
            }

            PayResultNotifier.getInstance().setOrderInfo(result.share, orderConfirm.order.orderId,
                    orderConfirm.firstGoodsId, orderConfirm.orderMsg, orderConfirm.orderSubMsg);

			switch (payChannel) {
                case WEIXIN:
                    WeixinPayHelper.pay(this,
                            result.pay.prepayId, result.pay.nonce,
                            result.pay.timestamp, result.pay.appSign);
                    break;
                case ALIPAY:
                    // The subject ends with the goods count followed by 件, so 3 goods end it with
                    // "3件".
                    String subject = "良品汇-品牌服饰" + orderConfirm.order.goodsCount + "件";
                    AlipayUtil.pay(this, orderConfirm.order.orderId,
                            subject, "二手品牌女装",
                            orderConfirm.order.totalPay, this);
                    break;
                default:
                    break;
            }
		}
	}

	@Override
	public void onAlipayResult(AlipayUtil.AlipayResult result) {
		// Posted through handler so that AlipayResultPoster runs on the main thread, whichever
		// thread delivers the callback.
		handler.post(new AlipayResultPoster(this, result));
	}

	@Override
	public boolean shouldRegisterReceiver() {
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// The address (1), coupon (2), remark (3) and ID card (4) screens all change server-side
		// data, so the pay bar is hidden until the reload rebinds the order.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
                hideTotalFee();
				loadOrder(false);
				break;
			case 2:
			case 3:
			case 4:
                hideTotalFee();
                loadOrder(false);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);

		final Intent intent = getIntent();
		// key_order_id selects id mode. Otherwise the intent must carry an OrderConfirm under
		// order_entry, whose order id is read right away.
		if (intent.hasExtra("key_order_id")) {
			orderId = intent.getStringExtra("key_order_id");
		} else {
			orderConfirm = (OrderConfirm) intent.getSerializableExtra("order_entry");
			orderId = orderConfirm.order.orderId;
			fromOrderEntry = true;
		}

        String title = intent.getStringExtra("title");

		setContentView(R.layout.order_screen);

		//标题
		TextView titleText = (TextView) findViewById(R.id.title_text);
        // An explicit title extra takes precedence; otherwise the title depends on the mode.
        if (TextUtils.isEmpty(title)) {
            if (fromOrderEntry) {
                title = getString(R.string.order_ensure_title);
            } else {
                title = getString(R.string.order_detail_title);
            }
        }
		titleText.setText(title);

		findViewById(R.id.title_left_layout).setOnClickListener(new OrderDetailCloseListener(this));

		//底部支付按钮
		((TextView)findViewById(R.id.bottom_right_text)).setText("立即支付");

		refreshList = (PullToRefreshListView) findViewById(R.id.list);
		listView = (ListView) refreshList.getRefreshableView();
		refreshList.setOnRefreshListener(refreshListener);

		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);

		emptyView = new EmptyStateView2(this);
		refreshList.setEmptyView(emptyView);
		View headerView = View.inflate(this, R.layout.order_list_header_view, null);
		// Header and footer are added as non-selectable views before setAdapter, so they scroll
		// with the items but do not act as rows.
		listView.addHeaderView(headerView, null, false);

        View footerView = View.inflate(this, R.layout.order_list_footer_view, null);
        listView.addFooterView(footerView, null, false);

		adapter = new OrderListAdapter(this, !fromOrderEntry);
		adapter.setListener(new OrderDetailItemListener(this));
		listView.setAdapter(adapter);

		// Bound before the first load or bind, because bindOrder writes straight into these
		// fields.
		bindHeaderViews(headerView);
		bindFooterViews(footerView);

		// Must be found before the bindOrder call below, since refreshTotalFee uses both.
		bottomLayout = findViewById(R.id.bottom_layout);
		totalFeeText = (TextView) findViewById(R.id.total_fee_value);
		findViewById(R.id.pay_layout).setOnClickListener(new OrderDetailPayClickListener(this));

		// Id mode asks the server; entry mode shows the passed order without a request.
		if (!fromOrderEntry) {
			loadOrder(false);
		} else {
			bindOrder(orderConfirm);
		}
	}

    @Override
    public void onPayMethodSelected(PayChooseCardFragment.PayMethod method) {
        // Requires orderConfirm to be bound, because every branch below reads its order id.
        payChannel = method;

        // BANLANCE verifies the order and leads to onResult(OrderResult); WeChat and all other methods
        // confirm it through LoadProductTask, the boolean distinguishing WeChat.
        switch (payChannel) {
            case BANLANCE:
                new FetchDetailTask(this, "确认中...", orderConfirm.order.orderId, true).execute();
                break;
            case WEIXIN:
                new LoadProductTask(this, "确认中...", orderConfirm.order.orderId, true).execute();
                break;
            default:
                new LoadProductTask(this, "确认中...", orderConfirm.order.orderId, false).execute();
                break;
        }
    }

    @Override
    public void onResult(String result, OrderConfirm order) {
        // Clearing requesting first lets the next loadOrder start a task, and onRefreshComplete
        // ends any pull indicator set there.
        requesting = false;
        refreshList.onRefreshComplete();

        // A failed reload keeps the order already shown and only shows a toast. With nothing shown
        // yet, the empty view shows its error and the pay bar is hidden.
        if (order == null) {
            if (orderConfirm != null) {
                ToastHelper.getInstance().showToast("加载失败，请重试");
            } else {
                emptyView.showError();
                hideTotalFee();
            }
        } else {
            bindOrder(order);
        }
    }
}
