package com.ixronex.liangyihui.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.text.TextUtils;
import android.widget.ImageView;

import com.a.a.b.a.g;
import com.a.a.b.c_2;
import com.a.a.b.e_2;
import com.a.a.b.f.a_2;
import com.a.a.b.g_2;
import com.ixronex.liangyihui.R;

public class ImageLoaderManager {

    private static final String TAG = ImageLoaderManager.class.getSimpleName();

    private static ImageLoaderManager instance;

    private final Context appContext;

    private e_2 imageLoader;

    private c_2 displayOptions;

    private c_2 defaultOptions;

    private c_2 noMemoryCacheOptions;

    private c_2 noLoadingOptions;

    private c_2 lowQualityOptions;

    private ImageLoaderManager(Context context) {
        this.appContext = context.getApplicationContext();
        initImageLoader();
    }

    public static ImageLoaderManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SyncManager has't been inited");
        }
        return instance;
    }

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
        g_2 config = new g_2.a_2(appContext).a(3)
                .a(new com.a.a.a.a.b.c()).b(100 * 1024 * 1024)
                .a(g.LIFO).a();
        imageLoader = e_2.a();
        imageLoader.a(config);
        displayOptions = new c_2.a_2().a(Config.ARGB_8888)
                .a(R.drawable.image_loading).a(true).b(true).c(true).a();
        lowQualityOptions = new c_2.a_2().a(Config.RGB_565).a(R.drawable.image_loading).a(true)
                .b(true).c(true).a();
        defaultOptions = new c_2.a_2().a(Config.ARGB_8888)
                .a(R.drawable.image_loading).a(true).b(true).c(true).a();
        noLoadingOptions = new c_2.a_2().a(Config.ARGB_8888).a(false).b(true).c(true).a();
        noMemoryCacheOptions = new c_2.a_2().a(Config.ARGB_8888)
                .a(true).b(false).c(true).a();
    }

    private String appendThumbParam(String url) {
        if (!TextUtils.isEmpty(url)) {
            return url + "?imageView2/2/w/140";
        }
        return url;
    }

    public Bitmap loadBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return imageLoader.a(url, displayOptions);
    }

    public void displayImage(String url, int maxWidth, ImageView imageView,
            a_2 loadingListener) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.image_loading);
        } else {
            if (maxWidth != 0 && 520 >= maxWidth) {
                imageLoader.a(url, imageView, displayOptions, loadingListener);
            } else {
                String largeUrl = appendResizeParam(url, 520);
                imageLoader.a(largeUrl, imageView, displayOptions, loadingListener);
            }
        }
    }

    public void displayLowQualityImage(String url, ImageView imageView, a_2 loadingListener) {
        if (!TextUtils.isEmpty(url)) {
            imageLoader.a(url, imageView, lowQualityOptions, loadingListener);
        }
    }

    public void loadImage(String url, a_2 loadingListener) {
        imageLoader.a(url, lowQualityOptions, loadingListener);
    }

    public Bitmap loadBitmapRaw(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String thumbUrl = appendThumbParam(url);
        Bitmap bmp = imageLoader.a(thumbUrl, noLoadingOptions);
        return bmp;
    }

    public void displayNoDefaultImage(String url, ImageView imageView, a_2 loadingListener) {
        if (!TextUtils.isEmpty(url)) {
            imageLoader.a(url, imageView, defaultOptions, loadingListener);
        }
    }

    public Bitmap loadSmallBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String thumbUrl = appendResizeParam(url, 160);
        return imageLoader.a(thumbUrl, displayOptions);
    }

    public void displayLargeImage(String url, ImageView imageView, a_2 loadingListener) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.image_loading);
        } else {
            String largeUrl = appendResizeParam(url, 1500);
            imageLoader.a(largeUrl, imageView, displayOptions, loadingListener);
        }
    }

    public Bitmap loadMediumBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String thumbUrl = appendResizeParam(url, 520);
        return imageLoader.a(thumbUrl, displayOptions);
    }
    public void displaySmallImage(String url, ImageView imageView,
            a_2 loadingListener) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.image_loading);
        } else {
            String thumbUrl = appendResizeParam(url, 160);
            imageLoader.a(thumbUrl, imageView, displayOptions, loadingListener);
        }
    }

    public void displayMediumImage(String url, ImageView imageView,
            a_2 loadingListener) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.image_loading);
        } else {
            String mediumUrl = appendResizeParam(url, 520);
            imageLoader.a(mediumUrl, imageView, displayOptions, loadingListener);
        }
    }

    public void displayAvatar(String url, ImageView imageView,
            a_2 loadingListener) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.image_loading);
        } else {
            String avaterUrl = appendResizeParam(url, 160);
            imageLoader.a(avaterUrl, imageView, displayOptions, loadingListener);
        }
    }

    public void displayWithoutMemoryCache(String url, ImageView imageView, a_2 loadingListener) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.image_loading);
        }  else {
            imageLoader.a(url, imageView, noMemoryCacheOptions, loadingListener);
        }
    }
}
