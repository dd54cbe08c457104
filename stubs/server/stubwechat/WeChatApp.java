// Stand-in for the WeChat app, which this machine lacks, used by the tests and the start command.
package stubwechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A Robolectric shadow of the WeChat SDK's IWXAPI implementation (robolectric.properties): it
 * reports WeChat as installed and answers each request as WeChat would, by starting the app's
 * wxapi screen with the SDK's own response in WeChat's message format, on the main thread. A
 * sign-in is agreed with a new code, a share is sent, a payment is cancelled unless a test has
 * set the next answer with {@link #setNextPayAnswer}. The rest of the SDK, handleIntent among it,
 * is the real one.
 */
@Implements(className = "com.tencent.mm.opensdk.openapi.BaseWXApiImplV10", isInAndroidSdk = false)
public class WeChatApp {

    private static final String WECHAT = "com.tencent.mm";
    private static int nextPayAnswer = BaseResp.ErrCode.ERR_USER_CANCEL;
    private static int codes;

    /**
     * For tests: WeChat's answer to the next payment (BaseResp.ErrCode), once.
     */
    public static synchronized void setNextPayAnswer(int errCode) {
        nextPayAnswer = errCode;
    }

    /**
     * Always true here, whereas the real SDK checks whether the WeChat package is present on the
     * device.
     */
    @Implementation
    public boolean isWXAppInstalled() {
        return true;
    }

    @Implementation
    public boolean sendReq(BaseReq req) {
        BaseResp resp;
        String screen = ".wxapi.WXEntryActivity";
        if (req instanceof SendAuth.Req) {
            SendAuth.Resp auth = new SendAuth.Resp();
            synchronized (WeChatApp.class) {
                auth.code = "wx" + System.currentTimeMillis() + "-" + (++codes);
            }
            auth.state = ((SendAuth.Req) req).state;
            resp = auth;
        } else if (req instanceof SendMessageToWX.Req) {
            resp = new SendMessageToWX.Resp();
        } else if (req instanceof PayReq) {
            PayResp pay = new PayResp();
            pay.prepayId = ((PayReq) req).prepayId;
            pay.extData = ((PayReq) req).extData;
            synchronized (WeChatApp.class) {
                pay.errCode = nextPayAnswer;
                nextPayAnswer = BaseResp.ErrCode.ERR_USER_CANCEL;
            }
            resp = pay;
            screen = ".wxapi.WXPayEntryActivity";
        } else {
            // Any other request type is refused here, whereas the real SDK also passes further
            // request types on to WeChat.
            return false;
        }
        resp.transaction = req.transaction;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Context app = RuntimeEnvironment.getApplication();
        final Intent intent = new Intent().setClassName(app, app.getPackageName() + screen).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", WECHAT)
                .putExtra("_mmessage_checksum", b.a(null, Build.SDK_INT, WECHAT));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                            .asSubclass(Activity.class), intent).setup();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return true;
    }
}
