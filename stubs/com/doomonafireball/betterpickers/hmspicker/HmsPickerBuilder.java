// Stand-in for the betterpickers hours-minutes-seconds picker builder: collects the fragment
// manager, style, start time and accent colour, then shows an HmsPickerDialogFragment.
package com.doomonafireball.betterpickers.hmspicker;

import androidx.fragment.app.FragmentManager;

public class HmsPickerBuilder {
    private FragmentManager fragmentManager;
    private int styleResId;
    private int minutes;
    private int seconds;
    private int colour;
    private boolean hasColour;

    /** Sets the fragment manager the dialog is shown with. */
    public HmsPickerBuilder setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /** Sets the style resource applied to the dialog. */
    public HmsPickerBuilder setStyleResId(int styleResId) {
        this.styleResId = styleResId;
        return this;
    }

    /** Sets the minutes and seconds shown when the dialog opens (hours start at 0). */
    public void setTime(int minutes, int seconds) {
        this.minutes = minutes;
        this.seconds = seconds;
    }

    /** Sets the accent colour of the dialog's numbers and buttons. */
    public void setAccentColor(int colour) {
        this.colour = colour;
        this.hasColour = true;
    }

    /** Shows the dialog. */
    public void show() {
        if (fragmentManager == null) {
            throw new IllegalStateException("No FragmentManager set: call setFragmentManager(...) first");
        }
        HmsPickerDialogFragment.newInstance(styleResId, 0, minutes, seconds, hasColour, colour)
                .show(fragmentManager, "hms_dialog");
    }
}
