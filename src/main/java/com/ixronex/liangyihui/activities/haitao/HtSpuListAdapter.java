/*
 * Shows product (SpuItem) rows inflated from ht_spu_list_item, with a holder cached in each row's
 * tag. The first getView for a row inflates it and fills the holder. Every call then rebinds the
 * text, sold tag and images from the item at that position and attaches an SpuItemClickListener
 * carrying that position. That listener calls the OnItemClickListener set through
 * setOnItemClickListener. Images load through the shared ImageLoaderManager.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.views.RectFrameLayout;
import com.ixronex.liangyihui.manager.ImageLoaderManager;
import com.ixronex.liangyihui.model.BannerGoodsPage.SpuItem;

import java.util.ArrayList;
import java.util.List;

public class HtSpuListAdapter extends BaseAdapter implements ListAdapter {
    /**
     * Starts as an empty list so getCount works before setItems is called.
     */
    private List<SpuItem> items = new ArrayList<SpuItem>();
    /**
     * Package-private so SpuItemClickListener can read it; it must be set before any row is
     * clicked.
     */
    OnItemClickListener itemClickListener;
    private ImageLoaderManager imageLoader;
    private final LayoutInflater inflater;
    /**
     * Receives the clicked row view, its position, and an id that SpuItemClickListener always
     * passes as 0.
     */
    static public interface OnItemClickListener {
        public void onItemClick(View view, int position, long id);
    }
    public HtSpuListAdapter(Context context) {
        super();
        imageLoader = ImageLoaderManager.getInstance();
        inflater = LayoutInflater.from(context);
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }
    /**
     * Notifies on every call, even when the same list object is passed again.
     */
    public void setItems(List<SpuItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SpuViewHolder holder = null;
        if(convertView == null){
            holder = new SpuViewHolder();
            convertView = inflater.inflate(R.layout.ht_spu_list_item, parent,false);
            holder.imageContainer = (RectFrameLayout) convertView.findViewById(R.id.image_container);
            holder.thumb = (ImageView) convertView.findViewById(R.id.thumb_view);
            holder.soldTag = (ImageView) convertView.findViewById(R.id.sold_tag);
            holder.sellPrice = (TextView) convertView.findViewById(R.id.sell_price);
            holder.discount = (TextView) convertView.findViewById(R.id.discount);
            holder.oriPrice = (TextView) convertView.findViewById(R.id.ori_price);
            // Strike-through is set once at inflate time, and recycled rows keep the paint flags.
            holder.oriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
            holder.spuName = (TextView) convertView.findViewById(R.id.spu_name);
            holder.mallIcon = (ImageView) convertView.findViewById(R.id.mall_icon);
            holder.mallName = (TextView) convertView.findViewById(R.id.mall_name);
            convertView.setTag(holder);
        }else{
            // Recycled rows take the holder from their tag instead of looking up the child views
            // again.
            holder = (SpuViewHolder) convertView.getTag();
        }

        // A new listener on every bind keeps the captured position matched to the row's current
        // item after recycling.
        convertView.setOnClickListener(new SpuItemClickListener(this,convertView,position));
        SpuItem spuItem = items.get(position);
        holder.spuName.setText(spuItem.name);
        holder.sellPrice.setText("￥" + spuItem.priceDetails.sellPriceCn);
        // discount is divided by ten as a float; for example, 75 gives "7.5折" and 80 gives "8.0折".
        holder.discount.setText(spuItem.priceDetails.discount / 10.0F + "折");
        holder.mallName.setText(spuItem.mallName);
        holder.oriPrice.setText("￥"+spuItem.priceDetails.oriPriceCn);

        // status 20 shows the sold tag
        if(spuItem.status==20){
            holder.soldTag.setVisibility(View.VISIBLE);
        } else {
            // Visibility is reset in both branches because a recycled row may still show the tag
            // from its previous item.
            holder.soldTag.setVisibility(View.GONE);
        }
        // The ratio is set only when imgSize exists; without it the cover loads with width 0.
        if (spuItem.imgSize != null) {
            holder.imageContainer.setRatio(spuItem.imgSize.getRatio());
        }
        imageLoader.displayImage(spuItem.cover, spuItem.imgSize != null ? spuItem.imgSize.width : 0,holder.thumb, new SpuImageListener(this));
        // The mall logo loads at low quality with a listener that adds no handling of its own.
        imageLoader.displayLowQualityImage(spuItem.mallLogo, holder.mallIcon, new SimpleImageLoadingListener());
        return convertView;
    }
    /**
     * Caches the row's child views so that binding avoids repeated lookups.
     */
    class SpuViewHolder {
        private RectFrameLayout imageContainer;
        private ImageView thumb;
        private ImageView soldTag;
        private TextView sellPrice;
        private TextView discount;
        private TextView oriPrice;
        private TextView spuName;
        private ImageView mallIcon;
        private TextView mallName;
    }
}
