// Stand-in for the billing library's purchases-updated listener.
package z1;

import java.util.List;

public interface i_2 {
    void q(com.android.billingclient.api.d_2 result, List purchases);
}
