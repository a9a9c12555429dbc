/*
 * Stores whether ads are removed as one boolean in the private "ads_purchase" preferences file.
 * Reads default to false, so ads stay on until markAdsRemoved runs, and no method here ever clears
 * the flag.
 */
package app.resource;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the ad-removal purchase as a flag in a private preferences file.
 */
public class AdsPurchaseStore {

    private static final String PREFS_NAME = "ads_purchase";
    private static final String KEY_ADS_REMOVED = "ads_removed";

    private AdsPurchaseStore() {
    }

    public static boolean isAdsRemoved(Context context) {
        return prefs(context).getBoolean(KEY_ADS_REMOVED, false);
    }

    public static void markAdsRemoved(Context context) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following isAdsRemoved already returns true.
        prefs(context).edit().putBoolean(KEY_ADS_REMOVED, true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
