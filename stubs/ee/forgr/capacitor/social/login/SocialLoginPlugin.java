/*
 * Stand-in for the social-login plugin (a sign-in service): it signs nobody in, and only keeps
 * the last Google sign-in result that it was handed.
 */
package ee.forgr.capacitor.social.login;

import android.content.Intent;

import com.getcapacitor.Plugin;

public class SocialLoginPlugin extends Plugin {
    private int lastRequestCode = -1;
    private Intent lastIntent;

    public void handleGoogleLoginIntent(int requestCode, Intent intent) {
        this.lastRequestCode = requestCode;
        this.lastIntent = intent;
    }

    public int getLastRequestCode() {
        return lastRequestCode;
    }

    public Intent getLastIntent() {
        return lastIntent;
    }
}
