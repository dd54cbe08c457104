/*
 * Wraps Universal Image Loader in a process-wide singleton that init must create before
 * getInstance is called. Setup configures the library's shared ImageLoader and builds five option
 * sets, all using one SourceDisplayer. Each display or load method picks a width suffix to append
 * to the URL and one of those option sets; empty URLs get the placeholder drawable, a null bitmap
 * or no action. The displayer records where each view's image came from in a static weak map, and
 * LoadedFromListener removes that entry when loading completes.
 */
package com.ixronex.liangyihui.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.text.TextUtils;
import android.widget.ImageView;

import android.view.View;

import com.ixronex.liangyihui.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Map;
import java.util.WeakHashMap;

public class ImageLoaderManager {

    private static final String TAG = ImageLoaderManager.class.getSimpleName();

    /**
     * Set once by init; until then getInstance throws, and a second init throws as well.
     */
    private static ImageLoaderManager instance;

    /**
     * Application context, so the long-lived singleton does not keep the Activity or other context
     * given to init.
     */
    private final Context appContext;

    private ImageLoader imageLoader;

    private DisplayImageOptions displayOptions;

    private DisplayImageOptions defaultOptions;

    private DisplayImageOptions noMemoryCacheOptions;

    private DisplayImageOptions noLoadingOptions;

    private DisplayImageOptions lowQualityOptions;

    /**
     * Where the last image shown in each view came from; the displayer records it for
     * LoadedFromListener.
     */
    private static final Map<View, LoadedFrom> sources = new WeakHashMap<View, LoadedFrom>();

    /**
     * The single displayer shared by every option set below, so loads through any of them can
     * record their source in the static map.
     */
    private final SourceDisplayer displayer = new SourceDisplayer();

    private ImageLoaderManager(Context context) {
        this.appContext = context.getApplicationContext();
        // Must run after appContext is assigned, because the configuration builder is given that
        // context.
        initImageLoader();
    }

