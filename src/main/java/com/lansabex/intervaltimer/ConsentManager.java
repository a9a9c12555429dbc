package com.lansabex.intervaltimer;

import android.app.Activity;

import consent.AdConsent;

/**
 * Asks for ad consent and reports back through ConsentCallback once the answer is in.
 */
public class ConsentManager {

    private final Activity activity;
    private final ConsentCallback callback;

    public ConsentManager(Activity activity, ConsentCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Requests consent; onConsentFinished is called when the request is answered.
     */
    public void requestConsent() {
        AdConsent.request(activity, new Runnable() {
            @Override
            public void run() {
                callback.onConsentFinished();
            }
        });
    }

    public boolean canRequestAds() {
        return AdConsent.canRequestAds();
    }

    public interface ConsentCallback {
        void onConsentFinished();
    }
}
