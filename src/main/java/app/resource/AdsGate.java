package app.resource;

import android.content.Context;

/**
 * Decides whether ads are shown: always, unless the ad-removal purchase is stored.
 */
public class AdsGate {

    private AdsGate() {
    }

    public static boolean shouldShowAds(Context context) {
        return !AdsPurchaseStore.isAdsRemoved(context);
    }
}
