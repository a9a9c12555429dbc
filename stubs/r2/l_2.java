// Stand-in for the mobile ads SDK's full-screen content callback: empty methods to override.
package r2;

public abstract class l_2 {
    /** The full-screen ad was dismissed. */
    public void b() {
    }

    /** The full-screen ad failed to show. */
    public void c(b_2 error) {
    }

    /** The full-screen ad was shown. */
    public void e() {
    }
}
