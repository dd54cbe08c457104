/*
 * Fills TwoColumnAdapter cells with recommended products. createItemView inflates
 * ht_spu_recommend_list_item and stores a holder in the view's tag. bindItem reads that holder
 * back and sets the name, both prices and the cover image. bindItem therefore works only on views
 * made by createItemView.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.manager.ImageLoaderManager;
import com.ixronex.liangyihui.model.BannerGoodsPage.SpuItem;

public class HtSpuRecommendAdapter extends TwoColumnAdapter {
    private final LayoutInflater inflater;
    private ImageLoaderManager imageLoader;

    public HtSpuRecommendAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoaderManager.getInstance();
    }

    @Override
    public View createItemView(ViewGroup parent) {
        RecommendViewHolder holder = new RecommendViewHolder();
        View view = inflater.inflate(R.layout.ht_spu_recommend_list_item, null,  false);
        holder.thumb = (ImageView) view.findViewById(R.id.thumb_view);
        holder.name = (TextView) view.findViewById(R.id.spu_name);
        holder.price = (TextView) view.findViewById(R.id.spu_price);
        holder.oriPrice = (TextView) view.findViewById(R.id.spu_price_ori);
        // The original price is struck through once here, and recycled cells keep the flag.
        holder.oriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindItem(View view, SpuItem item, int position) {
        // The cast fails for any view whose tag is not a RecommendViewHolder.
        RecommendViewHolder holder = (RecommendViewHolder) view.getTag();
        holder.name.setText(item.name);
        holder.price.setText("￥" + item.priceDetails.sellPriceCn);
        holder.oriPrice.setText("￥"+item.priceDetails.oriPriceCn);
        // Assumes priceDetails is non-null; without imgSize the cover loads with width 0.
        imageLoader.displayImage(item.cover, item.imgSize != null ? item.imgSize.width : 0,holder.thumb, new RecommendImageListener(this));
    }

    /**
     * Carries the cell's child views from createItemView to bindItem through the view's tag.
     */
    class RecommendViewHolder {
        private ImageView thumb;
        private TextView name;
        private TextView price;
        private TextView oriPrice;
    }
}
