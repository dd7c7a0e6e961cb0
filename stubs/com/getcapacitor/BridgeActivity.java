/*
 * Stand-in for Capacitor's BridgeActivity (the host that loads the web app): creates the Bridge
 * with a new WebView and shows that WebView as the content view.
 */
package com.getcapacitor;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class BridgeActivity extends Activity {
    private Bridge bridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        bridge = new Bridge(this, webView);
        setContentView(webView);
    }

    public Bridge getBridge() {
        return bridge;
    }
}
