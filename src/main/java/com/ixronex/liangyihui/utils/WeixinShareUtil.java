/*
 * Wraps the WeChat open SDK for login and timeline sharing. The constructor creates and registers
 * an IWXAPI with APP_ID; shareImage, shareWebpage and shareWebpagePay build media messages and
 * send them to the timeline scene, tagging each request with a transaction id made from a prefix
 * and the current time in milliseconds. ShareBean carries webpage share data and can be passed
 * between components as a Parcelable.
 */
package com.ixronex.liangyihui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.model.ShareInfo;
import com.ixronex.liangyihui.image.ImageUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeixinShareUtil {

    public static class ShareBean implements Parcelable {
        public String url;
        public Bitmap thumbnail;
        public String title;
        public String description;
        public String tag;
        public String extra;

        public ShareBean(){}

        /**
         * Reads fields in exactly the order writeToParcel writes them; changing one order without
         * the other corrupts every later field.
         */
        ShareBean(Parcel in) {
            this.url = in.readString();
            this.thumbnail = in.readParcelable(Bitmap.class.getClassLoader());
            this.title = in.readString();
            this.description = in.readString();
            this.tag = in.readString();
            this.extra = in.readString();
        }

        public static final Creator<ShareBean> CREATOR = new ShareBeanCreator();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
            // The thumbnail travels as a nested Parcelable, which may be null.
            dest.writeParcelable(this.thumbnail, 0);
            dest.writeString(this.title);
            dest.writeString(this.description);
            dest.writeString(this.tag);
            dest.writeString(this.extra);
        }

        @Override
        public String toString() {
            return this.url + ", " + this.title + ", " +
                    this.description + ", " + this.tag + ", " + this.extra;
        }

        /**
         * Maps link to url, desc to description and image to tag, with an empty extra;
         * fromShareInfoWithExtra differs only by taking extra from the caller.
         */
        public static ShareBean fromShareInfo(ShareInfo shareInfo) {
            ShareBean ret = new ShareBean();
            ret.url = shareInfo.link;
            ret.title = shareInfo.title;
            ret.description = shareInfo.desc;
            ret.tag = shareInfo.image;
            ret.extra = "";
            return ret;
        }

        public static ShareBean fromShareInfoWithExtra(ShareInfo shareInfo, String extra) {
            ShareBean ret = new ShareBean();
            ret.url = shareInfo.link;
            ret.title = shareInfo.title;
            ret.description = shareInfo.desc;
            ret.tag = shareInfo.image;
            ret.extra = extra;
            return ret;
        }
    }

    /** The app id is left empty, as the code gives it. */
    public static final String APP_ID = "";

    private final IWXAPI api;

    public WeixinShareUtil(Context context) {
        api = WXAPIFactory.createWXAPI(context, APP_ID);
        api.registerApp(APP_ID);
    }

    public void sendAuthRequest() {
        SendAuth.Req req = new SendAuth.Req();
        // Requests login with the snsapi_userinfo scope and an empty state value.
        req.scope = "snsapi_userinfo";
        req.state = "";
        api.sendReq(req);
    }

    public void shareImage(Context context, Bitmap image, boolean self) {
        WXImageObject imgObj = new WXImageObject(image);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The 150 x 150 thumbnail must be made before the source is recycled; after this call the
        // caller's bitmap can no longer be drawn.
        Bitmap wechatThumb = Bitmap.createScaledBitmap(image, 150, 150, true);
        image.recycle();
        msg.thumbData = ImageUtil.toByteArray(wechatThumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // self only changes the transaction prefix, img_self versus img; both go to the timeline
        // scene.
        if (self) {
            req.transaction = "img_self" + System.currentTimeMillis();
        } else {
            req.transaction = "img" + System.currentTimeMillis();
        }
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    public void shareWebpage(Context context, ShareBean shareBean, Bitmap defaultThumb) {
        if (shareBean == null) {
            return;
        }

        // Falls back to the launcher image when no thumbnail is given; the bean's thumbnail is
        // overwritten either way.
        if (defaultThumb == null) {
            defaultThumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_launcher_rect);
        }
        shareBean.thumbnail = defaultThumb;
        sendWebpage(shareBean, false);
    }

    /**
     * Same as shareWebpage except the transaction id gets the pay prefix.
     */
    public void shareWebpagePay(Context context, ShareBean shareBean, Bitmap defaultThumb) {
        if (shareBean == null) {
            return;
        }

        if (defaultThumb == null) {
            defaultThumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_launcher_rect);
        }
        shareBean.thumbnail = defaultThumb;
        sendWebpage(shareBean, true);
    }

    private String sendWebpage(ShareBean shareBean, boolean isPayTransaction) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareBean.url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareBean.title;
        msg.description = shareBean.description;
        msg.setThumbImage(shareBean.thumbnail);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        String transactionId;
        // Pay shares get ids of pay followed by the millisecond time; other shares use the bare
        // millisecond number.
        if (isPayTransaction) {
            transactionId = "pay" + System.currentTimeMillis();
        } else {
            transactionId = String.valueOf(System.currentTimeMillis());
        }
        req.transaction = transactionId;
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
        return transactionId;
    }
}
