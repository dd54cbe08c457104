/*
 * Process-wide singleton holding the brand list, the app version and channel, and the state of an
 * APK download. refresh queues background tasks that call the API. Their results return as
 * messages to UpdateHandler, which replaces the cached brand list or notifies registered
 * UpdateListeners on the handler's thread. The brand list is read lazily, first from a serialized
 * cache file and otherwise from a bundled asset, and each fetched list is written back to that
 * file. downloadApk allows one download at a time through the downloading flag, which
 * DownloadCallback clears.
 */
package com.ixronex.liangyihui.manager;

import android.content.Context;
import android.os.Handler;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.model.Brand;
import com.ixronex.liangyihui.model.UpdateInfo;
import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.settings.Settings;
import com.ixronex.liangyihui.task.FileDownloadTask;
import com.ixronex.liangyihui.task.Task.TaskListener;
import com.ixronex.liangyihui.utils.AppUtil;
import com.ixronex.liangyihui.utils.CacheFiles;
import com.ixronex.liangyihui.utils.DownloadNotifier;
import com.ixronex.liangyihui.utils.ThreadHelper;

import org.json.simple.JSONArray;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 用于存放大部分不会变的或者全部的数据.
 */
public class UpdateDataManager {

    private static final String TAG = UpdateDataManager.class.getSimpleName();

    /**
     * Message codes handled by UpdateHandler; brand-list messages carry the list in obj.
     */
    final static int WHAT_SET_BRAND_LIST = 1;
    final static int WHAT_UPDATE_DATA = 2;

    private static UpdateDataManager instance;

    /**
     * Held by writers of the brand cache file; readers take brandFileReadLock.
     */
    private static Object brandFileWriteLock = new Object();

    private static Object brandFileReadLock = new Object();

    /**
     * Application context, also used by the tasks to save the brand file and start the installer.
     */
    Context appContext;

    private String channelCode;

    private String versionName;

    /**
     * 更新APP应用程序.
     */
    volatile boolean downloading;

    private List<UpdateListener> updateListeners = new ArrayList<UpdateListener>();

    /**
     * Handler() binds to the Looper of the thread running this constructor, so init must run on a
     * thread with a Looper. Messages from the background tasks are handled on that thread.
     */
    Handler handler = new UpdateHandler(this);

    /**
     * Null until first read or fetched; replaced by UpdateHandler and filled lazily by
     * getBrandList.
     */
    List<Brand> brands;

    private UpdateDataManager(Context context) {
        this.appContext = context.getApplicationContext();
        // Read once here and sent with every version check.
        this.versionName = AppUtil.getVersionName(context);
        this.channelCode = AppUtil.getChannel(context);
    }

