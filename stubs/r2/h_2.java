// Stand-in for the mobile ads SDK's ad size: a width and height in dp; no network.
package r2;

import android.content.Context;

public class h_2 {
    private final int widthDp;
    private final int heightDp;

    private h_2(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /** Adaptive banner size: the given width, 50 dp high. */
    public static h_2 a(Context context, int widthDp) {
        return new h_2(widthDp, 50);
    }

    public int getWidth() {
        return widthDp;
    }

    public int getHeight() {
        return heightDp;
    }

    public int getHeightInPixels(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
