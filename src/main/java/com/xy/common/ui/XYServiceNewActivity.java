/*
 * Shows the server page "service" in the shared WebView screen.
 */
package com.xy.common.ui;

public class XYServiceNewActivity extends XYWebPageActivity {
    @Override
    protected String page() {
        return "service";
    }
}
