/*
 * Supplies two card layouts to CardListAdapter for a task list: a banner card that is inflated but
 * never filled, and an item card with an icon, a title and a subtitle. The item card stores a
 * BannerItemViewHolder in its tag at creation, and bindAltCard reads it back to fill the text and
 * start the icon load.
 */
package com.ixronex.liangyihui.activities.adapters;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.adapters.list.CardListAdapter;
import com.ixronex.liangyihui.manager.ImageLoaderManager;
import com.ixronex.liangyihui.model.TaskListPage;

public class TaskBannerAdapter extends CardListAdapter {

    public final class BannerItemViewHolder {
        public View rowView;
        public ImageView iconView;
        public TextView titleText;
        public TextView subtitleText;
    }

    private final LayoutInflater inflater;
    private final ImageLoaderManager imageLoader;

    public TaskBannerAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoaderManager.getInstance();
    }

    @Override
    public View createCardView(ViewGroup parent) {
        // No holder is attached, since bindCard reads nothing from the view.
        View convertView = inflater.inflate(R.layout.renwu_list_banner_view, null, false);
        return convertView;
    }

    @Override
    public void bindCard(View view, TaskListPage.TaskItem item, int position) {
        // 空方法
    }

    @Override
    public View createAltCardView(ViewGroup parent) {
        final BannerItemViewHolder holder = new BannerItemViewHolder();
        View convertView = inflater.inflate(R.layout.renwu_list_item_view, null, false);
        holder.rowView = convertView.findViewById(R.id.list_row);
        holder.iconView = (ImageView) convertView.findViewById(R.id.item_icon);
        holder.titleText = (TextView) convertView.findViewById(R.id.title);
        holder.subtitleText = (TextView) convertView.findViewById(R.id.sub_title);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void bindAltCard(View view, TaskListPage.TaskItem item, int position) {
        // The view must come from createAltCardView, since its tag is cast to
        // BannerItemViewHolder.
        final BannerItemViewHolder holder = (BannerItemViewHolder) view.getTag();
        holder.titleText.setText(item.title);
        // A null or empty name hides the subtitle; otherwise name and career are joined by one
        // space, so name "A" and career "B" give "A B".
        if (TextUtils.isEmpty(item.name)) {
            holder.subtitleText.setVisibility(View.GONE);
        } else {
            holder.subtitleText.setText(item.name + " " + item.career);
            holder.subtitleText.setVisibility(View.VISIBLE);
        }
        // SimpleImageLoadingListener's callbacks do nothing, so no fade or other completion step
        // runs after the load.
        imageLoader.displayNoDefaultImage(item.cover, holder.iconView, new SimpleImageLoadingListener());
    }

}
