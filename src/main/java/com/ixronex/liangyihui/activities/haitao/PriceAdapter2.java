/*
 * Read-only adapter for an order's price list, built on TwoTypeListAdapter. First-kind rows show a
 * mall and its country logo. Second-kind rows show a cart entry with its name, quantity, amount
 * and a one-line attribute summary. Each view is inflated once and its children are cached in a
 * holder tag. Only entry rows take clicks, which they report through PriceItemListener.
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
import com.ixronex.liangyihui.manager.ImageLoaderManager;

public class PriceAdapter2 extends TwoTypeListAdapter {
	private final LayoutInflater inflater;
	private ImageLoaderManager imageLoader;
	/**
	 * Set through setListener. PriceItemClickListener calls it without a null check, so it must be
	 * set before entry rows are tapped.
	 */
	PriceItemListener listener;

	public PriceAdapter2(Context context) {
		super(context);
		this.inflater = LayoutInflater.from(context);
		imageLoader = ImageLoaderManager.getInstance();
	}

	/**
	 * Holder for mall rows, set as the tag by createFirstView and read by bindFirstView.
	 */
	class PriceItemHolder {
		private ImageView icon;

		private TextView mallNameText;
		public View rootView;
	}

	/**
	 * Holder for cart entry rows, created by createSecondView and read by bindSecondView.
	 */
	class PriceMallHolder {
		private ImageView icon;

		private TextView nameText;
		private TextView priceText;
		private TextView numText;
		private TextView attrText;
		public View rootView;
	}

	public interface PriceItemListener {
		void onItemClick(View view, int position, long id);
	}

	@Override
	public View createFirstView(ViewGroup parent) {
		PriceItemHolder holder = new PriceItemHolder();
		View view = inflater.inflate(R.layout.ht_price_item_mall, null, false);
		holder.rootView = view;
		holder.icon = (ImageView) view.findViewById(R.id.country_icon);
		holder.mallNameText = (TextView) view.findViewById(R.id.mall_name);
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindSecondView(View view, Cart.CartEntry cartItem,
			int position) {
		final PriceMallHolder holder = (PriceMallHolder) view.getTag();
		holder.nameText.setText(cartItem.item.name);
		holder.numText.setText("×" + cartItem.quantity);
		holder.priceText.setText("￥" + cartItem.amount);
		// The attribute line joins whichever of size, color and width are non-null; size M with
		// width W gives "尺码：M 宽：W". With all three null the text is set to empty, which also
		// clears a recycled row.
		StringBuilder sb = new StringBuilder();
		if(cartItem.spec.size!=null){
			sb.append("尺码："+cartItem.spec.size+" ");
		}
		if(cartItem.spec.color!=null){
			sb.append("颜色："+cartItem.spec.color+" ");
		}
		if(cartItem.spec.width!=null){
			sb.append("宽："+cartItem.spec.width);
		}
		holder.attrText.setText(sb.toString());
		// A new listener on each bind captures this row's position, so a recycled view reports the
		// row it now shows.
		holder.rootView.setOnClickListener(new PriceItemClickListener(
				this, view, position));
		imageLoader.displaySmallImage(cartItem.spec.firstImage(),
                holder.icon, new SimpleImageLoadingListener());
	}

	@Override
	public void bindFirstView(View view, Mall mall, int position) {
		// Mall rows get no click listener, so only entry rows report taps.
		final PriceItemHolder holder = (PriceItemHolder) view.getTag();
		holder.mallNameText.setText("由" + mall.name + "供货");
		imageLoader.displaySmallImage(mall.countryLogo, holder.icon,
				new SimpleImageLoadingListener());
	}

	public void setListener(PriceItemListener listener) {
		this.listener = listener;
	}

	@Override
	public View createSecondView(ViewGroup parent) {
		PriceMallHolder holder = new PriceMallHolder();
		View view = inflater.inflate(R.layout.ht_price_item_cart, null, false);
		holder.rootView = view;
		holder.icon = (ImageView) view.findViewById(R.id.cart_icon);
		holder.nameText = (TextView) view.findViewById(R.id.name);
		holder.priceText = (TextView) view.findViewById(R.id.price);
		holder.numText = (TextView) view.findViewById(R.id.num);
		holder.attrText = (TextView) view.findViewById(R.id.attr);
		view.setTag(holder);
		return view;
	}
}
