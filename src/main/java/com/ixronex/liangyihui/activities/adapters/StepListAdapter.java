/*
 * Renders a fixed list of steps, each with a title, a subtitle and an icon resource, in a row
 * whose horizontal margins depend on its place in the list. The list is given once to the
 * constructor and never replaced. getView reuses the StepViewHolder kept in a row's tag and
 * rewrites both margins on every bind.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.liangyihui.R;

import java.util.List;

public class StepListAdapter extends BaseAdapter implements ListAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private final List<StepItem> items;

    /**
     * Pixel size of the sell_step_margin dimension, read once in the constructor.
     */
    private int margin;

    /**
     * Plain data for one step; iconRes is a resource id passed to setImageResource.
     */
    public static class StepItem {
        public String title;
        public String subtitle;
        public int iconRes;

        public StepItem(String title, String subtitle, int iconRes) {
            this.title = title;
            this.subtitle = subtitle;
            this.iconRes = iconRes;
        }
    }

    public final class StepViewHolder {
        public RelativeLayout rowView;
        public TextView titleText;
        public TextView subtitleText;
        public ImageView cateImage;
    }

    public StepListAdapter(Context context, List<StepItem> items) {
        this.context = context;
        this.items = items;
        margin = context.getResources().getDimensionPixelSize(R.dimen.sell_step_margin);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // items must not be null; there is no empty-list fallback.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final StepViewHolder holder;
        if (convertView == null) {
            holder = new StepViewHolder();
            convertView = inflater.inflate(R.layout
                    .step_list_item, parent, false);
            holder.rowView = (RelativeLayout) convertView
                    .findViewById(R.id.list_row);
            holder.titleText = (TextView) convertView
                    .findViewById(R.id.title);
            holder.subtitleText = (TextView) convertView
                    .findViewById(R.id.sub_title);
            holder.cateImage = (ImageView) convertView.findViewById(R.id
                    .cate_image);
            convertView.setTag(holder);
        } else {
            holder = (StepViewHolder) convertView.getTag();
        }

        // list_row's layout params are cast to LinearLayout.LayoutParams, so list_row must sit
        // directly inside a LinearLayout in step_list_item.
        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)
                holder.rowView.getLayoutParams();
        // First row has no left margin, last row no right margin, others both; both sides are set
        // each time because a reused row keeps its earlier margins. With 3 items: 0 gets (0,
        // margin), 1 gets (margin, margin), 2 gets (margin, 0). With one item only the first-row
        // case runs.
        if (position == 0) {
            lp.leftMargin = 0;
            lp.rightMargin = margin;
        } else if (position == items.size() - 1) {
            lp.leftMargin = margin;
            lp.rightMargin = 0;
        } else {
            lp.leftMargin = margin;
            lp.rightMargin = margin;
        }

        StepItem item = items.get(position);

        holder.titleText.setText(item.title);
        holder.subtitleText.setText(item.subtitle);
        holder.cateImage.setImageResource(item.iconRes);

        return convertView;
    }

}
