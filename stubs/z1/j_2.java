// Stand-in for the billing library's query-purchases params: a product type.
package z1;

public class j_2 {
    private final String productType;

    private j_2(String productType) {
        this.productType = productType;
    }

    public static Builder b() {
        return new Builder();
    }

    public static class Builder {
        private String productType;

        private Builder() {
        }

        public Builder b(String productType) {
            this.productType = productType;
            return this;
        }

        /**
         * a() accepts a missing product type here, unlike Play Billing, whose build() throws.
         */
        public j_2 a() {
            return new j_2(productType);
        }
    }
}
