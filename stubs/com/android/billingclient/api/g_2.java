// Stand-in for the billing library's product-details query params: a list of products.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies the products to query into a list with no checks, where the billing library's builders
 * throw on an empty or mixed-type list and on a missing id or type.
 */
public class g_2 {
    private final List<b_2> products;

    private g_2(List<b_2> products) {
        this.products = products;
    }

    List<b_2> getProducts() {
        return products;
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private final List<b_2> products = new ArrayList<b_2>();

        private Builder() {
        }

        /** Sets the products (g_2.b_2) to query. */
        public Builder b(List products) {
            this.products.clear();
            for (Object product : products) {
                this.products.add((b_2) product);
            }
            return this;
        }

        public g_2 a() {
            return new g_2(new ArrayList<b_2>(products));
        }
    }

    /** A product to query: an id and a type. */
    public static class b_2 {
        private final String productId;
        private final String productType;

        private b_2(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private String productId;
            private String productType;

            private Builder() {
            }

            public Builder b(String productId) {
                this.productId = productId;
                return this;
            }

            public Builder c(String productType) {
                this.productType = productType;
                return this;
            }

            public b_2 a() {
                return new b_2(productId, productType);
            }
        }
    }
}
