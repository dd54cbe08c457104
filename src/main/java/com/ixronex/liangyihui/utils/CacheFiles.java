/*
 * Builds and manages file locations: cache files under the app's internal cache data folder, and
 * temporary and download files under external storage. createTempFile reuses numbered names,
 * skipping ones still inside a retention window, and createCacheFile always yields a fresh empty
 * file.
 */
package com.ixronex.liangyihui.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class CacheFiles {

  public static File cacheFile(Context context, String fileName) {
    return new File(cacheDir(context), fileName);
  }

  public static File tmpDir() {
    return new File(appCacheDir(), "tmp");
  }

  private static File cacheDir(Context context) {
    return new File(context.getCacheDir(), "data");
  }

  /**
   * Tries prefix0.tmp, prefix1.tmp and so on, skipping names modified within minRetention ms and
   * reusing the first missing or stale one after clearing it. Example with a 24 h window:
   * file0.tmp touched 1 h ago is skipped, file1.tmp touched 30 h ago is deleted and recreated.
   */
  private static synchronized File createTempFile(String prefix, long minRetention) {
    File dir = tmpDir();
    if (!dir.exists() && !ensureDir(dir)) {
      return null;
    }
    String name = "0.tmp";
    File file = new File(dir, prefix + name);
    int i = 1;
    while (file.exists()) {
      long lastModified = file.lastModified();
      if (System.currentTimeMillis() - lastModified < minRetention) {
        // file was modified recently, so try the next name
        name = i +".tmp";
        file = new File(dir, prefix + name);
        i++;
      } else {
        // file has not been touched for more than retention time, clear and return
        deleteRecursively(file);
        break;
      }
    }
    // The file is returned even if creation fails; only an unusable directory yields null.
    try {
      file.createNewFile();
    } catch (IOException e) {
      // cannot create
    }
    return file;
  }

  public static synchronized boolean ensureDir(File dir) {
    if (dir.exists()) {
      return true;
    }
    return dir.mkdirs();
  }

  public static File newDownloadTempFile() {
    return createTempFile("file", 24 * 60 * 60 * 1000); //24hrs
  }

  public static File createCacheFile(Context context, String fileName){
    File cacheDir = cacheDir(context);
    if(!cacheDir.exists()){
      ensureDir(cacheDir);
    }

    // fileName may contain subfolders, so its parent is ensured separately from the data folder.
    File file = new File(cacheDir(context),fileName);
    File parent = file.getParentFile();
    if (!ensureDir(parent)) {
      // can't create parent, return null
      return null;
    }
    // Any existing file is removed so the caller always starts from an empty file.
    if (file.exists()) {
      deleteRecursively(file);
    }
    try {
      file.createNewFile();
    } catch (IOException e) {
      // cannot create cache file, return null
      return null;
    }
    return file;
  }

  public static void deleteRecursively(File file) {
    if (!file.exists()) {
      return;
    }
    if (file.isDirectory()) {
      File[] files = file.listFiles();
      for (File child :files) {
        deleteRecursively(child);
      }
    } else {
      file.delete();
    }
  }

  public static File downloadDir() {
    return new File(externalStorageDir().getPath()+"/Download");
  }

  public static File externalStorageDir() {
    return Environment.getExternalStorageDirectory();
  }

  private static File appExternalDir() {
    return new File(externalStorageDir().getPath() + "/Android/data/com.ixronex.liangyihui");
  }

  private static File appCacheDir() {
    return new File(appExternalDir(), "cache");
  }

}
