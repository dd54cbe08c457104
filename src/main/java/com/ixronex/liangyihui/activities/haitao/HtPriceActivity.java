/*
 * Checkout screen: prices the cart entries passed in the intent, lets the user set an address, an
 * ID card and a coupon, and submits the order. onCreate sends the entries as JSON through
 * HtPriceRequestTask, and onPriceLoaded fills the list, the header, the footer and the totals.
 * Choices made on other screens come back through onActivityResult: request code 1 for the
 * address, 2 for the ID card and 3 for the coupon, each updating both its field and its view. A
 * successful onOrderSubmitted resets the order state, opens HtPayActivity marked as coming from
 * checkout, and closes this screen.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.haitao.detail.PriceFilterPanel;
import com.ixronex.liangyihui.activities.haitao.task.HtPriceInfoLoader;
import com.ixronex.liangyihui.activities.haitao.task.HtPriceRequestTask;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.model.Address;
import com.ixronex.liangyihui.model.Coupon;
import com.ixronex.liangyihui.model.IdCard;
import com.ixronex.liangyihui.b.a.cart.Checkout;
import com.ixronex.liangyihui.b.a.cart.PayOrderResult;
import com.ixronex.liangyihui.manager.OrderStateManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HtPriceActivity extends BaseActivity implements HtPriceRequestTask.PriceListener,
        HtPriceInfoLoader.OrderSubmitListener {

    private PriceFilterPanel detailPanel;
    /**
     * Null until the first successful price load. showCoupon reads amountPay from it, so
     * showCoupon must not run before onPriceLoaded has set it.
     */
    Checkout priceInfo;
    Address address;
    IdCard idCard;
    Coupon coupon;
    CheckBox sureCheckBox;
    private View addressLayout;
    private View addressContentLayout;
    private TextView addAddressButton;
    private TextView street;
    private TextView consignee;
    private TextView mobile;
    private TextView addressText;
    private View cardLayout;
    private View cardContentLayout;
    private TextView cardEmpty;
    private TextView cardName;
    private TextView cardNo;
    private ImageView cardImage;
    private View couponLayout;
    private TextView couponRemind;
    private TextView couponValue;
    PriceAdapter adapter;
    private TextView totalPay;
    private TextView couponReduce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ht_price_list_screen);
        ((TextView)findViewById(R.id.title_text)).setText("");
        findViewById(R.id.title_left_layout).setOnClickListener(new PriceFinishClickListener(this));
        sureCheckBox = (CheckBox)findViewById(R.id.sure_check_box);
        findViewById(R.id.notify_msg_1).setOnClickListener(new PriceChatClickListener(this));
        findViewById(R.id.notify_msg_2).setOnClickListener(new PriceServiceClickListener(this));
        findViewById(R.id.notify_msg_3).setOnClickListener(new PriceSupportClickListener(this));

        detailPanel = new PriceFilterPanel(this, findViewById(R.id.detail_container),
                (ImageView)findViewById(R.id.detail_arrow));
        totalPay = (TextView)findViewById(R.id.total_pay);
        couponReduce = (TextView)findViewById(R.id.coupon_reduce);
        ArrayList<String> cartData = getIntent().getStringArrayListExtra("cart_data");
        ListView listView = (ListView)findViewById(R.id.list_view);

        View header = View.inflate(this, R.layout.ht_price_list_header_view, null);
        // Header and footer are added as non-selectable and before setAdapter, which older
        // ListView versions require for header and footer views.
        listView.addHeaderView(header, null, false);
        bindAddressViews(header);

        listView.setFooterDividersEnabled(false);
        View footer = View.inflate(this, R.layout.ht_price_list_footer_view, null);
        listView.addFooterView(footer, null, false);
        bindCouponViews(footer);
        adapter = new PriceAdapter(this);
        adapter.setPriceListener(new PriceChannelClickListener(this, cartData));
        listView.setAdapter(adapter);
        ((Button)findViewById(R.id.checkout_button)).setOnClickListener(new OrderSubmitClickListener(this));
        findViewById(R.id.bottom_oper_layout).setOnClickListener(new NoOpClickListener(this));

        // The first request passes no channel map, so the JSON body holds only "entries".
        new HtPriceRequestTask(this, null, buildCartJson(cartData, null)).execute(new Void[0]);
    }

    /**
     * LinkedHashMap keeps "entries" ahead of "mall_channels", which is added only when channels is
     * non-null. For example, entries ["a"] with null channels gives {"entries":["a"]}. Integer
     * channel keys are written as JSON string keys, so {1:"x"} becomes "mall_channels":{"1":"x"}.
     */
    String buildCartJson(List<String> entries, Map<Integer, String> channels) {
        Map<String, Object> entryMap = new LinkedHashMap<String, Object>();
        entryMap.put("entries", entries);
        if (channels != null) {
            entryMap.put("mall_channels", channels);
        }
        return org.json.simple.JSONObject.toJSONString(entryMap);
    }

    private void bindAddressViews(View headerView) {
        addressLayout = headerView.findViewById(R.id.address_layout);
        addressContentLayout = headerView.findViewById(R.id.address_content_layout);
        addAddressButton = (TextView)headerView.findViewById(R.id.addree_add_button);
        street = (TextView)headerView.findViewById(R.id.street);
        consignee = (TextView)headerView.findViewById(R.id.consignee);
        mobile = (TextView)headerView.findViewById(R.id.mobile);
        addressText = (TextView)headerView.findViewById(R.id.address);
        addressLayout.setOnClickListener(new AddressSelectClickListener(this));

        cardLayout = headerView.findViewById(R.id.card_layout);
        cardLayout.setOnClickListener(new CardEditClickListener(this));
        cardContentLayout = headerView.findViewById(R.id.card_content_layout);
        cardEmpty = (TextView)headerView.findViewById(R.id.card_empty);
        cardName = (TextView)headerView.findViewById(R.id.card_name);
        cardNo = (TextView)headerView.findViewById(R.id.card_no);
        cardImage = (ImageView)headerView.findViewById(R.id.card_image);
    }

    private void bindCouponViews(View footerView) {
        couponLayout = footerView.findViewById(R.id.coupon_layout);
        couponLayout.setOnClickListener(new CouponListClickListener(this));
        couponRemind = (TextView)footerView.findViewById(R.id.coupon_remind);
        couponValue = (TextView)footerView.findViewById(R.id.coupon_value);
    }

    /**
     * With no address only the add button shows. INVISIBLE rather than GONE keeps the space the
     * header reserves for it.
     */
    private void showAddress(Address addr) {
        if (addr == null) {
            addressContentLayout.setVisibility(View.INVISIBLE);
            addAddressButton.setVisibility(View.VISIBLE);
        } else {
            addressContentLayout.setVisibility(View.VISIBLE);
            addAddressButton.setVisibility(View.INVISIBLE);
            consignee.setText(addr.receiver);
            mobile.setText(addr.mobile);
            // Province, city and district are joined with single spaces; the street goes in its
            // own view.
            addressText.setText(addr.province + " " + addr.city + " " + addr.district);
            street.setText(addr.street);
        }
    }

    private void showIdCard(IdCard card) {
        if (card == null) {
            cardEmpty.setVisibility(View.VISIBLE);
            cardContentLayout.setVisibility(View.INVISIBLE);
        } else {
            cardEmpty.setVisibility(View.INVISIBLE);
            cardContentLayout.setVisibility(View.VISIBLE);
            cardName.setText(card.cardName);
            cardNo.setText(card.cardNo);
        }
    }

    /**
     * With no coupon, the footer shows count, the total is the full amountPay, and the panel's
     * reduction is 0; count is used only in this case. With a coupon, its value is subtracted:
     * amountPay 1000 and value 200 show 800, and 200 is passed to the panel.
     */
    private void showCoupon(Coupon coupon, int count) {
        if (coupon == null) {
            couponRemind.setText(count + "");
            couponValue.setVisibility(View.GONE);
            couponRemind.setVisibility(View.VISIBLE);
            totalPay.setText(priceInfo.amountPay + "");
            couponReduce.setVisibility(View.GONE);
            detailPanel.setReduceValue(0L);
        } else {
            couponValue.setText(coupon.value + "");
            couponValue.setVisibility(View.VISIBLE);
            couponRemind.setVisibility(View.GONE);
            totalPay.setText((priceInfo.amountPay - coupon.value) + "");
            couponReduce.setText(coupon.value + "");
            couponReduce.setVisibility(View.VISIBLE);
            detailPanel.setReduceValue(coupon.value);
        }
    }

    @Override
    public void onPriceLoaded(Checkout result) {
        // A null result leaves the screen as it was. Each load replaces address and idCard with
        // the server's values and resets the coupon display to the count view, but leaves the
        // coupon field unchanged.
        if (result != null) {
            detailPanel.bindOrder(result);
            priceInfo = result;
            address = priceInfo.address;
            idCard = priceInfo.idCard;
            adapter.setItems(result.rows);
            totalPay.setText(result.amountPay + "");
            showAddress(result.address);
            showIdCard(result.idCard);
            showCoupon(null, result.couponCount);
        }
    }

    @Override
    public void onOrderSubmitted(PayOrderResult result) {
        // A null result means no reply came. On success the pay screen gets the order id, amount
        // and pay notice from the server, and finish() removes this screen from the back stack.
        if (result == null) {
            ToastHelper.getInstance().showToast("");
        } else {
            if (!result.success) {
                ToastHelper.getInstance().showToast(result.message);
            } else {
                // do payment
                OrderStateManager.getInstance().reset();
                Intent intent = new Intent();
                intent.setClass(this, HtPayActivity.class);
                intent.putExtra("order_id", result.order.orderId);
                intent.putExtra("order_amount", result.order.amountPay);
                intent.putExtra("from_checkout", true);
                intent.putExtra("back_notify_text", result.order.payNotify);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick keeps the current selection; on RESULT_OK, data is read without a null
        // check.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case 1:
                address = (Address)data.getSerializableExtra("address");
                showAddress(address);
                break;
            case 2:
                idCard = (IdCard)data.getSerializableExtra("idcard");
                showIdCard(idCard);
                break;
            case 3:
                coupon = (Coupon)data.getSerializableExtra("coupon");
                // The count is 0 because a non-null coupon means showCoupon never reads it.
                showCoupon(coupon, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While collapse() returns true, Back is used up by the detail panel; only when it returns
        // false does Back leave the screen.
        if (!detailPanel.collapse()) {
            super.onBackPressed();
        }
    }
}
