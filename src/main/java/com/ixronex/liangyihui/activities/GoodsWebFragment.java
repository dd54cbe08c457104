/*
 * Renders the HTML description of one goods item in a WebView. The item arrives through the
 * argument Bundle and is restored in onCreate. onCreateView only configures the WebView. The page
 * is loaded later in onActivityCreated, when both the view and the data are in place.
 */
package com.ixronex.liangyihui.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.data.model.GoodsDetail;
import com.ixronex.liangyihui.base.fragments.BaseFragment;

public class GoodsWebFragment extends BaseFragment {

    private static final String GOODS_TAG = "GOODS_TAG";
    private GoodsDetail goods;
    private WebView webView;

    /**
     * The item is kept in the arguments rather than a field, so it survives when the fragment is
     * recreated.
     */
    public static GoodsWebFragment newInstance(GoodsDetail goods) {
        GoodsWebFragment fragment = new GoodsWebFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(GOODS_TAG, goods);
        fragment.setArguments(bundle);

        return fragment;
    }

    public GoodsWebFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.goods_detail_web_screen, container, false);
        webView = (WebView) v.findViewById(R.id.web_view);
        // Scrollbars are drawn over the content, so they take no width from the page.
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        // Matches the charset given to loadDataWithBaseURL so non-ASCII text is not garbled.
        settings.setDefaultTextEncodingName("UTF-8");

        return v;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        goods = (GoodsDetail) getArguments().get(GOODS_TAG);
    }

    /**
     * This runs after onCreateView and onCreate, so webView and goods are both set here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null base URL makes the content load as about:blank, so relative links in detailHtml
        // have no real base to resolve against.
        webView.loadDataWithBaseURL(null, goods.detailHtml, "text/html", "UTF-8", null);
    }
}
