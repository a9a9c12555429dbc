// Stand-in for the mobile ads SDK's interstitial load callback: empty methods to override.
package e3;

import r2.m_2;

public abstract class b_2 {
    /** Loading failed. */
    public void a(m_2 error) {
    }

    /** Loaded; ad is an e3.a_2. */
    public void b(Object ad) {
    }
}
