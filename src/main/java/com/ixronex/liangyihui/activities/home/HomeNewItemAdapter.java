/*
 * Binds a list of home sections to rows, each showing an album header (icon, colored tag, title,
 * subtitle) above a horizontal inner list of that section's items shown through a
 * HomeInnerAdapter. setItems swaps the data and redraws, while getView reuses recycled rows
 * through a ViewHolder kept in the row's tag and rewires the click listeners on every bind. Clicks
 * go to the OnItemActionListener given at construction: a tap on the icon reports the whole
 * section, and a tap in the inner list reports the product at that spot.
 */
package com.ixronex.liangyihui.activities.home;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.b.a.home.HomeResponse;
import com.ixronex.liangyihui.manager.ImageLoaderManager;
import com.ixronex.liangyihui.views.SaleHorizontalListView;

import java.util.List;

/**
 * 首页 New Item 模块
 */
public class HomeNewItemAdapter extends BaseAdapter implements ListAdapter {

  /**
   * Caches a row's child views so a recycled row skips findViewById; one holder is made per
   * inflated row and stored in its tag.
   */
  class ViewHolder {
    public ImageView itemIcon;
    public TextView tag;
    public TextView title;
    public TextView subTitle;
    public SaleHorizontalListView innerList;
  }

  private final Context context;
  private final LayoutInflater inflater;
  private final ImageLoaderManager imageLoader;

  /**
   * Checked for null before each callback, so a null listener simply drops clicks.
   */
  OnItemActionListener listener;

  private List<HomeResponse.Section> items;
  /**
   * Handed unchanged to every HomeInnerAdapter this adapter builds.
   */
  private final int spanCount;
  /**
   * Set as the inner list's height only when a row is first inflated; recycled rows keep the
   * height they already have.
   */
  private final int itemHeight;

  public HomeNewItemAdapter(Context context, int spanCount, int itemHeight, OnItemActionListener listener) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.imageLoader = ImageLoaderManager.getInstance();
    this.spanCount = spanCount;
    this.itemHeight = itemHeight;
    this.listener = listener;
  }

  public void setItems(List<HomeResponse.Section> items) {
    // Compared by reference: a new list instance triggers notifyDataSetChanged, while the same
    // list changed in place does not redraw.
    if (this.items != items) {
      this.items = items;
      notifyDataSetChanged();
    }
  }

  @Override
  public int getCount() {
    // A null list counts as empty, so no rows are shown before data arrives.
    return (items == null) ? 0 : items.size();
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
    ViewHolder holder;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.home_item_new_item, null, false);
      holder = new ViewHolder();
      holder.itemIcon = (ImageView) convertView.findViewById(R.id.item_icon);
      holder.tag = (TextView) convertView.findViewById(R.id.tag);
      holder.title = (TextView) convertView.findViewById(R.id.title);
      holder.subTitle = (TextView) convertView.findViewById(R.id.sub_title);
      holder.innerList = (SaleHorizontalListView) convertView.findViewById(R.id.inner_list);
      // 设定动态高度
      final ViewGroup.LayoutParams layoutParams = holder.innerList.getLayoutParams();
      // The inner list may have no params yet; in that case new params with full width and
      // itemHeight are set.
      if (layoutParams == null) {
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        holder.innerList.setLayoutParams(params);
      } else {
        // Existing params are edited in place, so their type and other fields are kept and only
        // the height changes.
        layoutParams.height = itemHeight;
      }
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    final HomeResponse.Section section = items.get(position);
    imageLoader.displayNoDefaultImage(section.album.image, holder.itemIcon, new SimpleImageLoadingListener());
    // tagBg must be a hex color without the leading '#', e.g. "FF5000" becomes "#FF5000";
    // Color.parseColor throws IllegalArgumentException on any text it cannot parse.
    holder.tag.setBackgroundColor(Color.parseColor("#" + section.album.tagBg));
    holder.tag.setText(section.album.tag);
    holder.title.setText(section.album.title);
    holder.subTitle.setText(section.album.subTitle);

    // A new inner adapter is built on every bind, so a recycled row shows this section's items
    // rather than those of the section it held before.
    final HomeInnerAdapter innerAdapter = new HomeInnerAdapter(context, spanCount, section.items);
    holder.innerList.setAdapter(innerAdapter);

    // Final copy of the row so the anonymous listeners can capture it, since convertView is a
    // parameter that gets reassigned above.
    final View itemView = convertView;

    // Replaced on every bind so that the innerAdapter this listener reads from always belongs to
    // the section now in the row.
    holder.innerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        HomeResponse.Product product = (HomeResponse.Product) innerAdapter.getItem(pos);

        if (listener != null) {
          // Passes the outer row view together with the position inside the inner list, not the
          // row's own position.
          listener.onTagClick(itemView, pos, product);
        }
      }
    });

    holder.itemIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (listener != null) {
          // Here position is the row's index in items, captured along with the section bound to
          // that row.
          listener.onItemClick(itemView, position, section);
        }
      }
    });

    return convertView;
  }

  public interface OnItemActionListener {

    void onItemClick(View view, int position, HomeResponse.Section section);

    void onTagClick(View view, int position, HomeResponse.Product product);

    void onItemLongClick(View view, int position, HomeResponse.Section section);

  }
}
