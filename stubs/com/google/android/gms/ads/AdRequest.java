// Stand-in for the mobile ads SDK's ad request: carries nothing; no network.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    /** Builder for an ad request. */
    public static class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
