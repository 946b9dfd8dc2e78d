/*
 * Shows the privacy policy page in a full-screen, portrait-only WebView with JavaScript and
 * built-in zoom enabled.
 */
package com.dornelia.glitchphotoeffectsvideoeffect;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SENET_PrivacyPolicy extends Activity{
    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.senet_privacy_policy);
        webView=(WebView)findViewById(R.id.wv);
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);

        // With a client set, link clicks load inside this WebView instead of opening a browser
        // app.
        webView.setWebViewClient(new PrivacyWebViewClient());
        webView.loadUrl("https://policy-host.example/index.html");
    }
    /**
     * Deferring to the superclass returns false, so the WebView itself loads every URL it is asked
     * to.
     */
    private class PrivacyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
