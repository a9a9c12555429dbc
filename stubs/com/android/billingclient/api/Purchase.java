// Stand-in for the billing library's purchase: one product, a state (1 purchased, 2 pending),
// a token and an acknowledged flag. The billing stand-in never creates one; only tests do.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    private final String productId;
    private final int purchaseState;
    private final String purchaseToken;
    private final boolean acknowledged;

    public Purchase(String productId, int purchaseState, String purchaseToken, boolean acknowledged) {
        this.productId = productId;
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    /** The product ids. */
    public List<String> b() {
        return Collections.singletonList(productId);
    }

    /** The purchase state: 1 purchased, 2 pending. */
    public int c() {
        return purchaseState;
    }

    /** The purchase token. */
    public String d() {
        return purchaseToken;
    }

    /** Whether the purchase was acknowledged. */
    public boolean f() {
        return acknowledged;
    }
}
