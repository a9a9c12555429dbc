// Stand-in for the mobile ads SDK's load error: an ad error with a code and a message; no network.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
