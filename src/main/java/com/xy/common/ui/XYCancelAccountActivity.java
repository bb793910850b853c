/*
 * Shows the server page "cancel" in the shared WebView screen.
 */
package com.xy.common.ui;

public class XYCancelAccountActivity extends XYWebPageActivity {
    @Override
    protected String page() {
        return "cancel";
    }
}
