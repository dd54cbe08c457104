/*
 * Builds a shareable product card image from an inflated layout. loadShareData inflates the stub
 * once, binds the card views and starts ShareImagesTask with the product id, image URL and the
 * account's avatar and nickname; the render methods then fill those views from an array of three
 * bitmaps (goods picture, avatar, QR code) plus texts and draw the card's first child into a new
 * bitmap. Rendering therefore needs loadShareData to have run and the card to be laid out. The
 * static QR helpers encode a URL with ZXing and keep the image in a single cache file.
 */
package com.ixronex.liangyihui.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.model.GoodsItem;
import com.ixronex.liangyihui.model.ProductDetailResponse;
import com.ixronex.liangyihui.model.UserAccount;
import com.ixronex.liangyihui.tasks.ShareImagesTask;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

public class ShareCardHelper {

    /**
     * The view fields stay null until loadShareData inflates the stub, so a render call before
     * that throws NullPointerException.
     */
    Activity activity;
    ImageView goodsImage;
    ImageView userHeadImage;
    ImageView qrImage;
    TextView userNick;
    TextView goodsName;
    TextView priceText;
    TextView oriPriceText;
    ViewStub containerStub;
    ViewGroup shareContainer;

    public ShareCardHelper(Activity activity) {
        this.activity = activity;
        // If the layout has no such stub, containerStub is null and loadShareData does nothing.
        containerStub = (ViewStub) activity.findViewById(R.id.share_container_stub);
    }

    public Bitmap renderShareCardForItem(GoodsItem goodsItem, Bitmap[] pair, String nick) {
        goodsImage.setImageBitmap(pair[0]);
        // A null avatar at index 1 falls back to the default people icon; the goods and QR bitmaps
        // at indexes 0 and 2 are set as given.
        if (pair[1] == null) {
            userHeadImage.setImageResource(R.mipmap.people_friend_default);
        } else {
            userHeadImage.setImageBitmap(pair[1]);
        }
        qrImage.setImageBitmap(pair[2]);
        if(TextUtils.isEmpty(nick)){
            nick = "良品汇卖家";
        }
        userNick.setText(nick);
        // Brand and name are joined with no separator, and each price gets the yuan suffix.
        goodsName.setText(goodsItem.brand + goodsItem.name);
        priceText.setText(goodsItem.sellPrice + "元");
        oriPriceText.setText(goodsItem.originalPrice + "元");
        // Its laid-out width and height size the output, and createBitmap throws
        // IllegalArgumentException if either is zero, as before layout.
        View container = shareContainer.getChildAt(0);
        Bitmap bitmap = Bitmap.createBitmap(container.getWidth(),
                container.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        container.draw(canvas);
        canvas.save();
        return bitmap;
    }

    /**
     * Same steps as renderShareCardForItem, reading brandName and prices from a ProductDetail.
     */
    public Bitmap renderShareCard(ProductDetailResponse.ProductDetail detail, Bitmap[] pair, String nick) {
        goodsImage.setImageBitmap(pair[0]);
        if (pair[1] == null) {
            userHeadImage.setImageResource(R.mipmap.people_friend_default);
        } else {
            userHeadImage.setImageBitmap(pair[1]);
        }
        qrImage.setImageBitmap(pair[2]);
        if(TextUtils.isEmpty(nick)){
            nick = "良品汇卖家";
        }
        userNick.setText(nick);
        goodsName.setText(detail.brandName + detail.name);
        priceText.setText(detail.sellPrice + "元");
        oriPriceText.setText(detail.originalPrice + "元");
        View container = shareContainer.getChildAt(0);
        Bitmap bitmap = Bitmap.createBitmap(container.getWidth(),
                container.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        container.draw(canvas);
        canvas.save();
        return bitmap;
    }

    public void loadShareDataFor(ProductDetailResponse.ProductDetail item, UserAccount  account) {
        // Uses the detail's id and cover picture, with isSecondId false.
        loadShareData(item.id, item.coverPic(), account, false);
    }

    public void loadShareData(int id, String goodsImage, UserAccount account, boolean isSecondId) {
        if (containerStub != null) {
            // A ViewStub inflates only once, so later calls reuse the bound views and just start a
            // new image task.
            if (shareContainer == null) {
                shareContainer = (ViewGroup) containerStub.inflate();
                this.goodsImage = (ImageView) shareContainer.findViewById(R.id.goods_image);
                userHeadImage = (ImageView) shareContainer.findViewById(R.id.user_headimg);
                qrImage = (ImageView) shareContainer.findViewById(R.id.qr_image);
                userNick = (TextView) shareContainer.findViewById(R.id.user_nick);
                goodsName = (TextView) shareContainer.findViewById(R.id.goods_name);
                priceText = (TextView) shareContainer.findViewById(R.id.price_text);
                oriPriceText = (TextView) shareContainer.findViewById(R.id.ori_price_text);
                // setFlags replaces the paint's existing flags with strike-through plus
                // anti-aliasing, crossing out the original price.
                oriPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
            String headImgUrl = null;
            String nickname = null;
            // Without an account the task receives a null avatar URL and nickname.
            if(account != null){
                headImgUrl = account.headimg;
                nickname = account.nickname;
            }

            new ShareImagesTask(activity, "加载中...", id, goodsImage, headImgUrl, nickname,isSecondId).execute();
        }
    }

    public static Bitmap loadOrCreateQrBitmap(Context context, String url) {
        Bitmap qrBitmap = null;
        // The cache file name does not include url, so whenever that file decodes, its image is
        // returned for any url.
        final File qrFile = CacheFiles.cacheFile(context, "qr_file");
        if (qrFile.exists()) {
            qrBitmap = BitmapFactory.decodeFile(qrFile.getPath());
        }
        if (qrBitmap == null) {
            // Generated at 500 by 500 only when no cached file decodes; a null result, as for an
            // empty url, is returned without writing anything.
            qrBitmap = encodeQrCode(url, 500, 500);
            if (qrBitmap != null) {
                if (qrFile.exists()) {
                    qrFile.delete();
                }
                File parents = qrFile.getParentFile();
                if (!parents.exists()) {
                    parents.mkdirs();
                }
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(qrFile);
                    // PNG is lossless, so the quality value 90 has no effect; a write failure is
                    // ignored and the in-memory bitmap is still returned.
                    qrBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                } catch (IOException e) {

                } finally {
                    if (fos != null) {
                        try {
                            fos.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return qrBitmap;
    }

    private static Bitmap encodeQrCode(String url, int width, int height) {
        Bitmap bitmap = null;
        try {
            // A null or empty url returns null before the encoder is called.
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            // The UTF-8 hint makes the writer encode non-ASCII characters in the URL as UTF-8
            // bytes.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height,
                    hst);
            int[] pixels = new int[width * height];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Row-major index: with width 500, the module at x=3, y=2 lands at 2*500+3
                        // = 1003; set modules become dark gray and the rest white.
                        pixels[y * width + x] = 0xff333333;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            // 生成二维码图片的格式，使用ARGB_8888
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
