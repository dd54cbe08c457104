/*
 * Feeds the recommend pager with pages of up to three products each, one inner list per page.
 * getCount reports Integer.MAX_VALUE once pages are set, and wrapIndex folds each pager position
 * back onto the page list, so the pager can scroll without end. A fresh view is inflated for each
 * position and added to the container, and destroyItem removes it again. Each filled slot gets its
 * own click listener, built from the adapter, the page view, the raw pager position and the
 * product.
 */
package com.ixronex.liangyihui.activities.home;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.b.a.home.HomeResponse;
import com.ixronex.liangyihui.manager.ImageLoaderManager;

import java.util.List;

public class RecommendPageAdapter extends PagerAdapter {

    public interface ItemClickListener {
        void onItemClick(View view, int position, HomeResponse.Product product);
    }

    private final Context context;
    private final LayoutInflater inflater;
    private final ImageLoaderManager imageLoader = ImageLoaderManager
            .getInstance();

    private List<List<HomeResponse.Product>> pages;
    ItemClickListener itemClickListener;

    public RecommendPageAdapter(Context context, ItemClickListener clickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemClickListener = clickListener;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The view returned by instantiateItem is itself the page key.
        return view == object;
    }

    /**
     * The pages list must not be empty, because position % 0 throws ArithmeticException. For
     * example, with 3 pages, position 1073741823 maps to page 0.
     */
    private int wrapIndex(int position) {
        return position % pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inflated without a parent and added to the container below by hand, which
        // destroyItem later undoes.
        View view = inflater.inflate(R.layout.home_list_new_recommend_item, null);
        View layout1 = view.findViewById(R.id.layout_1);
        View layout2 = view.findViewById(R.id.layout_2);
        View layout3 = view.findViewById(R.id.layout_3);

        List<HomeResponse.Product> products = pages.get(wrapIndex(position));
        int length = products.size();

        // Slots are filled from the third down to the first. A list shorter than three leaves the
        // trailing slots INVISIBLE so they keep their space, e.g. two products fill slots 1 and 2
        // and hide slot 3. Items beyond the third are ignored.
        if (length > 2) {
            final HomeResponse.Product item = products.get(2);

            ImageView iconView = (ImageView) view.findViewById(R.id.image_3);
            TextView titleView = (TextView) view.findViewById(R.id.title_3);
            TextView priceView = (TextView) view.findViewById(R.id.price_3);

            imageLoader.displayAvatar(item.image, iconView, new SimpleImageLoadingListener());
            titleView.setText(item.name);
            priceView.setText("￥" + item.price);

            // The listener receives the raw pager position, not the wrapped page index.
            layout3.setOnClickListener(new RecommendThirdItemClickListener(this, view, position, item));
        } else
            layout3.setVisibility(View.INVISIBLE);

        if (length > 1) {
            final HomeResponse.Product item = products.get(1);

            ImageView iconView = (ImageView) view.findViewById(R.id.image_2);
            TextView titleView = (TextView) view.findViewById(R.id.title_2);
            TextView priceView = (TextView) view.findViewById(R.id.price_2);

            imageLoader.displayAvatar(item.image, iconView, new SimpleImageLoadingListener());
            titleView.setText(item.name);
            priceView.setText("￥" + item.price);

            layout2.setOnClickListener(new RecommendSecondItemClickListener(this, view, position, item));
        } else
            layout2.setVisibility(View.INVISIBLE);

        if (length > 0) {
            final HomeResponse.Product item = products.get(0);

            ImageView iconView = (ImageView) view.findViewById(R.id.image_1);
            TextView titleView = (TextView) view.findViewById(R.id.title_1);
            TextView priceView = (TextView) view.findViewById(R.id.price_1);

            imageLoader.displayAvatar(item.image, iconView, new SimpleImageLoadingListener());
            titleView.setText(item.name);
            priceView.setText("￥" + item.price);

            layout1.setOnClickListener(new RecommendFirstItemClickListener(this, view, position, item));
        } else
            layout1.setVisibility(View.INVISIBLE);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Only non-null observers are passed on to the base class.
        if (observer != null)
            super.unregisterDataSetObserver(observer);
    }

    // effectively endless paging once data is set
    @Override
    public int getCount() {
        // Before setPages this is 0, so the pager shows nothing.
        return pages == null ? 0 : Integer.MAX_VALUE;
    }

    public void setPages(List<List<HomeResponse.Product>> pages) {
        this.pages = pages;
        // The notification makes the pager re-query getCount and rebuild its pages.
        notifyDataSetChanged();
    }
}
