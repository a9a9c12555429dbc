// Stand-in for the billing library's acknowledge params: a purchase token.
package z1;

public class a_2 {
    private final String purchaseToken;

    private a_2(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder b() {
        return new Builder();
    }

    public static class Builder {
        private String purchaseToken;

        private Builder() {
        }

        public Builder b(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * a() accepts a missing token here, unlike Play Billing, whose build() throws.
         */
        public a_2 a() {
            return new a_2(purchaseToken);
        }
    }
}
