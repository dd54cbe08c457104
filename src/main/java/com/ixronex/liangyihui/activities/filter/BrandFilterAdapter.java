/*
 * Supplies the rows of the brand dropdown, each with an icon and a name. The row whose id matches
 * the brand stored under "brand", in the selection map shared with FilterPanel, is drawn
 * highlighted. Icons for real brands are found by name through reflection on the generated mipmap
 * class, while ids -1 and -2 use fixed icons for the any-brand and more-brands rows.
 */
package com.ixronex.liangyihui.activities.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.list.Filters;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public class BrandFilterAdapter extends BaseAdapter {
    private Context context;
    private List<Filters.Brand> brands;
    private Map<String, Filters.Brand> selectedBrands;
    public BrandFilterAdapter(Context context, List<Filters.Brand> brands, Map<String, Filters.Brand> selectedBrands) {
        this.context = context;
        this.brands = brands;
        this.selectedBrands = selectedBrands;
    }

    // Resolves the mipmap resource "brand_icon_<id>" by reflection; 0 if not found.
    private int loadBrandIcon(Context context, int brandId) {
        int resId = 0;
        // Id 0 skips the lookup and yields 0. For id 12 the field brand_icon_12 is read. A missing
        // field is only logged and leaves 0, which getView treats as no icon.
        if (brandId != 0) {
            Class<R.mipmap> cls = R.mipmap.class;
            try {
                final Field field = cls.getField("brand_icon_" + brandId);
                resId = field.getInt(null);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return resId;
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
        // Ids are plain positions, so they carry no meaning beyond the current list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are recycled through ViewHolder tags, so every branch below must set the icon,
        // text, colour and background; otherwise a reused row would keep the previous brand's
        // look.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.filter_brand_list_item, null);
            holder.icon = (ImageView)convertView.findViewById(R.id.icon);
            holder.name = (TextView)convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        Filters.Brand brand = brands.get(position);
        // Positive ids get a reflected icon, while 0 and negative ids other than -1 and -2 get no
        // image.
        if (brand.id > 0) {
            final int resId = loadBrandIcon(context, brand.id);
            if (resId > 0) {
                holder.icon.setImageDrawable(context.getResources().getDrawable(resId));
            } else {
                holder.icon.setImageResource(0);
            }
        } else if (brand.id == -1) {
            holder.icon.setImageResource(R.mipmap.hot_cate_all);
        } else if (brand.id == -2) {
            holder.icon.setImageResource(R.mipmap.hot_cate_more);
        } else {
            holder.icon.setImageResource(0);
        }
        if (brand.id == -1) {
            holder.name.setText("不限品牌");
        } else {
            holder.name.setText(brand.name);
        }
        // The shared map is read on every bind, so notifyDataSetChanged after a selection update
        // is enough to move the highlight.
        Filters.Brand selectedBrand = selectedBrands.get("brand");
        if (selectedBrand != null && selectedBrand.id == brand.id) {
            holder.name.setTextColor(context.getResources().getColor(R.color.red_color));
            convertView.setBackgroundColor(context.getResources().getColor(R.color.filter_item_bg_pressed));
        } else {
            holder.name.setTextColor(context.getResources().getColor(R.color.title_color));
            convertView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
        return convertView;
    }

    static final class ViewHolder {
        ImageView icon;
        TextView name;
    }
}
