// Stand-in for the billing library's product details: a one-time offer with a placeholder price.
package com.android.billingclient.api;

public class f_2 {
    private final b_2 offer;

    f_2(b_2 offer) {
        this.offer = offer;
    }

    /** The one-time offer. */
    public b_2 a() {
        return offer;
    }

    /** A one-time offer. */
    public static class b_2 {
        private final String formattedPrice;

        b_2(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        /** The formatted price. */
        public String a() {
            return formattedPrice;
        }
    }
}