    public static ImageLoaderManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SyncManager has't been inited");
        }
        return instance;
    }

    /**
     * Adds an imageView2 width query, e.g. "a.jpg" with 520 gives "a.jpg?imageView2/2/w/520"; a
     * null or empty URL, or a width of zero or less, is returned unchanged.
     */
    private String appendResizeParam(String url, int width) {
        if (!TextUtils.isEmpty(url) && width > 0) {
            return url + "?imageView2/2/w/" + width;
        }
        return url;
    }

    public static void init(Context context) {
        if (instance != null) {
            throw new IllegalStateException("SyncManager has been inited");
        }
        instance = new ImageLoaderManager(context);
    }

    private void initImageLoader() {
        // Three loader threads with a LIFO queue, so the most recently requested images start
        // first; the disk cache holds 100 * 1024 * 1024 = 104,857,600 bytes under MD5-hashed file
        // names.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(appContext).threadPoolSize(3)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(100 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
        // Full-colour bitmaps, loading drawable shown while pending, view cleared first, cached in
        // memory and on disk.
        displayOptions = new DisplayImageOptions.Builder().bitmapConfig(Config.ARGB_8888)
                .showImageOnLoading(R.drawable.image_loading).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).displayer(displayer).build();
        // RGB_565 takes 2 bytes per pixel instead of 4, halving bitmap memory at the cost of alpha
        // and colour depth.
        lowQualityOptions = new DisplayImageOptions.Builder().bitmapConfig(Config.RGB_565).showImageOnLoading(R.drawable.image_loading).resetViewBeforeLoading(true)
                .cacheInMemory(true).cacheOnDisk(true).displayer(displayer).build();
        defaultOptions = new DisplayImageOptions.Builder().bitmapConfig(Config.ARGB_8888)
                .showImageOnLoading(R.drawable.image_loading).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).displayer(displayer).build();
        // No loading drawable and no reset, so a view keeps its previous image until the new one
        // arrives.
        noLoadingOptions = new DisplayImageOptions.Builder().bitmapConfig(Config.ARGB_8888).resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(true).displayer(displayer).build();
        // Decoded bitmaps skip the memory cache but still use the disk cache; no loading drawable
        // is set.
        noMemoryCacheOptions = new DisplayImageOptions.Builder().bitmapConfig(Config.ARGB_8888)
                .resetViewBeforeLoading(true).cacheInMemory(false).cacheOnDisk(true).displayer(displayer).build();
    }

    /**
     * Fixed 140-pixel width, used only by loadBitmapRaw.
     */
    private String appendThumbParam(String url) {
        if (!TextUtils.isEmpty(url)) {
            return url + "?imageView2/2/w/140";
        }
        return url;
    }

    /**
     * loadImageSync blocks the calling thread until the bitmap is ready; an empty URL returns null
     * without a request.
     */
    public Bitmap loadBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return imageLoader.loadImageSync(url, displayOptions);
    }

    public void displayImage(String url, int maxWidth, ImageView imageView,
            ImageLoadingListener loadingListener) {
        if (TextUtils.isEmpty(url)) {
            // Set directly without the loader, so the listener is not called for an empty URL.
            imageView.setImageResource(R.drawable.image_loading);
        } else {
            // A nonzero maxWidth of at most 520 (negatives included) keeps the original URL; 0 or
            // anything above 520 requests the 520 width, e.g. 300 gives the original and 800 gives
            // "?imageView2/2/w/520".
            if (maxWidth != 0 && 520 >= maxWidth) {
                imageLoader.displayImage(url, imageView, displayOptions, loadingListener);
            } else {
                String largeUrl = appendResizeParam(url, 520);
                imageLoader.displayImage(largeUrl, imageView, displayOptions, loadingListener);
            }
        }
    }

    public void displayLowQualityImage(String url, ImageView imageView, ImageLoadingListener loadingListener) {
        // An empty URL does nothing: the view keeps its current image and the listener is not
        // called.
        if (!TextUtils.isEmpty(url)) {
            imageLoader.displayImage(url, imageView, lowQualityOptions, loadingListener);
        }
    }

    public void loadImage(String url, ImageLoadingListener loadingListener) {
        // The URL is passed as given, with no empty check and no width suffix; the result reaches
        // only the listener.
        imageLoader.loadImage(url, lowQualityOptions, loadingListener);
    }

    public Bitmap loadBitmapRaw(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String thumbUrl = appendThumbParam(url);
        // Blocks like loadBitmap, but requests the 140-pixel thumbnail with the no-placeholder
        // options.
        Bitmap bmp = imageLoader.loadImageSync(thumbUrl, noLoadingOptions);
        return bmp;
    }

    public void displayNoDefaultImage(String url, ImageView imageView, ImageLoadingListener loadingListener) {
        // Full-size URL with defaultOptions; an empty URL leaves the view untouched.
        if (!TextUtils.isEmpty(url)) {
            imageLoader.displayImage(url, imageView, defaultOptions, loadingListener);
        }
    }

    public Bitmap loadSmallBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // 160-pixel width, fetched synchronously.
        String thumbUrl = appendResizeParam(url, 160);
        return imageLoader.loadImageSync(thumbUrl, displayOptions);
    }

    public void displayLargeImage(String url, ImageView imageView, ImageLoadingListener loadingListener) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.image_loading);
        } else {
            // 1500-pixel width for full-screen display; an empty URL shows the loading drawable
            // instead.
            String largeUrl = appendResizeParam(url, 1500);
            imageLoader.displayImage(largeUrl, imageView, displayOptions, loadingListener);
        }
    }

    public Bitmap loadMediumBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // 520-pixel width, fetched synchronously.
        String thumbUrl = appendResizeParam(url, 520);
        return imageLoader.loadImageSync(thumbUrl, displayOptions);
    }
    public void displaySmallImage(String url, ImageView imageView,
            ImageLoadingListener loadingListener) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.image_loading);
        } else {
            // 160-pixel width, the same size displayAvatar uses.
            String thumbUrl = appendResizeParam(url, 160);
            imageLoader.displayImage(thumbUrl, imageView, displayOptions, loadingListener);
        }
    }

    public void displayMediumImage(String url, ImageView imageView,
            ImageLoadingListener loadingListener) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.image_loading);
        } else {
            // 520-pixel width, the same size displayImage falls back to.
            String mediumUrl = appendResizeParam(url, 520);
            imageLoader.displayImage(mediumUrl, imageView, displayOptions, loadingListener);
        }
    }

    public void displayAvatar(String url, ImageView imageView,
            ImageLoadingListener loadingListener) {
        if (TextUtils.isEmpty(url)) {
            // A load still pending for the view's last image must not land on the placeholder.
            imageLoader.cancelDisplayTask(imageView);
            imageView.setImageResource(R.drawable.image_loading);
        } else {
            // Same 160-pixel width as displaySmallImage.
            String avaterUrl = appendResizeParam(url, 160);
            imageLoader.displayImage(avaterUrl, imageView, displayOptions, loadingListener);
        }
    }

    public void displayWithoutMemoryCache(String url, ImageView imageView, ImageLoadingListener loadingListener) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.image_loading);
        }  else {
            // Original URL without a width suffix, through the options that skip the memory cache.
            imageLoader.displayImage(url, imageView, noMemoryCacheOptions, loadingListener);
        }
    }

    /**
     * Shows the bitmap at once and notes its source for the view.
     */
    private static class SourceDisplayer implements BitmapDisplayer {
        /**
         * Sets the bitmap at once, without animation; the source is stored only when the view
         * still exists, and weak keys let collected views drop out of the map.
         */
        @Override
        public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
            imageAware.setImageBitmap(bitmap);
            if (imageAware.getWrappedView() != null) {
                sources.put(imageAware.getWrappedView(), loadedFrom);
            }
        }
    }

    /**
     * A loading listener that is also told where the image came from (memory cache, disc or
     * network), so that it can fade in only images that were not in memory.
     */
    public static class LoadedFromListener extends SimpleImageLoadingListener {
        @Override
        public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Removing the entry keeps a stale source from being reported for a later load into
            // the same view; the value is null when no source was recorded for this view.
            onLoadingComplete(imageUri, view, loadedImage, view == null ? null : sources.remove(view));
        }

        /**
         * Override this for the source-aware callback; the default does nothing.
         */
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage, LoadedFrom loadedFrom) {
        }
    }
}
