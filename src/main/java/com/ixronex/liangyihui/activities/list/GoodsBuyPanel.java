/*
 * Drives the price and buy-button area of a goods detail view. The constructor looks up the child
 * views and wires the add-to-cart view to an AddToCartClickListener. bind then fills in prices,
 * saving text and discount status from a ProductDetail, and sets the button through
 * updateCartState. updateCartState can be called again later to switch the button when the cart
 * situation changes, but it does nothing until bind has stored a detail. The inOtherCart flag it
 * sets is read by the click listener to choose between a toast and the AddToCartListener callback.
 */
package com.ixronex.liangyihui.activities.list;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.manager.PayResultNotifier;
import com.ixronex.liangyihui.model.ProductDetailResponse.ProductDetail;

public class GoodsBuyPanel {
	public Context context;
	public View view;

	private TextView sellPriceText;
	private TextView subStatusText;
	private TextView originalPriceText;
	private TextView subjectText;
	private View addToCartView;
	private TextView addButtonText;

	private ProductDetail goodsDetail;

	public PayResultNotifier cartManager;

	public static interface AddToCartListener {
		void onAddToCart();
	}

	AddToCartListener listener;
	/**
	 * Set by updateCartState and read by AddToCartClickListener on each tap.
	 */
	boolean inOtherCart = false;

	public GoodsBuyPanel(View view, AddToCartListener listener) {
		this.view = view;
		this.context = view.getContext();
		this.listener = listener;

		cartManager = PayResultNotifier.getInstance();

		sellPriceText = (TextView) view.findViewById(R.id.sell_price_text);
		originalPriceText = (TextView) view.findViewById(R.id.ori_price_text);
		// setFlags replaces the paint's existing flags, so anti-aliasing has to be passed along
		// with the strike-through.
		originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

		subjectText = (TextView) view.findViewById(R.id.price_subject_text);
		addToCartView = view.findViewById(R.id.add_to_cart);

		addButtonText = (TextView) view.findViewById(R.id.add_button);
		
		subStatusText = (TextView) view.findViewById(R.id.sub_status_text);

		view.findViewById(R.id.add_to_cart).setOnClickListener(
				new AddToCartClickListener(this));
	}

	/**
	 * Both overloads set the enabled state, label and background the same way. highlight picks the
	 * buy_button_bg drawable; otherwise the button gets the flat buy_button_bg_disabled colour.
	 */
	private void updateButton(int resId, boolean enabled, boolean highlight) {
		addToCartView.setEnabled(enabled);
		addButtonText.setText(resId);

		if (highlight) {
			addToCartView.setBackgroundResource(R.drawable.buy_button_bg);
		} else {
			addToCartView
					.setBackgroundColor(context.getResources().getColor(
							R.color.buy_button_bg_disabled));
		}
	}

	private void updateButton(String text, boolean enabled, boolean highlight) {
		addToCartView.setEnabled(enabled);
		addButtonText.setText(text);

		if (highlight) {
			addToCartView.setBackgroundResource(R.drawable.buy_button_bg);
		} else {
			addToCartView
					.setBackgroundColor(context.getResources().getColor(
							R.color.buy_button_bg_disabled));
		}
	}

	public void bind(ProductDetail goodsDetail, boolean isInOtherCart) {
		this.goodsDetail = goodsDetail;
		sellPriceText.setText(String.format(
				context.getResources().getString(R.string.goods_price),
				goodsDetail.sellPrice));
		originalPriceText
				.setText(String.format(
						context.getResources().getString(R.string.goods_price),
						goodsDetail.originalPrice));

		// Saving percentage, e.g. original 200 and sell 150 give 100 * 50 / 200 = 25. Without a
		// positive original price no saving is shown.
		if (goodsDetail.originalPrice > 0) {
			String subject = String.format(
					context.getResources().getString(R.string.goods_price_save),
					100
							* (goodsDetail.originalPrice - goodsDetail.sellPrice)
							/ (goodsDetail.originalPrice));

			subjectText.setText(subject);
		} else {
			subjectText.setText("");
		}

		// The visibility checks skip redundant setVisibility calls; a null or empty discountDis
		// hides the status line.
		if (TextUtils.isEmpty(goodsDetail.discountDis)) {
			if(subStatusText.getVisibility()!= View.GONE) {
				subStatusText.setVisibility(View.GONE);
			}
		} else {
			subStatusText.setText(goodsDetail.discountDis);
			if(subStatusText.getVisibility()!=View.VISIBLE) {
				subStatusText.setVisibility(View.VISIBLE);
			}
		}

		updateCartState(isInOtherCart);
	}

	// 按钮状态：已在其他购物车 / 已售出 / 可购买
	public void updateCartState(boolean isInOtherCart) {
		if (goodsDetail == null) {
			return;
		}
		
		if(isInOtherCart) {
			inOtherCart = true;
			// The button stays enabled but unhighlighted here, so taps still reach
			// AddToCartClickListener, which then shows the in-other-cart toast.
			updateButton(R.string.goods_status_in_other_cart, true, false);
		} else {
			inOtherCart = false;
			if (!goodsDetail.isOnsale) {
				// A product that is not on sale gets a disabled button, so no add-to-cart tap can
				// happen.
				updateButton(R.string.goods_status_sold, false, false);
			} else {
				updateButton(goodsDetail.buyButton, true, true);
			}
		}
	}

}
