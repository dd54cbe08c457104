/*
 * Turns a bitmap into JPEG bytes held in memory, for use in a share payload.
 */
package com.ixronex.liangyihui.image;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers for sharing.
 */
public class ImageUtil {

    /**
     * Encodes the bitmap as JPEG (WeChat thumbnails must stay small); recycles it when asked.
     */
    public static byte[] toByteArray(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality is 90 of 100; encoding happens before recycle, after which the bitmap can no
        // longer be read.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        if (recycle) {
            bitmap.recycle();
        }
        // An in-memory stream needs no closing.
        return out.toByteArray();
    }
}
