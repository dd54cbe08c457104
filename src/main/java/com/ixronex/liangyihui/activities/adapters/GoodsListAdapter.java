/*
 * Shows a list of GoodsItem rows. It binds name, price, gain, status text and cover image, then
 * chooses which on-sale widgets and buttons appear from item.status. Rows are recycled through a
 * GoodsViewHolder kept as the view tag. bindGoodsItem does all the field work, so getView and
 * applyShareBonus, which redraws one visible row in place, share it. Clicks go through small
 * handler objects that hold this adapter, the row view and the position, and they call the
 * package-visible listener field when it is set.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.model.GoodsItem;
import com.ixronex.liangyihui.manager.ImageLoaderManager;

import java.util.List;

public class GoodsListAdapter extends BaseAdapter {

    /**
     * Receives row, share and edit clicks. The click handlers this adapter attaches pass 0 as
     * viewType.
     */
    public static interface OnGoodsActionListener {
        public void onItemClick(View view, int position, long viewType);

        public void onShareClick(View view, int position, long viewType);

        public void onEditClick(View view, int position, long viewType);
    }

    private final Context context;
    private final Resources resources;
    private final LayoutInflater inflater;
    private final ImageLoaderManager imageLoader;
    /**
     * Null until setGoods is called and kept as the caller's reference. applyShareBonus therefore
     * edits the caller's GoodsItem objects directly.
     */
    private List<GoodsItem> goods;
    OnGoodsActionListener listener;

    public GoodsListAdapter(Context context) {
        super();
        this.context = context;
        this.resources = context.getResources();
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = ImageLoaderManager.getInstance();
    }

    /**
     * Only acts when the item at pos still has id goodsId, so a stale position pointing at another
     * item leaves it alone. On a match shareGain becomes 10 and saleGain rises by 10, so a
     * saleGain of 25 becomes 35. The row is redrawn straight from the holder on view's tag instead
     * of through notifyDataSetChanged. A view without a holder tag gets its data changed but is
     * not redrawn. pos must be inside the list.
     */
    public void applyShareBonus(int goodsId, int pos, View view) {
        GoodsItem item = goods.get(pos);
        if (item != null && item.id == goodsId) {
            item.shareGain = 10;
            item.saleGain += 10;
            Object tag = view.getTag();
            if (tag instanceof GoodsViewHolder) {
                bindGoodsItem(item, (GoodsViewHolder) tag, pos);
            }
        }
    }

    public void setListener(OnGoodsActionListener listener) {
        this.listener = listener;
    }

    public void setGoods(List<GoodsItem> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when there is no list or the position is past the end.
        // With 3 items, position 3 gives null.
        if (goods == null || goods.size() == 0 || position > goods.size() - 1) {
            return null;
        }
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids change whenever setGoods changes the order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder holder = null;
        // On first use the row is inflated without attaching to the parent, and its child views
        // are cached in a holder on the tag. Recycled rows read the holder back.
        if (convertView == null) {
            holder = new GoodsViewHolder();

            convertView = this.inflater.inflate(R.layout.ms_goods_list_item_view, parent, false);
            holder.root = convertView;
            holder.thumbView = (ImageView) convertView.findViewById(R.id.goods_thumb_view);
            holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
            holder.priceText = (TextView) convertView.findViewById(R.id.price_text);
            holder.gainText = (TextView) convertView.findViewById(R.id.gain_text);
            holder.statusText = (TextView) convertView.findViewById(R.id.status_text);
            holder.onsaleLayout = convertView.findViewById(R.id.onsale_layout);
            holder.onsaleDaysText = (TextView) convertView.findViewById(R.id.onsale_days);
            holder.shareButton = (Button) convertView.findViewById(R.id.share_button);
            holder.editButton = (Button) convertView.findViewById(R.id.edit_button);

            convertView.setTag(holder);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }

        GoodsItem item = this.goods.get(position);
        bindGoodsItem(item, holder, position);

        return convertView;
    }

    private void bindGoodsItem(GoodsItem item, GoodsViewHolder holder, int position) {
        holder.nameText.setText(item.name);
        // The price and gain templates are resource format strings filled with sellPrice and
        // saleGain. Their specifiers must fit those fields' types or String.format throws.
        holder.priceText.setText(String.format(this.resources.getString(R.string.ms_goods_price),
                item.sellPrice));
        holder.gainText.setText(String.format(this.resources.getString(R.string.ms_goods_gain),
                item.saleGain));
        // A paid sale replaces statusDis with a fixed label.
        if (item.salePaid) {
            holder.statusText.setText("已打款");
        } else {
            holder.statusText.setText(item.statusDis);
        }

        String coverUrl = item.coverPic();
        // A fresh load listener is made on each bind, adding the fade-in for images that did not
        // come from the memory cache.
        this.imageLoader.displayAvatar(coverUrl, holder.thumbView, new GoodsImageLoadListener(this));

        // The row root is captured by every click handler, so callbacks report the row, not the
        // tapped button, as the view.
        View v = holder.root;
        // A recycled row loses any earlier row click; codes 1 and 3 set their own below.
        holder.root.setOnClickListener(null);
        // setOnClickListener makes a view clickable even when given null, so this line is what
        // keeps rows without a handler non-clickable.
        holder.root.setClickable(false);
        // Status 1 and 3 share one layout with a row click, a share button and a days line. Status
        // 1 also gets the edit button and the sale-days wording, and status 3 gets the sold-days
        // wording.
        if (item.status == 1 || item.status == 3) {
            holder.onsaleLayout.setVisibility(View.VISIBLE);
            holder.shareButton.setVisibility(View.VISIBLE);
            holder.onsaleDaysText.setVisibility(View.VISIBLE);
            holder.root.setOnClickListener(new ItemClickListener(this, v, position));
            // INVISIBLE rather than GONE keeps the days line's space, so paid rows keep the same
            // layout.
            if (item.salePaid) {
                holder.onsaleDaysText.setVisibility(View.INVISIBLE);
            } else {
                holder.onsaleDaysText.setVisibility(View.VISIBLE);
                if (item.status == 1) {
                    holder.onsaleDaysText.setText(String.format(
                            this.resources.getString(R.string.ms_goods_sale_days),
                            item.onsaleDays));
                } else {
                    holder.onsaleDaysText.setText(String.format(
                            this.resources.getString(R.string.ms_goods_sold_days),
                            item.onsaleDays));
                }
            }
            // The bonus-offer label shows only while shareGain is 0 and the sale is unpaid. Once
            // applyShareBonus sets shareGain to 10, the plain share label appears.
            if (item.shareGain == 0 && !item.salePaid) {
                holder.shareButton.setText("分享多得10元");
            } else {
                holder.shareButton.setText("分享到朋友圈");
            }
            // Handlers are recreated on every bind, so the stored position always matches the item
            // now shown in a recycled row.
            holder.shareButton.setOnClickListener(new ShareClickListener(this, v, position));
            if (item.status == 1) {
                holder.editButton.setVisibility(View.VISIBLE);
                holder.editButton.setOnClickListener(new EditClickListener(this, v, position));
            } else {
                // Edit is hidden explicitly for status 3 because a recycled row may have shown it
                // for a status 1 item.
                holder.editButton.setVisibility(View.GONE);
            }
        } else if (item.status == 2) {
            // Code 2 shows the recovery text when there is one.
            holder.onsaleLayout.setVisibility(View.VISIBLE);
            // When recoveryPrice is 0 or less, an empty string replaces any days text left over
            // from a recycled row, so nothing stale stays visible.
            holder.onsaleDaysText.setVisibility(View.VISIBLE);
            if (item.recoveryPrice > 0) {
                holder.onsaleDaysText.setText("回收成功");
            } else {
                holder.onsaleDaysText.setText("");
            }
            holder.editButton.setVisibility(View.GONE);
            holder.shareButton.setVisibility(View.GONE);
        } else if (item.status == 4) {
            holder.onsaleLayout.setVisibility(View.VISIBLE);
            holder.shareButton.setVisibility(View.VISIBLE);
            holder.onsaleDaysText.setVisibility(View.VISIBLE);
            holder.onsaleDaysText.setText(R.string.ms_goods_return);
            if (item.shareGain == 0 && !item.salePaid) {
                holder.shareButton.setText("分享多得10元");
            } else {
                holder.shareButton.setText("分享到朋友圈");
            }
            holder.shareButton.setOnClickListener(new AlternateShareClickListener(this, v,
                    position));
            holder.editButton.setVisibility(View.GONE);
        } else if (item.status == 0) {
            // Status 0 shows only a waiting text in the on-sale area, with both buttons hidden.
            holder.onsaleLayout.setVisibility(View.VISIBLE);
            holder.shareButton.setVisibility(View.GONE);
            holder.onsaleDaysText.setVisibility(View.VISIBLE);
            holder.onsaleDaysText.setText(R.string.ms_goods_waiting_onsale);
            holder.shareButton.setVisibility(View.GONE);
            holder.editButton.setVisibility(View.GONE);
        } else {
            // Any other status value, for example 5 or -1, hides the whole on-sale area.
            holder.onsaleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Cached children of one row. root is the row itself, used as the row-click target and as the
     * view handed to callbacks.
     */
    public final class GoodsViewHolder {
        public View root;
        public ImageView thumbView;
        public TextView nameText;
        public TextView priceText;
        public TextView gainText;
        public TextView statusText;
        public View onsaleLayout;
        public TextView onsaleDaysText;
        public Button shareButton;
        public Button editButton;
    }
}