    public static UpdateDataManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("UpdateDataManager has't been inited");
        }
        return instance;
    }

    public static void init(Context context) {
        if (instance != null) {
            throw new IllegalStateException("UpdateDataManager has been inited");
        }
        instance = new UpdateDataManager(context);
    }

    /**
     * Returns true only when the whole list was written and flushed. A null cache file or any
     * exception returns false, and the stream is closed either way. Every element must be
     * Serializable for writeObject to succeed.
     */
    boolean saveBrandList(Context context, List<Brand> brandList) {
        boolean stored = false;
        File f = CacheFiles.createCacheFile(context, "brand_list");
        if (f != null) {
            ObjectOutputStream out = null;

            synchronized (brandFileWriteLock) {
                try {
                    out = new ObjectOutputStream(new FileOutputStream(f));
                    out.writeObject(brandList);
                    out.flush();
                    stored = true;
                } catch (Exception e) {

                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {

                        }
                    }
                }
            }
        }
        return stored;
    }

    @SuppressWarnings("unchecked")
    private List<Brand> loadBrandList(Context context) {
        File f = CacheFiles.cacheFile(context, "brand_list");
        // Only a missing cache file falls back to the bundled asset.
        if (f.exists()) {
            ObjectInputStream in = null;
            synchronized (brandFileReadLock) {
                try {
                    in = new ObjectInputStream(new FileInputStream(f));
                    List<Brand> brandList = (List<Brand>) in.readObject();
                    return brandList;
                } catch (Exception e) {
                    // A cache file that cannot be read or cast is deleted and this call returns
                    // null, so the next call reads the asset.
                    CacheFiles.deleteRecursively(f);
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {

                        }
                    }
                }
            }
        } else {
            return readBrandListFromAssets(context);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<Brand> readBrandListFromAssets(Context context) {
        InputStream is = null;
        BufferedReader bReader = null;
        Map<String, Object> json = null;
        try {
            is = context.getAssets().open("brand_list");
            InputStreamReader isr = new InputStreamReader(is);
            bReader = new BufferedReader(isr, 16384);
            bReader.mark(16384);
            json = (Map<String, Object>) new org.json.simple.parser.JSONParser().parse(bReader);
            List<Brand> brands = new ArrayList<Brand>();
            Object brandsObj = json.get("brand_list");
            if (brandsObj != null && brandsObj instanceof JSONArray) {
                JSONArray brandList = (JSONArray) brandsObj;
                Brand brand;
                for (Object brandItem : brandList) {
                    if (brandItem instanceof Map<?, ?>) {
                        brand = new Brand((Map<String, Object>) brandItem);
                        brands.add(brand);
                    }
                }
            }
            return brands;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bReader != null) {
                try {
                    // Closing the reader also closes the asset stream beneath it.
                    bReader.close();
                } catch (IOException e) {

                }
            }
        }

        return null;
    }

    private void refreshVersionInfoAsync() {
        ThreadHelper.runOnBackgroundThread(new FetchVersionInfoTask(this));
    }

    private void refreshBrandListAsync() {
        ThreadHelper.runOnBackgroundThread(new FetchBrandListTask(this));
    }

    public void addListener(UpdateListener listener) {
        updateListeners.add(listener);
    }

    public void downloadApk(String url, TaskListener listener) {
        // While a download runs, a toast is shown and the request is dropped. The caller's
        // listener, if any, is added next to DownloadCallback.
        if (downloading) {
            ToastHelper.getInstance().showToast("下载任务已开启");
            return;
        }
        downloading = true;
        DownloadNotifier notifier = new DownloadNotifier(appContext);
        FileDownloadTask task = new FileDownloadTask(appContext, url, new DownloadCallback(this,
                notifier));
        if (listener != null) {
            task.addListener(listener);
        }
        ThreadHelper.runOnBackgroundThread(new StartDownloadTask(this, task));
    }

    public void notifyListeners() {
        // Iterates the list directly, so a listener must not add or remove listeners inside
        // onDataChanged, or ArrayList's fail-fast iterator throws.
        for (UpdateListener listener : this.updateListeners) {
            listener.onDataChanged();
        }
    }

    public void removeListener(UpdateListener listener) {
        updateListeners.remove(listener);
    }

    /**
     * Get current brand list.
     */
    public List<Brand> getBrandList() {
        // A null result, such as after a corrupt cache file, is retried on the next call.
        if (brands == null) {
            brands = loadBrandList(appContext);
        }
        return brands;
    }

    public String getVersionName() {
        return this.versionName;
    }

    /**
     * Brand list and version info refresh on every call; the user account only when logged in.
     */
    public void refresh() {
        refreshBrandListAsync();
        refreshVersionInfoAsync();
        if (ApiManager.getInstance().isLoggedIn()) {
            checkUpdateAsync();
        }
    }

    public boolean isDownloading() {
        return this.downloading;
    }

    /**
     * Blocking network call that also stores the result in Settings, which is why
     * FetchVersionInfoTask can drop the return value.
     */
    public UpdateInfo fetchVersionInfo() throws ApiException {
        UpdateInfo update = ApiManager.getInstance().client.checkVersion(versionName,
                channelCode,
                appContext.getResources().getString(R.string.app_platform_id));
        Settings.getInstance().setAppUpdate(update);
        return update;
    }

    public void checkUpdateAsync() {
        ThreadHelper.runOnBackgroundThread(new CheckUpdateTask(this));
    }

    public interface UpdateListener {
        void onDataChanged();
    }

}
