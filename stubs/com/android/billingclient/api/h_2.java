// Stand-in for the billing library's product-details result: a list of product details (f_2).
package com.android.billingclient.api;

import java.util.List;

public class h_2 {
    private final List productDetailsList;

    h_2(List productDetailsList) {
        this.productDetailsList = productDetailsList;
    }

    /** The product details list. */
    public List a() {
        return productDetailsList;
    }
}
