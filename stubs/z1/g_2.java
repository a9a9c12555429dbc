// Stand-in for the billing library's product-details listener.
package z1;

public interface g_2 {
    void a(com.android.billingclient.api.d_2 result, com.android.billingclient.api.h_2 productDetails);
}
