/*
 * Shows a fixed list of brands in a grid. Each cell's icon is found at runtime by reading a static
 * field on R.mipmap whose name is built from the brand's icon index. An entry with index 0 shows a
 * "more" layout instead of an icon. Item clicks go to a BrandItemClickListener, which is given the
 * adapter so it can look up the tapped Brand.
 */
package com.ixronex.liangyihui.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HotcateGridActivity extends BaseActivity {
	
	/**
	 * iconIndex is the numeric suffix of the brand's mipmap icon name; a value of 0 makes the cell
	 * a "more" cell.
	 */
	public static class Brand {
		public String name;
		public int iconIndex;
		public Brand(String name, int iconIndex) {
			this.name = name;
			this.iconIndex = iconIndex;
		}
	}
	
	/**
	 * Static and filled once when the class loads, so all instances share it. List order is grid
	 * order.
	 */
	private static final List<Brand> brands = new ArrayList<Brand>();
	
	static {
		brands.add(new Brand("Burberry | 博柏利", 335));
		brands.add(new Brand("CHANEL | 香奈儿", 415));
		brands.add(new Brand("COACH | 蔻驰", 340));
		brands.add(new Brand("Dior | 迪奥", 555));
		brands.add(new Brand("GUCCI", 504));
		brands.add(new Brand("PRADA", 533));
		brands.add(new Brand("Salvatore Ferragamo|菲拉格慕", 594));
		brands.add(new Brand("Louis Vuitton", 571));
		brands.add(new Brand("Balenciaga", 566));
		brands.add(new Brand("Fendi", 565));
		brands.add(new Brand("GIVENCHY | 纪梵希", 489));
		brands.add(new Brand("Hermès", 570));
		brands.add(new Brand("Michael Kors | 迈克高仕", 374));
		brands.add(new Brand("TOD'S | 托德斯", 490));
		brands.add(new Brand("Tory Burch | 汤丽柏琦", 402));
		brands.add(new Brand("BVLGARI | 宝格丽", 666));
		brands.add(new Brand("Tiffany&Co", 655));
		brands.add(new Brand("Yves Saint Laurent", 567));
		brands.add(new Brand("SWAROVSKI | 施华洛世奇", 657));
		brands.add(new Brand("Polo Ralph lauren | 拉夫·劳伦", 388));
		
		// Index 0 makes this last cell render the more layout rather than an icon.
		brands.add(new Brand("", 0));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.hotcate_graid_view);
		((TextView) this.findViewById(R.id.title_text)).setText("热门品牌");
		this.findViewById(R.id.title_left_layout).setOnClickListener(new BackClickListener(this));
		
		GridView gridView = (GridView) this.findViewById(R.id.grid_view);
		
		BrandAdapter adapter = new BrandAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new BrandItemClickListener(this, adapter));
	}
	
	class BrandAdapter extends BaseAdapter {
		private final LayoutInflater inflater;
		private Context context;
		
		public BrandAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
			this.context = context;
		}

		@Override
		public int getCount() {
			return brands.size();
		}

		@Override
		public Object getItem(int position) {
			return brands.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the position, so ids follow the fixed list order.
			return position;
		}
		
		class ViewHolder {
			public ImageView icon;
			public View moreLayout;
		}

		/**
		 * Builds a field name from the index and reads it from R.mipmap; for example, 335 becomes
		 * "brand_icon_335". It returns 0 when the index is 0 or when the field cannot be found or
		 * read.
		 */
		private int getIconResId(Context context, int index) {
			int iconResId = 0;
			if (index != 0) { 
				String iconName = "brand_icon_" + index;
				try {
					java.lang.reflect.Field field = R.mipmap.class.getField(iconName);
					// The argument is null because R.mipmap fields are static, so no instance is
					// needed.
					iconResId = field.getInt(null);
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}		
			}
			return iconResId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated only when no recycled view is offered; recycled views carry their
			// ViewHolder in the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.hotcate_graid_item_view, parent, false);
				holder = new ViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.item_view);
				holder.moreLayout = convertView.findViewById(R.id.more_layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			Brand brand = brands.get(position);
			// Both visibilities are set on every call because a recycled view may still be in the
			// other mode.
			if (brand.iconIndex == 0) {
				holder.icon.setVisibility(View.GONE);
				holder.moreLayout.setVisibility(View.VISIBLE);
			} else {
				holder.icon.setVisibility(View.VISIBLE);
				holder.moreLayout.setVisibility(View.GONE);
				int iconResId = getIconResId(this.context, brand.iconIndex);
				if (iconResId > 0) {
					holder.icon.setImageDrawable(HotcateGridActivity.this.getResources().getDrawable(iconResId));
				} else {
					// A failed lookup clears the image so a recycled cell does not keep the
					// previous brand's icon.
					holder.icon.setImageResource(0);
				}
			}
			
			return convertView;
		}
		
	}
}
