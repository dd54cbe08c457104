/*
 * Pages a fixed array of image URLs. Each page inflates image_item_view and loads the URL at its
 * index through the medium-image loader. Created pages are kept in a map keyed by position so
 * destroyItem can find the view to remove. Each inflated view is also the key object the pager
 * compares in isViewFromObject. Image clicks go to ImagePageClickListener, which calls the
 * listener passed to the constructor.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.manager.ImageLoaderManager;

import java.util.HashMap;
import java.util.Map;

public class ImagePageAdapter extends PagerAdapter {

    OnImageClickListener listener;
    private final ImageLoaderManager imageLoader = ImageLoaderManager.getInstance();
    private final Context context;
    private final LayoutInflater inflater;
    private String[] urls;
    private boolean centerCrop;
    private Map<Integer, View> viewCache;

    public ImagePageAdapter(Context context, String[] urls, boolean centerCrop, OnImageClickListener listener) {
        this.viewCache = new HashMap<Integer, View>();
        this.context = context;
        this.urls = urls;
        this.listener = listener;
        this.centerCrop = centerCrop;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public Object instantiateItem(View container, int position) {
        // Inflated with no parent, so the item root's layout parameters are not applied. The view
        // is added to the pager a few lines below.
        View view = this.inflater.inflate(R.layout.image_item_view, null);

        ImageView thumbView = (ImageView) view.findViewById(R.id.thumb_view);
        // Without centerCrop, the scale type from the layout stays in effect.
        if (centerCrop) {
            thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        thumbView.setOnClickListener(new ImagePageClickListener(this));
        imageLoader.displayMediumImage(urls[position], thumbView, new SimpleImageLoadingListener());
        // Each position maps to the view most recently created for it. destroyItem looks the view
        // up here instead of using the object argument.
        viewCache.put(position, view);

        ((ViewPager) container).addView(view);

        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ViewPager vp = (ViewPager) container;
        // Removing the entry also stops the map from growing. A position with no stored view is
        // skipped.
        View v = this.viewCache.remove(position);
        if (v != null) {
            vp.removeView(v);
        }

    }

    public static interface OnImageClickListener {
        void onClick();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // A null array means zero pages. The array is only set in the constructor.
        return this.urls == null ? 0 : urls.length;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.registerDataSetObserver(observer);
        }
    }
}
