/*
 * Gathers image and file helpers: choosing a power-of-two sample size and decoding a file
 * downsampled with it, turning a content, file or document Uri into a filesystem path by querying
 * the owning provider's _data column, closing streams while ignoring errors, and JPEG-compressing
 * a Bitmap to upload it with the Qiniu UploadManager. Upload results reach the caller through
 * UploadCallback via UploadCompletionHandler, which returns the state value given to uploadBitmap.
 */
package com.ixronex.liangyihui.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;

public class StringUtils {
    /**
     *  按 2 的幂计算图片采样率
     */
    public static int calculateInSampleSize(int rawWidth, int rawHeight,
                                            int reqWidth, int reqHeight) {
        // Raw height and width of image
        int width = rawWidth;
        int height = rawHeight;
        int inSampleSize = 1;
        int mScaleW = 1;
        int mScaleH = 1;
        // Each side halves while the next halving stays at or above the request. For 4000x3000
        // into 1000x1000, width goes 4000, 2000, 1000 (scale 4) and height 3000, 1500 (scale 2).
        while (width / 2 >= reqWidth) {
            width /= 2;
            mScaleW *= 2;
        }
        while (height / 2 >= reqHeight) {
            height /= 2;
            mScaleH *= 2;
        }
        // Taking the larger scale can leave one side under the request: here the height becomes
        // 3000/4 = 750, below 1000.
        inSampleSize = Math.max(mScaleW, mScaleH);
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(String file, int reqWidth, int reqHeight) {
        Bitmap b = null;
        BufferedInputStream input = null;
        FileInputStream fs = null;
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight without allocating
        // pixels.
        o.inJustDecodeBounds = true;
        int inSampleSize = 1;
        try {
            fs = new FileInputStream(file);
            input = new BufferedInputStream(fs, 8192);
            BitmapFactory.decodeStream(input, null, o);
            inSampleSize = StringUtils.calculateInSampleSize(
                    o.outWidth, o.outHeight, reqWidth, reqHeight);
        } catch (Throwable ex) {
        } finally {
            StringUtils.closeQuietly(input);
            StringUtils.closeQuietly(fs);
        }

        // The second pass reuses the same options with bounds-only off; all errors are swallowed,
        // so the result is null when the file cannot be opened or decoded.
        o.inJustDecodeBounds = false;
        o.inSampleSize = inSampleSize;
        o.inPurgeable = true;
        fs = null;
        try {
            fs = new FileInputStream(file);
            input = new BufferedInputStream(fs, 8192);
            b = BitmapFactory.decodeStream(input, null, o);
        } catch (Throwable ex) {
        } finally {
            StringUtils.closeQuietly(input);
            StringUtils.closeQuietly(fs);
        }
        return b;
    }

    public static String getPathFromUri(final Context context, final Uri pUri) {

        if (pUri == null) {
            return null;
        }

        // Document URIs are handled only on API level 19 (KITKAT) and above, where
        // DocumentsContract is available.
        boolean bLollipopOrHigher = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        String pathFromUri = null;

        if (bLollipopOrHigher && DocumentsContract.isDocumentUri(context, pUri)) {
            // 根路径
            if (isExternalStorageDocument(pUri)) {
                final String docId = DocumentsContract.getDocumentId(pUri);
                final String[] divide = docId.split(":");

                // An id such as primary:DCIM/a.jpg becomes the external storage directory plus
                // /DCIM/a.jpg; ids on other volumes leave the path null.
                if ("primary".equalsIgnoreCase(divide[0])) {
                    pathFromUri = Environment.getExternalStorageDirectory() + "/"
                            + divide[1];
                }
            } else if (isDownloadsDocument(pUri)) { // 下载目录
                final String docId = DocumentsContract.getDocumentId(pUri);
                // raw: ids carry the path right after the four-character prefix; other ids must be
                // numeric download ids, and a non-numeric one yields null.
                if (docId.startsWith("raw:")) {
                    pathFromUri = docId.substring(4);
                } else {
                    try {
                        final Uri contentUri = ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"),
                                Long.valueOf(docId));
                        pathFromUri = queryDataColumn(context, contentUri, null, null);
                    } catch (NumberFormatException e) {
                        pathFromUri = null;
                    }
                }
            } else if (isMediaDocument(pUri)) { // 媒体目录
                final String docId = DocumentsContract.getDocumentId(pUri);
                final String[] divide = docId.split(":");
                final String type = divide[0];
                Uri mediaUri = null;

                // For an id like image:42 the images table is queried with _id=42; a type other
                // than image, video or audio leaves the path null.
                if ("image".equals(type)) {
                    mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                final String selection = "_id=?";
                final String[] selectionArgs = new String[] { divide[1] };

                if (mediaUri != null) {
                    pathFromUri = queryDataColumn(context, mediaUri, selection,
                            selectionArgs);
                }
            }
        } else if ("content".equalsIgnoreCase(pUri.getScheme())) { // 内容提供者

            // Google Photos URIs return their last path segment instead of a provider query.
            pathFromUri = (isGooglePhotosUri(pUri)) ? pUri
                    .getLastPathSegment() : queryDataColumn(context, pUri,
                    null, null);
        } else if ("file".equalsIgnoreCase(pUri.getScheme())) {
            pathFromUri = pUri.getPath();
        }

        // Null for unhandled schemes or when no row matches.
        return pathFromUri;
    }

    /**
     * 获取 content 提供者的 _data 字段，即文件路径。
     */
    private static String queryDataColumn(Context context, Uri contentUri,
                                          String selection, String[] selectionArgs) {

        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = { column };

        try {
            cursor = context.getContentResolver().query(contentUri,
                    projection, selection, selectionArgs, null);

            if (cursor == null) {
                return null;
            } else if (cursor.moveToFirst()) {
                // Only the first row is read; getColumnIndexOrThrow throws
                // IllegalArgumentException if the provider has no _data column.
                final int column_index = cursor.getColumnIndexOrThrow(column);
                final String dataPath = cursor.getString(column_index);
                return dataPath;
            }
        } finally {
            // The cursor is closed on every exit, including when the query or column lookup
            // throws.
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception ignored) {
        }
    }

    public static void uploadBitmap(String token, Bitmap content, String key, int state, StringUtils.UploadCallback callback) {
        // The upload host is the setting "liangyihui.upload.server"; tests point it at this machine.
        ServiceAddress host = new ServiceAddress(System.getProperty("liangyihui.upload.server", "http://upload.qiniu.com"));
        UploadManager uploadManager = new UploadManager(new Configuration.Builder().zone(new Zone(host, host)).build());
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The whole bitmap is JPEG-encoded at quality 100 into memory before put is called.
        content.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] bytes = bos.toByteArray();
        // state is not uploaded; it is only passed back to callback together with the result.
        UploadCompletionHandler uploadHandler = new UploadCompletionHandler(callback, state);
        uploadManager.put(bytes, key, token, uploadHandler, null);
    }

    public interface UploadCallback {
        public void onUploadComplete(int state, String url);
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isHttpUrl(String v){
        // A plain prefix test, so https also matches; a null argument throws NullPointerException.
        return v.startsWith("http");
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri
                .getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri
                .getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri
                .getAuthority());
    }

}
