// Stand-in for the mobile ads SDK's ad request: carries nothing; no network.
package r2;

public class g_2 {
    private g_2() {
    }

    /** Builder for an ad request. */
    public static class a_2 {
        public a_2() {
        }

        public g_2 k() {
            return new g_2();
        }
    }
}
