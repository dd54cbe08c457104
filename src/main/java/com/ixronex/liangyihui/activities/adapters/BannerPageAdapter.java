/*
 * Pages banner images from a list of HomeItem entries. Each page is a center-cropped ImageView
 * that loads item.image through the shared ImageLoaderManager. With two or more items the pager is
 * given Integer.MAX_VALUE pages, and every position is reduced modulo the list size. One item
 * gives a single page and a null or empty list gives none. Each page gets a
 * BannerPageClickListener built on this adapter, and the package-visible listener field is set
 * through setListener.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ixronex.liangyihui.model.HomeSection.HomeItem;
import com.ixronex.liangyihui.manager.ImageLoaderManager;

import java.util.List;

public class BannerPageAdapter extends PagerAdapter {

    OnBannerClickListener listener;
    private final ImageLoaderManager imageLoader = ImageLoaderManager.getInstance();
    private final Context context;
    private List<HomeItem> items;
    private final LayoutInflater inflater;

    public BannerPageAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * With 3 items, page 7 maps to item 1 (7 % 3). Needs a non-empty list.
     */
    private int toRealPosition(int position) {
        return position % items.size();
    }

    public HomeItem getItem(int position) {
        return items.get(position % items.size());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView thumbView = new ImageView(context);
        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbView.setOnClickListener(new BannerPageClickListener(this));

        HomeItem item = items.get(toRealPosition(position));
        imageLoader.displayNoDefaultImage(item.image, thumbView, new SimpleImageLoadingListener());

        // The same ImageView is added to the container and returned as the page key, which is why
        // isViewFromObject compares by identity and destroyItem can cast the key back to a View.
        container.addView(thumbView);
        return thumbView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view that instantiateItem returned for this page.
        container.removeView((View) object);
    }

    public void setListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the list reference as given and makes the pager recount, for example from 1 page to
     * Integer.MAX_VALUE when a second item arrives.
     */
    public void setItems(List<HomeItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface OnBannerClickListener {
        void onClick();
    }

    @Override
    public int getCount() {
        int count = 0;
        if (items == null || items.isEmpty()) {
            count = 0;
        } else if (items.size() == 1) {
            count = 1;
        } else {
            // more than one banner: page endlessly, positions wrap around the list
            count = Integer.MAX_VALUE;
        }
        return count;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.registerDataSetObserver(observer);
        }
    }
}
