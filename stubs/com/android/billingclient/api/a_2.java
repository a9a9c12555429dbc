// Stand-in for the billing library's billing client: it answers unpaid. It connects and lists
// each product with a placeholder price, but no purchase ever completes (a launched flow ends as
// user-cancelled) and no owned purchase is found. All answers are posted on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import z1.i_2;

public class a_2 {
    private static final String PRICE = "$1.99";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final i_2 purchasesListener;
    private boolean ready;

    private a_2(i_2 purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static Builder e(Context context) {
        return new Builder();
    }

    public static class Builder {
        private i_2 purchasesListener;

        private Builder() {
        }

        /** Sets the purchases-updated listener. */
        public Builder d(i_2 purchasesListener) {
            this.purchasesListener = purchasesListener;
            return this;
        }

        /** Enables pending purchases. */
        public Builder b() {
            return this;
        }

        /** Sets the pending-purchases params. */
        public Builder c(e_2 pendingPurchasesParams) {
            return this;
        }

        public a_2 a() {
            return new a_2(purchasesListener);
        }
    }

    private static d_2 ok() {
        return new d_2(0, "");
    }

    /** Starts the connection: ready at once, and the listener is told OK. */
    public void h(final z1.d_2 listener) {
        ready = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(ok());
            }
        });
    }

    /** Ends the connection. */
    public void b() {
        ready = false;
    }

    /** Whether the client is ready. */
    public boolean c() {
        return ready;
    }

    /** Queries product details: one per requested product, each with a placeholder price. */
    public void f(g_2 params, final z1.g_2 listener) {
        final List<f_2> details = new ArrayList<f_2>();
        for (int i = 0; i < params.getProducts().size(); i++) {
            details.add(new f_2(new f_2.b_2(PRICE)));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(ok(), new h_2(details));
            }
        });
    }

    /** Launches the purchase flow; it always ends as cancelled by the user. */
    public d_2 d(Activity activity, c_2 flowParams) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (purchasesListener != null) {
                    purchasesListener.q(new d_2(1, "User cancelled"), null);
                }
            }
        });
        return ok();
    }

    /** Queries owned purchases: there are none. */
    public void g(z1.j_2 params, final z1.h_2 listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(ok(), new ArrayList<Purchase>());
            }
        });
    }

    /** Acknowledges a purchase. */
    public void a(z1.a_2 params, final z1.b_2 listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(ok());
            }
        });
    }
}
