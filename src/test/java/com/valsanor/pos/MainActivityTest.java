/*
 * Drives MainActivity under Robolectric through launch, resume, configuration change and activity
 * results. Launch must force light mode whatever the stored theme or default night mode: no
 * algorithmic darkening, and a white status bar with dark icons. Later resumes follow the
 * "app-theme" value saved in the CapacitorStorage preferences: "dark" gives a black bar with light
 * icons, and no value gives white. A configuration change keeps the same activity and tells the
 * page to resync. Google sign-in results reach the SocialLogin plugin only inside its request-code
 * range.
 */
package com.valsanor.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Looper;
import android.view.Window;
import android.webkit.WebSettings;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.WindowCompat;

import ee.forgr.capacitor.social.login.GoogleProvider;
import ee.forgr.capacitor.social.login.SocialLoginPlugin;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Lets Robolectric instrument the app's own classes in this package as well as the framework's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.valsanor.pos")
public class MainActivityTest {

    /** Robolectric's WebSettings keeps no darkening flag: this one starts allowed, as on a device. */
    @Implements(WebSettings.class)
    public static class ShadowDarkeningSettings {
        /**
         * Starts true so the test proves the activity turns darkening off, rather than reading a
         * default false.
         */
        private boolean darkeningAllowed = true;

        @Implementation
        protected void setAlgorithmicDarkeningAllowed(boolean allow) {
            darkeningAllowed = allow;
        }

        @Implementation
        protected boolean isAlgorithmicDarkeningAllowed() {
            return darkeningAllowed;
        }
    }

    /**
     * True when the status bar is set for a light background, that is, with dark icons.
     */
    private static boolean lightBar(Window window) {
        return WindowCompat.getInsetsController(window, window.getDecorView()).isAppearanceLightStatusBars();
    }

    /**
     * commit writes synchronously, so the activity sees the value when it next reads it; passing
     * null removes the key.
     */
    private static void setTheme(String theme) {
        RuntimeEnvironment.getApplication().getSharedPreferences("CapacitorStorage", Context.MODE_PRIVATE)
            .edit().putString("app-theme", theme).commit();
    }

    @Test
    @Config(shadows = ShadowDarkeningSettings.class)
    public void launchForcesLightModeAndShowsSplashBar() {
        setTheme("dark");
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertFalse(activity.getBridge().getWebView().getSettings().isAlgorithmicDarkeningAllowed());
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
        assertTrue(lightBar(activity.getWindow()));
    }

    @Test
    public void afterSplashBarFollowsStoredTheme() {
        setTheme("dark");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Window window = controller.get().getWindow();
        // Runs queued main-looper work for five seconds; the bar is still white, so only a pause
        // and resume applies the stored theme.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Color.WHITE, window.getStatusBarColor());

        controller.pause().resume();
        assertEquals(Color.BLACK, window.getStatusBarColor());
        assertFalse(lightBar(window));

        setTheme(null);
        controller.pause().resume();
        assertEquals(Color.WHITE, window.getStatusBarColor());
        assertTrue(lightBar(window));
    }

    @Test
    public void configurationChangeResyncsPage() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        // Copies the current configuration and replaces uiMode with night on and a normal UI type.
        config.uiMode = Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL;

        controller.configurationChange(config);

        // The same instance means the activity was not recreated; instead the page is sent a
        // window event to resync its status bar.
        assertSame(activity, controller.get());
        assertEquals("window.dispatchEvent(new Event('philo-statusbar-resync'))",
            shadowOf(activity.getBridge().getWebView()).getLastEvaluatedJavascript());
    }

    @Test
    public void googleResultsReachSocialLoginPlugin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SocialLoginPlugin plugin = (SocialLoginPlugin) activity.getBridge().getPlugin("SocialLogin").getInstance();
        Intent data = new Intent();

        // The upper bound is excluded: code 1200 is not forwarded while 1100 is, and the plugin
        // receives the very Intent passed in.
        activity.onActivityResult(GoogleProvider.REQUEST_AUTHORIZE_GOOGLE_MAX, 0, new Intent());
        assertNull(plugin.getLastIntent());

        activity.onActivityResult(GoogleProvider.REQUEST_AUTHORIZE_GOOGLE_MIN, 0, data);
        assertEquals(GoogleProvider.REQUEST_AUTHORIZE_GOOGLE_MIN, plugin.getLastRequestCode());
        assertSame(data, plugin.getLastIntent());
    }
}
