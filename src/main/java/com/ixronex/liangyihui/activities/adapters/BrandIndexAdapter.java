/*
 * Shows brands as name rows grouped by the first character of each label, with a letter header
 * only on the row that opens a group. getView asks getSectionForPosition for the row's first
 * character as an int. getPositionForSection then scans from the top for the first label whose
 * upper-cased first character matches, and the header shows only when that index is the row
 * itself. All methods read one shared list, which setBrands replaces as a whole.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.model.Brand.BrandLabel;

import java.util.List;

public class BrandIndexAdapter extends BaseAdapter implements SectionIndexer {

    private Context context;
    /**
     * Must be non-null for getCount, and every label must be non-empty, since charAt(0) throws on
     * an empty string.
     */
    private List<BrandLabel> brands;

    public BrandIndexAdapter(Context context, List<BrandLabel> labels) {
        this.context = context;
        this.brands = labels;
    }

    public void setBrands(List<BrandLabel> brandList) {
        this.brands = brandList;
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getCount(); i++) {
            BrandLabel bl = brands.get(i);
            if (bl.label.toUpperCase().charAt(0) == sectionIndex) {
                return i;
            }
        }
        // Returns -1 when no label matches, which never equals a row position, so getView hides
        // the header.
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return brands.get(position).label.charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        BrandViewHolder holder;
        if (convertView == null) {
            holder = new BrandViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.brand_list_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.letterText = (TextView) convertView.findViewById(R.id.letter);
            convertView.setTag(holder);
        } else {
            holder = (BrandViewHolder) convertView.getTag();
        }

        BrandLabel it = brands.get(pos);
        // With labels "A", "A", "B": row 1 maps to 'A' (65) and the scan returns 0, so its header
        // hides. Row 2 maps to 'B' (66) and the scan returns 2, so it shows "B".
        int section = getSectionForPosition(pos);
        int first = getPositionForSection(section);
        if (pos == first) {
            holder.letterText.setVisibility(View.VISIBLE);
            holder.letterText.setText(it.label);
        } else {
            holder.letterText.setVisibility(View.GONE);
        }

        holder.nameText.setText(brands.get(pos).brand.name);
        return convertView;
    }

    static final class BrandViewHolder {
        TextView nameText;
        TextView letterText;
    }
}
