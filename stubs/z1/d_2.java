// Stand-in for the billing library's connection-state listener.
package z1;

public interface d_2 {
    /** Setup finished. */
    void a(com.android.billingclient.api.d_2 result);

    /** Service disconnected. */
    void b();
}
