/*
 * Cart list adapter with a view mode and an edit mode. In view mode each entry row shows its
 * server quantity and amount. setData enters edit mode with a quantities map keyed by entry id,
 * which the plus and minus buttons change through QuantityIncreaseListener and
 * QuantityDecreaseListener. updateItems leaves edit mode with a new list. Selection lives in the
 * selectedIds and selectedKeys sets passed in by the caller, and the bind methods read them to set
 * check boxes. Taps and check changes reach a CartListener through small listener classes that
 * hold the row view and its position.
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
import com.ixronex.liangyihui.b.a.cart.Cart;
import com.ixronex.liangyihui.b.a.cart.Mall;
import com.ixronex.liangyihui.manager.ImageLoaderManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class CartAdapter2 extends CartAdapter {
	private final LayoutInflater inflater;
	/**
	 * Mall ids the caller treats as selected. The set is shared with the caller, so a change shows
	 * on the next bind.
	 */
	private final HashSet<Integer> selectedIds;
	private boolean editing = false;
	/**
	 * Edit-mode quantities keyed by cart entry id. setData sets the map, the quantity listeners
	 * read and write it, and getSelectedItems reads it.
	 */
	Map<String, Integer> quantities;
	/**
	 * Selected cart entry ids, shared with the caller like selectedIds and read by bindCartItem.
	 */
	private final HashSet<String> selectedKeys;
	private ImageLoaderManager imageLoader;
	/**
	 * These lookups are used only by removeSelected to find the list objects to remove, and both
	 * are set by setData.
	 */
	private Map<Integer, Mall> mallsById;
	private Map<String, Cart.CartEntry> cartItemsById;
	/**
	 * Receiver for row events. The listener classes call it without a null check, so setListener
	 * must run before any row is tapped or checked.
	 */
	CartListener listener;

	/**
	 * One cart entry for checkout, holding the spec sid, the spec sku as its name, and the
	 * edit-mode quantity.
	 */
	public static class SelectedItem {
		public SelectedItem(int productId, String productName, int quantity) {
			this.productId = productId;
			this.productName = productName;
			this.quantity = quantity;
		}

		public int productId;
		public String productName;
		public int quantity;
	}

	public interface CartListener {
		void onItemClick(View view, int position, long id);

		void onItemCheckChange(View view, int position, long id, boolean checked);

		void onMallClick(View view, int position, long id);

		void onMallCheckChange(View view, int position, long id, boolean checked);
	}

	public CartAdapter2(Context context, HashSet<Integer> selectedIds,
			HashSet<String> selectedKeys) {
		super(context);
		this.inflater = LayoutInflater.from(context);
		this.selectedIds = selectedIds;
		this.selectedKeys = selectedKeys;
		imageLoader = ImageLoaderManager.getInstance();
	}

	class MallHolder {
		private ImageView countryIcon;

		private TextView mallNameText;
		private CheckBox checkBox;
		public View rootView;
	}

	class CartItemHolder {
		TextView numValueText;

		public View rootView;
		private ImageView icon;
		private TextView remindText;

		private TextView nameText;
		private TextView priceText;
		private TextView numText;
		private TextView attr1Text;
		private TextView attr2Text;
		private TextView attr3Text;
		private CheckBox checkBox;
		private View priceLayout;
		private View operLayout;
		private View numReduceButton;
		private View numAddButton;
	}

	@Override
	public View createMallView(ViewGroup parent) {
		MallHolder holder = new MallHolder();
		View view = inflater.inflate(R.layout.ht_cart_item_mall, null, false);
		holder.rootView = view;
		holder.checkBox = (CheckBox) view.findViewById(R.id.check_box);
		holder.countryIcon = (ImageView) view.findViewById(R.id.country_icon);
		holder.mallNameText = (TextView) view.findViewById(R.id.mall_name);
		view.setTag(holder);
		return view;
	}

	public List<SelectedItem> getSelectedItems() {
		List<SelectedItem> items = new ArrayList<SelectedItem>();
		// Keeps every cart entry in items whatever its check state, and takes each quantity from
		// the quantities map. The map must hold every entry id, because unboxing a missing value
		// throws NullPointerException.
		for (Object temp : this.items) {
			if (temp instanceof Cart.CartEntry) {
				Cart.CartEntry cartItem = (Cart.CartEntry) temp;
				SelectedItem item = new SelectedItem(cartItem.spec.sid,
						cartItem.spec.sku,
						quantities.get(cartItem.id));
				items.add(item);
			}
		}
		return items;
	}

	@Override
	public void bindCartItem(View view, Cart.CartEntry cartItem,
			int position) {
		// The holder is the tag set in createCartView, so the view must come from that method.
		final CartItemHolder holder = (CartItemHolder) view.getTag();
		holder.rootView.setOnClickListener(new CartItemClickListener(
				this, view, position));
		holder.nameText.setText(cartItem.item.name);
		// A disabled spec shows the delisted notice. Otherwise a quantity above spec.onHand shows
		// the low-stock notice (for example 3 ordered with 2 on hand), and in every other case the
		// notice is hidden so a recycled row drops it.
		if (!cartItem.spec.enable) {
			holder.remindText.setText("已下架");
			holder.remindText.setVisibility(View.VISIBLE);
		} else {
			if (cartItem.quantity > cartItem.spec.onHand) {
				holder.remindText.setText(R.string.spu_not_enought);
				holder.remindText.setVisibility(View.VISIBLE);
			} else {
				holder.remindText.setVisibility(View.GONE);
			}
		}
		// Each attribute line is hidden when its spec value is null and shown again otherwise,
		// because a recycled row may still carry an earlier item's state.
		if (cartItem.spec.size == null) {
			holder.attr1Text.setVisibility(View.GONE);
		} else {
			holder.attr1Text.setVisibility(View.VISIBLE);
			holder.attr1Text.setText("尺码：" + cartItem.spec.size);
		}
		if (cartItem.spec.color == null) {
			holder.attr2Text.setVisibility(View.GONE);
		} else {
			holder.attr2Text.setVisibility(View.VISIBLE);
			holder.attr2Text.setText("颜色：" + cartItem.spec.color);
		}
		if (cartItem.spec.width == null) {
			holder.attr3Text.setVisibility(View.GONE);
		} else {
			holder.attr3Text.setVisibility(View.VISIBLE);
			holder.attr3Text.setText("宽：" + cartItem.spec.width);
		}
		// The old listener is removed before setChecked so that restoring the stored state on a
		// recycled row fires no check change for any position. The new listener is attached only
		// afterwards.
		holder.checkBox.setOnCheckedChangeListener(null);
		if (selectedKeys.contains(cartItem.id)) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		imageLoader.displaySmallImage(cartItem.spec.firstImage(),
                holder.icon, new SimpleImageLoadingListener());
		holder.checkBox
				.setOnCheckedChangeListener(new CartItemCheckListener(
						this, view, position));
		// Edit mode swaps the price block for the quantity stepper, which shows the value from the
		// quantities map. Both stepper listeners capture this entry and this holder.
		if (editing) {
			holder.priceLayout.setVisibility(View.GONE);
			holder.operLayout.setVisibility(View.VISIBLE);
			holder.numValueText.setText(String.valueOf(quantities
					.get(cartItem.id)));
			holder.numReduceButton
					.setOnClickListener(new QuantityDecreaseListener(
							this, cartItem, holder));
			holder.numAddButton
					.setOnClickListener(new QuantityIncreaseListener(
							this, cartItem, holder));
		} else {
			holder.priceLayout.setVisibility(View.VISIBLE);
			holder.operLayout.setVisibility(View.GONE);
			holder.numText.setText("×" + cartItem.quantity);
			holder.priceText.setText("￥" + cartItem.amount);
		}
	}

	@Override
	public void bindMallItem(View view, Mall mall, int position) {
		// Mall rows follow the same steps as entry rows: detach the check listener, restore the
		// checked state from selectedIds, then reattach the listener.
		final MallHolder holder = (MallHolder) view.getTag();
		holder.rootView.setOnClickListener(new MallClickListener(this,
				view, position));
		holder.mallNameText.setText("由" + mall.name + "供货");
		holder.checkBox.setOnCheckedChangeListener(null);
		if (selectedIds.contains(mall.id)) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		imageLoader.displayLowQualityImage(mall.countryLogo,
				holder.countryIcon, new SimpleImageLoadingListener());
		holder.checkBox
				.setOnCheckedChangeListener(new MallCheckListener(this,
						view, position));
	}

	public void setListener(CartListener listener) {
		this.listener = listener;
	}

	public void removeSelected(HashSet<Integer> selectedIds2,
			HashSet<String> selectedKeys2) {
		// Ids that are not in the lookup maps are skipped. needRefresh is set whenever an id is
		// found in a map, even if its object had already left items. Both maps must have been set
		// by setData first.
		boolean needRefresh = false;
		for (Integer id : selectedIds2) {
			if (mallsById.containsKey(id)) {
				items.remove(mallsById.get(id));
				needRefresh = true;
			}
		}
		for (String id : selectedKeys2) {
			if (cartItemsById.containsKey(id)) {
				items.remove(cartItemsById.get(id));
				needRefresh = true;
			}
		}
		if (needRefresh) {
			notifyDataSetChanged();
		}
	}

	// Switches to edit mode with the given quantities and items
	public void setData(Map<String, Integer> quantities, List<Object> items,
			Map<String, Cart.CartEntry> cartItemsById,
			Map<Integer, Mall> mallsById) {
		// A call made while already editing changes nothing, not even the items.
		if (!editing) {
			editing = true;
			this.quantities = quantities;
			this.items = items;
			this.cartItemsById = cartItemsById;
			this.mallsById = mallsById;
			notifyDataSetChanged();
		}
	}

	@Override
	public View createCartView(ViewGroup parent) {
		// The inflated view has no parent. Each child is cached in a CartItemHolder tag so
		// bindCartItem avoids repeated findViewById lookups.
		CartItemHolder holder = new CartItemHolder();
		View view = inflater.inflate(R.layout.ht_cart_item_cart, null, false);
		holder.rootView = view;
		holder.checkBox = (CheckBox) view.findViewById(R.id.check_box);
		holder.icon = (ImageView) view.findViewById(R.id.cart_icon);
		holder.remindText = (TextView) view.findViewById(R.id.remind_text);
		holder.nameText = (TextView) view.findViewById(R.id.name);
		holder.priceText = (TextView) view.findViewById(R.id.price);
		holder.numText = (TextView) view.findViewById(R.id.num);
		holder.attr1Text = (TextView) view.findViewById(R.id.attr1);
		holder.attr2Text = (TextView) view.findViewById(R.id.attr2);
		holder.attr3Text = (TextView) view.findViewById(R.id.attr3);
		holder.priceLayout = view.findViewById(R.id.price_layout);
		holder.operLayout = view.findViewById(R.id.oper_layout);
		holder.numReduceButton = view.findViewById(R.id.num_reduce);
		holder.numAddButton = view.findViewById(R.id.num_add);
		holder.numValueText = (TextView) view.findViewById(R.id.num_text);
		view.setTag(holder);
		return view;
	}

	public void updateItems(List<Object> items) {
		// Works only in edit mode. The quantities map is left as it is.
		if (editing) {
			this.items = items;
			editing = false;
			notifyDataSetChanged();
		}
	}

	public boolean isEditing() {
		return editing;
	}
}
