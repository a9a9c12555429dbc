// Stand-in for the billing library's billing result: a response code (0 OK, 1 user cancelled,
// 7 already owned, others errors) and a debug message.
package com.android.billingclient.api;

public class d_2 {
    private final int responseCode;
    private final String debugMessage;

    public d_2(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    /** The response code. */
    public int c() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
