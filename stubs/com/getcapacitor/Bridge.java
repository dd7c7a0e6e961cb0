/*
 * Stand-in for Capacitor's Bridge: holds the app's WebView, evaluates scripts in it, and registers
 * the plugins that the app's asset capacitor.plugins.json lists, each under its class's simple
 * name less the Plugin suffix.
 */
package com.getcapacitor;

import android.content.Context;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONArray;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Bridge {
    private final WebView webView;
    private final Map<String, PluginHandle> plugins = new HashMap<>();

    public Bridge(Context context, WebView webView) {
        this.webView = webView;
        try (InputStream in = context.getAssets().open("capacitor.plugins.json")) {
            JSONArray entries = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < entries.length(); i++) {
                Class<?> type = Class.forName(entries.getJSONObject(i).getString("classpath"));
                Plugin plugin = (Plugin) type.getDeclaredConstructor().newInstance();
                plugins.put(type.getSimpleName().replaceFirst("Plugin$", ""), new PluginHandle(plugin));
            }
        } catch (Exception e) {
            Log.e("Capacitor", "Unable to register plugins", e);
        }
    }

    public WebView getWebView() {
        return webView;
    }

    public void eval(String js, ValueCallback<String> callback) {
        webView.evaluateJavascript(js, callback);
    }

    public PluginHandle getPlugin(String pluginName) {
        return plugins.get(pluginName);
    }
}
