/*
 * Shows a web page in a WebView screen with a title bar, a share button, a back button and a close
 * button. The URL, title and share data come from the launching intent, either from a deep link or
 * from extras. The share data is built before the page loads, and a JavaScript bridge is added so
 * page scripts can call back into this activity. Back navigation walks the web history before the
 * screen closes.
 */
package com.ixronex.liangyihui.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.model.ShareInfo;
import com.ixronex.liangyihui.utils.ThreadHelper;
import com.ixronex.liangyihui.utils.WeixinShareUtil;
import com.ixronex.liangyihui.web.goods.GoodsBottomAction;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WebViewAcitivity extends BaseActivity implements LYActionJs.Callback {

    /**
     * Only this URI's scheme is compared in parseIntent, so any host or path with that scheme is
     * accepted.
     */
    private static final Uri PRIVATE_URL = Uri.parse("com.ixronex.xiandan://message_private_url");
    private String url;

    String title;
    TextView titleView;

    private ShareInfo shareObject;
    /**
     * Set to true only when the intent carried a ShareInfo.
     */
    boolean hasShareObject = false;
    WeixinShareUtil.ShareBean shareBean;
    Bitmap shareBitmap;
    WebView webView;
    private View closeLayout;

    private PageWebViewClient webViewClient = new PageWebViewClient();
    private WebChromeClient chromeClient = new TitleChromeClient(this);

    @Override
    public void onMessage(GoodsBottomAction message) {

    }

    @Override
    public void onBackPressed() {
        // Never force-closes, so the back key steps through web history before leaving.
        goBackOrClose(false);
    }

    /**
     * With forceClose true the history is skipped. After any history step the close layout is made
     * visible, so the user can then leave without stepping back through every page.
     */
    final void goBackOrClose(boolean forceClose) {
        if (forceClose) {
            exitActivity();
        } else if (webView.canGoBack()) {
            webView.goBack();
            if (closeLayout.getVisibility() != View.VISIBLE) {
                closeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            exitActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the views are filled in, because title, url and shareObject are read
        // just below.
        parseIntent();
        setContentView(R.layout.webview_sreen);
        titleView = (TextView) findViewById(R.id.title_text);
        if (title != null) {
            titleView.setText(title);
        }
        final View shareLayout = findViewById(R.id.title_right_layout);
        ImageView shareIcon = (ImageView) findViewById(R.id.title_right_button);
        shareIcon.setImageResource(R.mipmap.title_icon_share_rect);
        if (shareObject != null) {
            hasShareObject = true;
            this.shareBean = WeixinShareUtil.ShareBean.fromShareInfo(shareObject);
            ThreadHelper.runOnBackgroundThread(new ShareImageLoader(this));
        } else {
            // For the fallback bean, the share title uses the string resource when the title is
            // null or empty, while the description keeps the raw title, which may be null.
            shareBean = new WeixinShareUtil.ShareBean();

            String shareTitle = title;
            if (TextUtils.isEmpty(shareTitle)) {
                shareTitle = this.getString(R.string.share_title);
            }
            shareBean.title = shareTitle;
            shareBean.description = title;
            shareBean.url = url;
            shareBitmap = null;
        }

        shareLayout.setOnClickListener(new ShareClickListener(this));
        shareLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.title_left_layout).setOnClickListener(new BackClickListener(this));
        closeLayout = findViewById(R.id.close_layout);
        closeLayout.setOnClickListener(new CloseClickListener(this));
        webView = (WebView) findViewById(R.id.web_view);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // The bridge is registered before loadUrl, so scripts on the first page can already reach
        // it.
        webView.addJavascriptInterface(new LYActionJs(this), "stub");
        WebSettings settings = webView.getSettings();

        // WebSettingsClassic exists only on some platform versions. Each listed failure is
        // swallowed, so the page cache setting is simply left unchanged there.
        try {
            Class<?> webSettigsClassic = Class
                    .forName("android.webkit.WebSettingsClassic");
            Method setPageCacheCapacity = webSettigsClassic.getMethod(
                    "setPageCacheCapacity", int.class);
            setPageCacheCapacity.invoke(settings, 5);
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
        settings.setJavaScriptEnabled(true);

        // url is null when the intent gave none or when parseIntent's host check cleared it, and
        // then no page is loaded.
        if (url != null) {
            Log.d("WebViewAcitivity", url);
            webView.loadUrl(url);
        }
    }

    private void parseIntent() {
        final Intent intent = getIntent();
        final Uri data = intent.getData();
        if (data != null) {
            // For a deep link the URL comes from the uid query parameter, and title and
            // shareObject stay null.
            if (PRIVATE_URL.getScheme().equals(data.getScheme())) {
                url = data.getQueryParameter("uid");
            }
        } else {
            shareObject = (ShareInfo) intent.getSerializableExtra("share_obj");
            url = intent.getStringExtra("url");
            title = intent.getStringExtra("title");
        }
        if (url != null && url.indexOf("www") == 0) {
            url = "http://" + url;
        }
        // A link from outside opens only the shop's own pages, as those alone may use the bridge.
        if (data != null && url != null) {
            String shop = Uri.parse(ApiManager.getInstance().client.getSession().getApiServer()).getHost();
            String host = Uri.parse(url).getHost();
            // With an API host of "shop.com", "m.shop.com" passes but "othershop.com" fails,
            // because the suffix must include the dot. A URL without a scheme parses to a null
            // host and is dropped.
            if (host == null || !(host.equals(shop) || host.endsWith("." + shop))) {
                url = null;
            }
        }
    }
}
