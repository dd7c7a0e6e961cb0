/*
 * Hosts the Capacitor web app, forces light night mode, turns off WebView darkening, and keeps the
 * native status bar colour and icon style in step with the theme stored under app-theme in the
 * CapacitorStorage preferences. applyNativeStatusBar runs on create, on resume, on configuration
 * changes and at staggered delays after launch. For the first four seconds it uses the splash
 * colour, and after that white or black depending on the theme. Configuration changes also
 * dispatch a resync event into the web page, and Google sign-in activity results are routed to the
 * SocialLogin plugin.
 */
package com.valsanor.pos;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.getcapacitor.Bridge;
import com.getcapacitor.BridgeActivity;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginHandle;

import ee.forgr.capacitor.social.login.GoogleProvider;
import ee.forgr.capacitor.social.login.ModifiedMainActivityForSocialLoginPlugin;
import ee.forgr.capacitor.social.login.SocialLoginPlugin;

public class MainActivity extends BridgeActivity implements ModifiedMainActivityForSocialLoginPlugin {

    private static final String PREFS_NAME = "CapacitorStorage";
    private static final String APP_THEME_KEY = "app-theme";

    // Status bar color while the splash screen is shown
    private static final int SPLASH_LAUNCH_COLOR = android.graphics.Color.parseColor("#ffffff");

    // How long after launch the splash status bar color is kept
    private static final long SPLASH_STATUS_BAR_MS = 4000L;

    /**
     * Bound to the main looper so the delayed status bar retries run on the UI thread.
     */
    private final Handler statusBarHandler = new Handler(Looper.getMainLooper());
    private long launchTimeMs = 0L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Prevent system dark mode from overriding light theme colors.
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(
            androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
        );

        // Set before super.onCreate so every later applyNativeStatusBar call measures its
        // four-second splash window from this moment.
        launchTimeMs = System.currentTimeMillis();
        super.onCreate(savedInstanceState);

        // Relies on super.onCreate having already created the bridge and its WebView, because
        // getBridge() is used here without a null check.
        disableWebViewSystemDarkMode();
        applyNativeStatusBar();
        scheduleStatusBarRetries();
    }

    @Override
    public void onResume() {
        super.onResume();
        applyNativeStatusBar();
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyNativeStatusBar();
        // Lets page scripts react by dispatching a philo-statusbar-resync event on window through
        // the bridge.
        notifyJsStatusBarResync();
    }

    // Re-apply the status bar a few times after launch while the UI settles.
    private void scheduleStatusBarRetries() {
        // Delays are counted from onCreate, and all of them are at most 3000 ms, so each retry
        // falls inside the 4000 ms splash window and reapplies the splash colour.
        long[] delaysMs = { 150, 400, 900, 1800, 3000 };
        for (long delay : delaysMs) {
            statusBarHandler.postDelayed(this::applyNativeStatusBar, delay);
        }
    }

    private void applyNativeStatusBar() {
        // Wrapped in runOnUiThread because window changes must happen on the UI thread; the
        // postDelayed retries and lifecycle calls already run on it, so the block executes at
        // once.
        runOnUiThread(() -> {
            Window window = getWindow();
            if (window == null) {
                return;
            }

            // For example, at 1800 ms after launch duringSplash is true and the splash colour is
            // used whatever the theme; at 5000 ms with app-theme set to dark the bar turns black
            // and the light-bar appearance is off.
            boolean duringSplash = (System.currentTimeMillis() - launchTimeMs) < SPLASH_STATUS_BAR_MS;
            // setAppearanceLightStatusBars(true) gives dark icons for a light background, so icons
            // are dark during the splash and in light mode, and light on the black bar in dark
            // mode.
            boolean useDarkIcons = duringSplash || isAppLightMode();

            int statusBarColor;
            if (duringSplash) {
                statusBarColor = SPLASH_LAUNCH_COLOR;
            } else {
                statusBarColor = isAppLightMode()
                    ? android.graphics.Color.WHITE
                    : android.graphics.Color.BLACK;
            }

            // Lays the content out below the status bar instead of behind it, so the solid colour
            // set below is shown rather than covered by the WebView.
            WindowCompat.setDecorFitsSystemWindows(window, true);

            // The translucent flag must be cleared and system bar backgrounds enabled, or
            // setStatusBarColor has no visible effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusBarColor);

            WindowInsetsControllerCompat controller =
                WindowCompat.getInsetsController(window, window.getDecorView());
            if (controller != null) {
                controller.setAppearanceLightStatusBars(useDarkIcons);
            }
        });
    }

    private boolean isAppLightMode() {
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // The preferences are read on every call, and any value other than exactly dark, including
        // a missing key, counts as light mode.
        String theme = prefs.getString(APP_THEME_KEY, "light");
        return !"dark".equals(theme);
    }

    private void notifyJsStatusBarResync() {
        Bridge bridge = getBridge();
        if (bridge == null) {
            return;
        }
        bridge.eval("window.dispatchEvent(new Event('philo-statusbar-resync'))", null);
    }

    private void disableWebViewSystemDarkMode() {
        WebView webView = getBridge().getWebView();
        WebSettings settings = webView.getSettings();

        // API 33 and later use algorithmic darkening, API 29 to 32 use force dark, and older
        // versions have neither setting, so nothing is changed there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            settings.setAlgorithmicDarkeningAllowed(false);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            settings.setForceDark(WebSettings.FORCE_DARK_OFF);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request codes in Google's half-open range from MIN up to but not including MAX
        // belong to the sign-in flow; other results are handled only by super.
        if (
            requestCode >= GoogleProvider.REQUEST_AUTHORIZE_GOOGLE_MIN &&
            requestCode < GoogleProvider.REQUEST_AUTHORIZE_GOOGLE_MAX
        ) {
            // Both checks log and return instead of throwing, so a missing or different plugin
            // silently drops the sign-in result.
            PluginHandle pluginHandle = getBridge().getPlugin("SocialLogin");
            if (pluginHandle == null) {
                Log.i("Google Activity Result", "SocialLogin plugin handle is null");
                return;
            }
            Plugin plugin = pluginHandle.getInstance();
            if (!(plugin instanceof SocialLoginPlugin)) {
                Log.i("Google Activity Result", "SocialLogin plugin instance is not SocialLoginPlugin");
                return;
            }
            ((SocialLoginPlugin) plugin).handleGoogleLoginIntent(requestCode, data);
        }
    }

    /**
     * Empty body required by the ModifiedMainActivityForSocialLoginPlugin interface; calling it
     * does nothing.
     */
    @Override
    public void IHaveModifiedTheMainActivityForTheUseWithSocialLoginPlugin() {}
}
