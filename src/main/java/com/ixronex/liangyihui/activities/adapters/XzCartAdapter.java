/*
 * Binds cart rows from a cursor over the cart goods columns, showing title, brand, price and
 * cover. It then overlays per-goods state from a map keyed by goods id, which holds a sold flag
 * and a discount text. The operation button gets the delete label when the goods is sold or edit
 * mode is on, and the pay label otherwise. Each case gets a different click handler holding the
 * row view and cursor position. setCartItemStates and toggleEditMode both rebind every row through
 * notifyDataSetChanged.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.model.GoodsStateList.GoodsState;
import com.ixronex.liangyihui.manager.ImageLoaderManager;
import com.ixronex.liangyihui.provider.CartGoodsColumns;

import java.util.HashMap;
import java.util.Map;

public class XzCartAdapter extends CursorAdapter {

    private final LayoutInflater inflater;
    private final ImageLoaderManager imageLoader;
    private boolean editMode = false;
    private Map<Integer, GoodsState> cartItemStates;
    CartActionListener listener;

    /**
     * States start as an empty map so bindView can look them up before setCartItemStates is ever
     * called.
     */
    public XzCartAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        this.cartItemStates = new HashMap<Integer, GoodsState>();
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = ImageLoaderManager.getInstance();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated without a parent. All child lookups happen in bindView on every bind, with no
        // holder cache.
        return inflater.inflate(R.layout.xz_cart_list_item_view, null, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ImageView thumbView = (ImageView) view.findViewById(R.id.goods_thumb_view);
        TextView brandText = (TextView) view.findViewById(R.id.brand_text);
        TextView nameText = (TextView) view.findViewById(R.id.name_text);
        TextView priceText = (TextView) view.findViewById(R.id.price_text);
        TextView discountInfo = (TextView) view.findViewById(R.id.discount_info);
        Button operButton = (Button) view.findViewById(R.id.oper_button);
        View soldLayout = view.findViewById(R.id.sold_layout);

        // Column indexes are looked up by name on each bind, so the cursor must contain every cart
        // goods column used here.
        int gid = cursor.getInt(cursor.getColumnIndex(CartGoodsColumns.goodsIdColumn.name));

        nameText.setText(cursor.getString(cursor.getColumnIndex(CartGoodsColumns.titleColumn.name)));
        brandText.setText(cursor.getString(cursor.getColumnIndex(CartGoodsColumns.brandColumn.name)));
        // The price is shown as stored text after a fixed currency sign, so 99.00 becomes ￥99.00.
        priceText.setText("￥" + cursor.getString(cursor.getColumnIndex(CartGoodsColumns.priceColumn.name)));

        String cover = cursor.getString(cursor.getColumnIndex(CartGoodsColumns.coverColumn.name));
        // A null or empty cover URL skips the image load.
        if (!TextUtils.isEmpty(cover)) {
            imageLoader.displayAvatar(cover, thumbView, new FadeInImageListener(this));
        }

        String discountDis = null;
        boolean isSold = false;
        // Goods with no entry in the map count as unsold with no discount.
        if (cartItemStates.containsKey(gid)) {
            GoodsState state = cartItemStates.get(gid);
            isSold = state.isSold;
            discountDis = state.discountDis;
        }
        if (isSold) {
            soldLayout.setVisibility(View.VISIBLE);
        } else {
            soldLayout.setVisibility(View.GONE);
        }
        // The discount line shows only for non-empty text and is otherwise removed from the
        // layout.
        if (TextUtils.isEmpty(discountDis)) {
            discountInfo.setVisibility(View.GONE);
        } else {
            discountInfo.setVisibility(View.VISIBLE);
            discountInfo.setText(discountDis);
        }

        // Sold takes priority over edit mode. A sold item always gets delete, while an unsold one
        // gets delete only in edit mode and pay otherwise.
        boolean isRemove = false;
        if (isSold) {
            operButton.setText("删除");
            isRemove = true;
        } else if (this.editMode) {
            operButton.setText("删除");
            isRemove = true;
        } else {
            operButton.setText("支付");
            isRemove = false;
        }

        // The cursor position at bind time is the row position handed to the click handler.
        int i = cursor.getPosition();
        if (isRemove) {
            operButton.setOnClickListener(new CartItemClickListener(this, view, i));
        } else {
            operButton.setOnClickListener(new CartItemSecondaryClickListener(this, view, i));
        }
    }

    public interface CartActionListener {
        public void onItemClick(View view, int position, long viewType);

        public void onOperationClick(View view, int position, long viewType);
    }

    public void setListener(CartActionListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the state map reference as given and rebinds all rows so the sold and discount
     * overlays update.
     */
    public void setCartItemStates(Map<Integer, GoodsState> states) {
        this.cartItemStates = states;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Flips the flag and always rebinds, so the buttons of unsold rows switch between pay and
     * delete.
     */
    public void toggleEditMode() {
        if (editMode) {
            editMode = false;
        } else {
            editMode = true;
        }
        notifyDataSetChanged();
    }
}
