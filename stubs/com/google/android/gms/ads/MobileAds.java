// Stand-in for the mobile ads SDK's entry point: initialization finishes at once; no network.
package com.google.android.gms.ads;

import android.content.Context;

import x2.b_2;
import x2.c_2;

public class MobileAds {
    private MobileAds() {
    }

    /** Initializes: tells the listener at once. */
    public static void a(Context context, c_2 listener) {
        if (listener != null) {
            listener.a(new b_2());
        }
    }
}
