// Stand-in for the billing library's owned-purchases listener.
package z1;

import java.util.List;

public interface h_2 {
    void a(com.android.billingclient.api.d_2 result, List purchases);
}
