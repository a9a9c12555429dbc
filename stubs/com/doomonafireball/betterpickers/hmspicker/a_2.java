// Stand-in for the betterpickers hours-minutes-seconds picker builder (compiled name a_2):
// collects the fragment manager, style, start time and accent colour, then shows a b_2 dialog.
package com.doomonafireball.betterpickers.hmspicker;

import androidx.fragment.app.FragmentManager;

public class a_2 {
    private FragmentManager fragmentManager;
    private int styleResId;
    private int minutes;
    private int seconds;
    private int colour;
    private boolean hasColour;

    /** Sets the fragment manager the dialog is shown with. */
    public a_2 c(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /** Sets the style resource applied to the dialog. */
    public a_2 d(int styleResId) {
        this.styleResId = styleResId;
        return this;
    }

    /** Sets the minutes and seconds shown when the dialog opens (hours start at 0). */
    public void e(int minutes, int seconds) {
        this.minutes = minutes;
        this.seconds = seconds;
    }

    /** Sets the accent colour of the dialog's numbers and buttons. */
    public void b(int colour) {
        this.colour = colour;
        this.hasColour = true;
    }

    /** Shows the dialog. */
    public void f() {
        if (fragmentManager == null) {
            throw new IllegalStateException("No FragmentManager set: call c(...) first");
        }
        b_2.newInstance(styleResId, 0, minutes, seconds, hasColour, colour)
                .show(fragmentManager, "hms_dialog");
    }
}
