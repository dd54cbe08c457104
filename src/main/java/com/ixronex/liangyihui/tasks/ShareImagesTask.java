/*
 * Gathers the three bitmaps for a share card in the background: the main image at medium size, an
 * optional secondary image, and a QR code built from the signed-in user's id. A CancelListener set
 * in the constructor turns on the cancelled flag when the dialog is cancelled, and onPostExecute
 * then drops the result. Otherwise the bitmaps go to a Callback activity together with the
 * requestId, share URL and coupon flag that were passed in.
 */
package com.ixronex.liangyihui.tasks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ixronex.liangyihui.model.UserAccount;
import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.manager.ImageLoaderManager;
import com.ixronex.liangyihui.settings.Settings;
import com.ixronex.liangyihui.utils.ShareCardHelper;

public class ShareImagesTask extends BaseTask<Void, Void, Bitmap[]> {

    /**
     * Package-private so CancelListener can set it. It is read only in onPostExecute, so
     * cancelling does not stop the loading itself.
     */
    boolean cancelled;
    private int requestId;
    private String mainImageUrl;
    private String secondaryImageUrl;
    private String shareUrl;
    private ImageLoaderManager imageLoader;

    private boolean withCoupon;

    public ShareImagesTask(Activity activity, String message, int requestId,
                           String mainImageUrl, String secondaryImageUrl,
                           String shareUrl, boolean withCoupon) {
        super(activity, message);
        this.requestId = requestId;
        this.mainImageUrl = mainImageUrl;
        this.secondaryImageUrl = secondaryImageUrl;
        this.shareUrl = shareUrl;
        imageLoader = ImageLoaderManager.getInstance();
        this.withCoupon = withCoupon;
        setCancelListener(new CancelListener(this));
    }

    @Override
    protected void onPostExecute(Activity activity, Bitmap[] bitmaps) {
        // if cancelled, drop the result
        if (!cancelled && activity instanceof Callback) {
            ((Callback)activity).onResult(requestId, bitmaps, shareUrl, withCoupon);
        }
    }

    @Override
    protected Bitmap[] doInBackground(Activity activity, Void... params) {
        Bitmap mainImagebitmap = imageLoader.loadMediumBitmap(mainImageUrl);
        // The secondary slot is null when no secondary URL is given, so receivers must check that
        // element of the array.
        Bitmap extImageBitmap = !TextUtils.isEmpty(secondaryImageUrl) ?
                imageLoader.loadBitmap(secondaryImageUrl) : null;

        UserAccount account = Settings.getInstance().getUser();
        // With no account, or with an id of 0 or less, the QR content carries no user id.
        Bitmap qrCodeBitmap = ShareCardHelper.loadOrCreateQrBitmap(activity,
                account != null && account.id > 0 ?
                        "http://www.shop.example/activities/coupon_ms?uid=" + account.id : "");
        // The order is fixed: main image, then secondary image, then QR code.
        return new Bitmap[]{mainImagebitmap, extImageBitmap, qrCodeBitmap};
    }

    public interface Callback {
        void onResult(int requestId, Bitmap[] bitmaps, String shareUrl, boolean withCoupon);
    }
}
