/*
 * Stand-in for the social-login plugin's Google provider (a sign-in service): only the range of
 * activity request codes that belong to its sign-in flow, with values of its own.
 */
package ee.forgr.capacitor.social.login;

public class GoogleProvider {
    public static final int REQUEST_AUTHORIZE_GOOGLE_MIN = 1100;
    public static final int REQUEST_AUTHORIZE_GOOGLE_MAX = 1200;
}
