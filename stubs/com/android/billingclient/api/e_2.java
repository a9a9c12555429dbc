// Stand-in for the billing library's pending-purchases params: carries nothing.
package com.android.billingclient.api;

public class e_2 {
    private e_2() {
    }

    public static Builder c() {
        return new Builder();
    }

    public static class Builder {
        private Builder() {
        }

        /** Enables one-time products. */
        public Builder b() {
            return this;
        }

        public e_2 a() {
            return new e_2();
        }
    }
}
