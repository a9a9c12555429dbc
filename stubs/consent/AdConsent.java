// Stand-in for the ad-consent service: consent is answered at once and ads may be requested.
package consent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdConsent {
    private AdConsent() {
    }

    /** Answers at once: onDone is posted on the main looper. */
    public static void request(Activity activity, Runnable onDone) {
        new Handler(Looper.getMainLooper()).post(onDone);
    }

    public static boolean canRequestAds() {
        return true;
    }
}
