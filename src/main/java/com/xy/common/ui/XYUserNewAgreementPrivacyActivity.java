/*
 * Passes the "code" extra on as a query parameter; when the extra is missing, the URL carries
 * code=null.
 */
package com.xy.common.ui;

/**
 * The user agreement or privacy policy, chosen by the "code" extra.
 */
public class XYUserNewAgreementPrivacyActivity extends XYWebPageActivity {
    @Override
    protected String page() {
        return "agreement?code=" + getIntent().getStringExtra("code");
    }
}
