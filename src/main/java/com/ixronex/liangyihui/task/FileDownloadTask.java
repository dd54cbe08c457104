/*
 * Downloads one URL into the download cache directory and reports start, progress, completion or
 * failure to Task listeners. run holds a partial wake lock and a Wi-Fi lock for the transfer. It
 * streams the body into a temp file, derives the target name from the URL and checks that the name
 * stays inside the directory. It then renames the temp file over any existing target. The finally
 * block closes the stream, removes any leftover temp file and releases both locks. getTargetFile
 * stays null until a name passes that check.
 */
package com.ixronex.liangyihui.task;

import android.content.Context;
import android.os.PowerManager;
import android.util.Pair;

import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.timer.exception.DownloadException;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.service.NetworkManager;
import com.ixronex.liangyihui.utils.CacheFiles;
import com.ixronex.liangyihui.utils.IntervalEntry;
import com.ixronex.liangyihui.utils.PathSplitter;
import com.ixronex.liangyihui.utils.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileDownloadTask extends Task {

    private String url;
    private File tempFile;
    protected Context context;
    private OutputStream outputStream;
    private File targetFile;

    public FileDownloadTask(Context context, String url, TaskListener listener) {
        // Keeps the application context, so a running task does not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.outputStream = null;
        this.url = url;
        addListener(listener);
    }

    @Override
    public String getUrl() {
        return url;
    }

    public File getTargetFile() {
        return targetFile;
    }

    @Override
    public TaskStatus run() {
        // The base run counts the attempt and yields SUCCESS, which is returned unless a caught
        // exception replaces it through fail.
        TaskStatus status = super.run();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // we need a wake lock to ensure the download doesn't get terminated midstream
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "power");
        NetworkManager networkManager = NetworkManager.getInstance();
        // Both locks are taken before the try, and the finally releases both on every path through
        // it.
        networkManager.acquireWifiLock();
        wakeLock.acquire();
        ApiManager apiManager = ApiManager.getInstance();
        try {
            notifyStart();
            File destDir = CacheFiles.downloadDir();
            CacheFiles.ensureDir(destDir);
            // A null temp file becomes a DownloadException instead of a NullPointerException when
            // the stream is opened below.
            tempFile = CacheFiles.newDownloadTempFile();
            if (tempFile == null) {
                throw new DownloadException("create tempfile error");
            }
            outputStream = new FileOutputStream(tempFile);

            // ProgressReporter forwards each onTick to reportProgress, so listeners get onProgress
            // during this call.
            apiManager.client.downloadFile(url, outputStream,
                    new ProgressReporter());
            Pair pair = PathSplitter.splitPath(url);
            // The name is the second element of the pair PathSplitter returns for the URL.
            targetFile = new File(destDir, (String) pair.second);
            // Rejects names that resolve outside destDir, such as one containing "..", and clears
            // targetFile so getTargetFile stays null.
            if (!isInsideDir(destDir, targetFile)) {
                targetFile = null;
                throw new DownloadException("invalid target file name");
            }
            // Any existing file is deleted first so that renameTo can move the temp file into its
            // place.
            if (targetFile.exists()) {
                targetFile.delete();
            }
            if (!tempFile.renameTo(targetFile)) {
                throw new DownloadException("rename tempfile error");
            }
            // complete's return value is dropped; status already holds SUCCESS from super.run.
            complete();
        } catch (FileNotFoundException e) {
            status = fail(TaskStatus.STORAGE_ERROR);
        } catch (ApiException e) {
            status = fail(TaskStatus.FAILURE);
        } finally {
            StringUtils.closeQuietly(outputStream);
            // After a successful rename the temp file no longer exists, so this removes only
            // partial or unrenamed downloads.
            if (tempFile != null && tempFile.exists()) {
                tempFile.delete();
            }
            wakeLock.release();
            networkManager.releaseWifiLock();
        }
        return status;
    }

    @Override
    public String toString() {
        return url;
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            // Canonical paths resolve ".." and links. The added separator stops a sibling such as
            // /cache/dl2/a from counting as inside /cache/dl, and an IOException counts as
            // outside.
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public class ProgressReporter extends IntervalEntry {

        @Override
        public void onTick(long current, long count) {
            reportProgress(current, count);
        }

    }

}
