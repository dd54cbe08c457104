/*
 * WebViewClient with no overrides. Setting it makes the WebView load followed links itself rather
 * than handing them to another app.
 */
package com.ixronex.liangyihui.web;

import android.webkit.WebViewClient;

public class PageWebViewClient extends WebViewClient {

}
