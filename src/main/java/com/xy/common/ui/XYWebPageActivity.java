/*
 * Base screen that makes a WebView its whole content and loads XYConfig.host + "/fasdk/page/" +
 * page(); a subclass supplies only page(), for example "service".
 */
package com.xy.common.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xy.common.data.XYConfig;

/**
 * An SDK screen: a WebView showing one page of the XY server.
 */
public abstract class XYWebPageActivity extends Activity {

    /** The page under /fasdk/page/. */
    protected abstract String page();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // The default WebViewClient keeps followed links inside this WebView instead of handing
        // them to a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(XYConfig.host + "/fasdk/page/" + page());
    }
}
