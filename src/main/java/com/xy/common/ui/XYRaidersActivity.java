/*
 * Shows the server page "raiders" in the shared WebView screen.
 */
package com.xy.common.ui;

public class XYRaidersActivity extends XYWebPageActivity {
    @Override
    protected String page() {
        return "raiders";
    }
}
