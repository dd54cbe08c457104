/*
 * Shows a list of recovery goods, each row with a name, a formatted price, a thumbnail and a
 * status coloured by its code. setItems replaces the list and redraws. getView reuses the
 * RecoveryViewHolder kept in a row's tag, and bindItem fills it and installs a click handler that
 * reports to the listener given to setListener. A null list counts as no rows.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.manager.ImageLoaderManager;
import com.ixronex.liangyihui.model.RecoveryListPage;

import java.util.List;

public class RecoveryListAdapter extends BaseAdapter {

    private final Context context;
    private final Resources resources;
    private final LayoutInflater inflater;
    private final ImageLoaderManager imageLoader;

    /**
     * Held by reference from setItems; null until the first call.
     */
    private List<RecoveryListPage.RecoveryGoods> items;

    public static interface RecoveryItemListener {
        void onItemClick(View view, int position, long id);
    }

    /**
     * Read by RecoveryItemClickListener on every tap without a null check, so it must be set
     * before rows are tapped.
     */
    RecoveryItemListener listener;

    public RecoveryListAdapter(Context context) {
        this.context = context;
        this.resources = context.getResources();
        this.inflater = LayoutInflater.from(context);
        imageLoader = ImageLoaderManager.getInstance();
    }

    public final class RecoveryViewHolder {
        public View rowView;
        public ImageView thumbView;
        public TextView nameText;
        public TextView priceText;
        public TextView statusText;
    }

    public void setListener(RecoveryItemListener listener) {
        this.listener = listener;
    }

    public void setItems(List<RecoveryListPage.RecoveryGoods> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing for a null or empty list or a position past the end;
        // with 3 items, position 3 gives null.
        return items == null || items.size() == 0 ||
                position > items.size() - 1 ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow an item when setItems changes the list.
        return position;
    }

    private void bindItem(final RecoveryListPage.RecoveryGoods item, final
            RecoveryViewHolder holder, final int position)
    {
        holder.nameText.setText(item.goodsName);
        // The price text is the recovery_goods_price string resource used as a format with
        // recoveryPrice as its argument.
        holder.priceText.setText(
                String.format(resources.getString(R.string
                        .recovery_goods_price), item.recoveryPrice));
        final String imageUri = item.goodsCover;
        imageLoader.displayAvatar(imageUri, holder.thumbView, new
                RecoveryImageLoadListener(this));
        holder.statusText.setText(item.recoveryStatusDis);
        // Status 0 is shown in red; any other value uses the subject colour.
        if (item.recoveryStatus == 0) {
            holder.statusText.setTextColor(context.getResources().getColor
                    (R.color.red_color));
        } else {
            holder.statusText.setTextColor(context.getResources().getColor
                    (R.color.subject_color));
        }
        // A new listener per bind captures the current position.
        holder.rowView.setOnClickListener(new RecoveryItemClickListener(this, holder, position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final RecoveryViewHolder holder;
        // First use inflates against parent without attaching, so the parent's LayoutParams apply,
        // and keeps the holder in the tag; later calls take the holder back from the tag.
        if (convertView == null) {
            holder = new RecoveryViewHolder();
            convertView = inflater.inflate(R.layout
                    .recovery_list_item_view, parent, false);
            holder.rowView = convertView;
            holder.thumbView = (ImageView) convertView
                    .findViewById(R.id.goods_thumb_view);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.name_text);
            holder.priceText = (TextView) convertView
                    .findViewById(R.id.price_text);
            holder.statusText = (TextView) convertView
                    .findViewById(R.id.status_text);
            convertView.setTag(holder);
        } else {
            holder = (RecoveryViewHolder) convertView.getTag();
        }
        final RecoveryListPage.RecoveryGoods item = items.get(position);

        bindItem(item, holder, position);
        return convertView;
    }

}
