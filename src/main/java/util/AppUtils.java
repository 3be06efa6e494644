/*
 * Static helpers for the payment screens: small view utilities, amount formatting, device and
 * network facts, and preference getters that fall back to fixed defaults when a key was never
 * written. getBaseUrl builds on getEnvironment, so the ssl_sdk_type value written at the start
 * decides which gateway host every request uses.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Shared helpers of the payment screens. The session values (token, registration id, key,
 * environment, language, request parameters, request-log flag) are read from the default shared
 * preferences, where the start and the device-token reply store them.
 */
public final class AppUtils {
    /**
     * Indexes of the cards stored during this session, each with its card type.
     */
    public static final Map<String, String> cardIndexMap = new LinkedHashMap<>();

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void hideKeyboard(View view) {
        if (view == null) return;
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view is ignored; otherwise the keyboard is hidden for the view's window token.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void setMaxLength(EditText editText, int length) {
        // setFilters replaces every filter the field had, so this also drops any earlier input
        // filters, not just an old length limit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    /**
     * Pressed, enabled and disabled backgrounds in the three colours given.
     */
    public static Drawable createBackground(int pressedColor, int enabledColor, int disabledColor) {
        StateListDrawable background = new StateListDrawable();
        // Order matters: the first entry whose states all match is used, so pressed wins over
        // enabled, and the empty state set catches everything left, meaning disabled. A pressed
        // view therefore gets the pressed colour even when it is disabled.
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        background.addState(new int[]{android.R.attr.state_enabled}, new ColorDrawable(enabledColor));
        background.addState(new int[]{}, new ColorDrawable(disabledColor));
        return background;
    }

    public static String formatAmount(String amount) {
        // Locale.US keeps a dot as the separator on any device: "1500" gives "1500.00" and "99.5"
        // gives "99.50". A non-numeric string throws NumberFormatException, and null throws
        // NullPointerException.
        return String.format(Locale.US, "%.2f", Double.parseDouble(amount));
    }

    public static String getToken(Context context) {
        // These getters return an empty string for a key that was never written, so callers see ""
        // rather than null before the device-token reply.
        return prefs(context).getString("ssl_token", "");
    }

    public static String getRegId(Context context) {
        return prefs(context).getString("ssl_reg_id", "");
    }

    public static String getEncKey(Context context) {
        return prefs(context).getString("ssl_enc_key", "");
    }

    public static String getPhone(Context context) {
        return prefs(context).getString("mobile_no", "");
    }

    public static String getLanguage(Context context) {
        // Defaults to en when ssl_language is absent.
        return prefs(context).getString("ssl_language", "en");
    }

    public static String getEnvironment(Context context) {
        return prefs(context).getString("ssl_sdk_type", "TESTBOX");
    }

    public static String getParams(Context context) {
        return prefs(context).getString("ssl_params", "");
    }

    public static boolean isRequestLogEnabled(Context context) {
        // False unless the session reply stored a requestLog of 1.
        return prefs(context).getBoolean("ssl_request_log", false);
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network, which getActiveNetworkInfo reports as null, counts as unavailable.
        return network != null && network.isConnected();
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceModel(Context context) {
        return Build.MODEL;
    }

    public static String getIpAddress(Context context) {
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order. IPv6
            // addresses are skipped, and when none is found, or a SocketException occurs, the
            // result is empty.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException ignored) {
            // No interface to read: no address.
        }
        return "";
    }

    /**
     * The gateway's API base for the configured environment.
     */
    public static String getBaseUrl(Context context) {
        // Only the exact, case-sensitive string LIVE selects the live host; every other value,
        // including the TESTBOX default, gets the sandbox host.
        return getEnvironment(context).equals("LIVE") ? "https://api-epay.sslcommerz.com/securepay/api.php/"
                : "https://sandbox.sslcommerz.com/securepay/api.php/";
    }
}
