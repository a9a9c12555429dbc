// Stand-in for the billing library's billing-flow params: a list of product-details params.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies the given product-details params into a list with no checks, where the billing library's
 * builders throw on an empty list or on missing product details.
 */
public class c_2 {
    private final List<b_2> productDetailsParams;

    private c_2(List<b_2> productDetailsParams) {
        this.productDetailsParams = productDetailsParams;
    }

    public static Builder b() {
        return new Builder();
    }

    public static class Builder {
        private final List<b_2> productDetailsParams = new ArrayList<b_2>();

        private Builder() {
        }

        /** Sets the product-details params (c_2.b_2). */
        public Builder b(List productDetailsParams) {
            this.productDetailsParams.clear();
            for (Object params : productDetailsParams) {
                this.productDetailsParams.add((b_2) params);
            }
            return this;
        }

        public c_2 a() {
            return new c_2(new ArrayList<b_2>(productDetailsParams));
        }
    }

    /** Product-details params: the product details to buy. */
    public static class b_2 {
        private final f_2 productDetails;

        private b_2(f_2 productDetails) {
            this.productDetails = productDetails;
        }

        public static Builder b() {
            return new Builder();
        }

        public static class Builder {
            private f_2 productDetails;

            private Builder() {
            }

            public Builder b(f_2 productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            public b_2 a() {
                return new b_2(productDetails);
            }
        }
    }
}
