/*
 * Supplies a ViewPager with one center-cropped ImageView per banner, loading each image through
 * ImageLoaderManager without a placeholder. With two or more banners it reports Integer.MAX_VALUE
 * pages and maps every page index back onto the list by modulo, so the pager can be swiped in
 * either direction without reaching an end. setBanners supplies the list and refreshes the pager,
 * and getCount stays zero until a non-empty list arrives, so no page is built before then.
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

import com.ixronex.liangyihui.b.a.home.HomeResponse;
import com.ixronex.liangyihui.manager.ImageLoaderManager;

import java.util.List;

public class BannerPageAdapter extends PagerAdapter {

	    /**
	     * Package-visible so code outside this class, such as the click listener built with this
	     * adapter, can read it.
	     */
	    BannerClickCallback clickCallback;
	    private List<HomeResponse.Tabs.Tab> banners;
	    private final Context context;
	    private final LayoutInflater inflater;
	    private final ImageLoaderManager imageLoader;

	    public BannerPageAdapter(Context context) {
	        this.imageLoader = ImageLoaderManager.getInstance();
	        this.context = context;
	        this.inflater = LayoutInflater.from(context);
	    }

	    /**
	     * Maps a virtual page index onto the banner list: with 3 banners, page 7 becomes 7 % 3 =
	     * 1. An empty list would divide by zero, which getCount prevents by reporting no pages.
	     */
	    private int wrapPosition(int position) {
	        return position % banners.size();
	    }
	    

	    /**
	     * Same modulo mapping as wrapPosition, for callers holding a raw pager position.
	     */
	    public HomeResponse.Tabs.Tab getBanner(int position) {
	        return banners.get(position % banners.size());
	    }

	    @Override
	    public Object instantiateItem(ViewGroup container, int position) {
	        ImageView imageView = new ImageView(context);
	        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	        // Each view gets its own listener built with this adapter.
	        imageView.setOnClickListener(new BannerViewClickListener(this));

	        HomeResponse.Tabs.Tab banner = banners.get(wrapPosition(position));
	        imageLoader.displayNoDefaultImage(banner.image, imageView,new SimpleImageLoadingListener());
	        container.addView(imageView);
	        return imageView;
	    }

	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	        container.removeView((View) object);
	    }

	    public void setClickCallback(BannerClickCallback callback) {
	        this.clickCallback = callback;
	    }

	    public void setBanners(List<HomeResponse.Tabs.Tab> banners) {
	        this.banners = banners;
	        notifyDataSetChanged();
	    }

	    @Override
	    public boolean isViewFromObject(View view, Object object) {
	        // instantiateItem returns the view itself as the page key, so identity is enough.
	        return view == object;
	    }

	    @Override
	    public int getCount() {
	        if (banners == null || banners.isEmpty()) {
	            return 0;
	        }
	        // A single banner gets exactly one page, so it cannot be swiped; two or more get the
	        // virtual endless range.
	        return banners.size() == 1 ? 1 : Integer.MAX_VALUE;
	    }

	    @Override
	    public void unregisterDataSetObserver(DataSetObserver obs) {
	        // A null observer is ignored rather than passed to the base class.
	        if (obs != null)
	            super.unregisterDataSetObserver(obs);
	    }

	    public interface BannerClickCallback {
	        void onBannerClick();
	    }
	}
