/*
 * Builds and binds cells for a grid of goods briefs inside GridRowAdapter. createCellView inflates
 * one cell and keeps its views in a holder stored in the view tag. bindCell reads that holder back
 * to fill the names, prices, sold-out overlay, optional type and discount labels, and the cover
 * image. Because cells are reused, each optional view has its visibility set in both branches.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.adapters.list.GridRowAdapter;
import com.ixronex.liangyihui.model.GoodsPage;
import com.ixronex.liangyihui.manager.ImageLoaderManager;

public class GoodsListAdapter2 extends GridRowAdapter {
	
	private final LayoutInflater inflater;

    private ImageLoaderManager imageLoader;

	public GoodsListAdapter2(Context context) {
		super(context);
		this.imageLoader = ImageLoaderManager.getInstance();
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View createCellView(ViewGroup parent) {
		GoodsViewHolder holder = new GoodsViewHolder();
        // Inflated with a null parent, so the root layout_ attributes from the XML are not
        // applied.
        View view = inflater.inflate(R.layout.goods_list_item_view, null,false);
        holder.soldOutText = (TextView) view.findViewById(R.id.sold_out_text);
        holder.typeText = (TextView) view.findViewById(R.id.type_text);
        holder.discountText = (TextView) view.findViewById(R.id.discount_text);
        holder.soldLayout = view.findViewById(R.id.sold_layout);
        holder.thumb = (ImageView) view.findViewById(R.id.thumb_view);
        holder.brandText = (TextView) view.findViewById(R.id.brand_text);
        holder.titleText = (TextView) view.findViewById(R.id.title_text);
        holder.sellPriceText = (TextView) view.findViewById(R.id.sell_price_text);
        holder.originalPriceText = (TextView) view.findViewById(R.id.ori_price_text);
        // setFlags replaces all paint flags, so anti-aliasing is set again along with
        // strike-through; it is done once because the flags stay on the reused view.
        holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
				| Paint.ANTI_ALIAS_FLAG);
        view.setTag(holder);
		return view;
	}

	@Override
	public void bindCell(GoodsPage.GoodsBrief goods, View cell) {
		// Requires a cell made by createCellView.
		GoodsViewHolder holder = (GoodsViewHolder) cell.getTag();
		
		holder.brandText.setText(goods.brandName);
		holder.titleText.setText(goods.goodsName);
		holder.sellPriceText.setText("￥" + goods.sellPrice);
		holder.originalPriceText.setText("￥" + goods.originalPrice);
		
		// On-sale cells hide the overlay with INVISIBLE rather than GONE, so it keeps its space in
		// the layout.
		if(!goods.isOnsale){
			if(holder.soldLayout.getVisibility() != View.VISIBLE)
				holder.soldLayout.setVisibility(View.VISIBLE);
			holder.soldOutText.setText("已售出");
		}
        else {
            if(holder.soldLayout.getVisibility() != View.INVISIBLE)
                holder.soldLayout.setVisibility(View.INVISIBLE);
        }
		
		// Null or empty label text removes the label with GONE, so it takes no space.
		if(!TextUtils.isEmpty(goods.typeDis)) {
			holder.typeText.setText(goods.typeDis);
			if(holder.typeText.getVisibility() != View.VISIBLE)
				holder.typeText.setVisibility(View.VISIBLE);
		}
		else{
			if(holder.typeText.getVisibility() != View.GONE)
				holder.typeText.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(goods.discountDis)) {
			holder.discountText.setText(goods.discountDis);
			if(holder.discountText.getVisibility() != View.VISIBLE)
				holder.discountText.setVisibility(View.VISIBLE);
		}
		else{
			if(holder.discountText.getVisibility() != View.GONE)
				holder.discountText.setVisibility(View.GONE);
		}
		
		String cover = goods.cover;
		// A null cover starts no load and leaves the thumbnail as it was.
		if (cover != null) {
			imageLoader.displayMediumImage(cover, holder.thumb, new GoodsImageListener(this));
		}
	}

	class GoodsViewHolder {
        private TextView soldOutText, typeText, discountText;
		private View  soldLayout;
        private ImageView thumb;
        private TextView brandText;
        private TextView titleText;
        private TextView sellPriceText;
        private TextView originalPriceText;
    }
}
