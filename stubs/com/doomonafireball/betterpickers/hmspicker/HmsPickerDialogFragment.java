// Stand-in for the betterpickers hours-minutes-seconds picker dialog: three NumberPickers
// (hours, minutes, seconds) with OK and Cancel, built in code.
package com.doomonafireball.betterpickers.hmspicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * Picks the time on three wheels, hours 0 to 23 and minutes and seconds 0 to 59, where the
 * betterpickers dialog has a digit keypad. Start values outside these ranges are clamped to them,
 * and the wheels' values are kept when the dialog is recreated.
 */
public class HmsPickerDialogFragment extends DialogFragment {
    /** Receives the picked time; the dialog calls it on its host activity. */
    public interface HmsPickerDialogHandler {
        void onDialogHmsSet(int hours, int minutes, int seconds);
    }

    private static final String ARG_STYLE = "style";
    private static final String ARG_HOURS = "hours";
    private static final String ARG_MINUTES = "minutes";
    private static final String ARG_SECONDS = "seconds";
    private static final String ARG_HAS_COLOUR = "hasColour";
    private static final String ARG_COLOUR = "colour";

    private NumberPicker hoursPicker;
    private NumberPicker minutesPicker;
    private NumberPicker secondsPicker;

    public HmsPickerDialogFragment() {
    }

    static HmsPickerDialogFragment newInstance(int styleResId, int hours, int minutes, int seconds,
            boolean hasColour, int colour) {
        Bundle args = new Bundle();
        args.putInt(ARG_STYLE, styleResId);
        args.putInt(ARG_HOURS, hours);
        args.putInt(ARG_MINUTES, minutes);
        args.putInt(ARG_SECONDS, seconds);
        args.putBoolean(ARG_HAS_COLOUR, hasColour);
        args.putInt(ARG_COLOUR, colour);
        HmsPickerDialogFragment dialog = new HmsPickerDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        Context context = requireContext();
        int style = args.getInt(ARG_STYLE);
        if (style != 0) {
            context = new ContextThemeWrapper(context, style);
        }
        Bundle values = savedInstanceState != null ? savedInstanceState : args;

        hoursPicker = picker(context, 23, values.getInt(ARG_HOURS));
        minutesPicker = picker(context, 59, values.getInt(ARG_MINUTES));
        secondsPicker = picker(context, 59, values.getInt(ARG_SECONDS));

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.setGravity(Gravity.CENTER);
        pickers.addView(hoursPicker);
        pickers.addView(separator(context));
        pickers.addView(minutesPicker);
        pickers.addView(separator(context));
        pickers.addView(secondsPicker);

        Button cancel = new Button(context, null, android.R.attr.borderlessButtonStyle);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        Button ok = new Button(context, null, android.R.attr.borderlessButtonStyle);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> onOk());

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        buttons.addView(cancel);
        buttons.addView(ok);

        if (args.getBoolean(ARG_HAS_COLOUR)) {
            int colour = args.getInt(ARG_COLOUR);
            ok.setTextColor(colour);
            cancel.setTextColor(colour);
            if (Build.VERSION.SDK_INT >= 29) {
                hoursPicker.setTextColor(colour);
                minutesPicker.setTextColor(colour);
                secondsPicker.setTextColor(colour);
            }
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(context, 16);
        root.setPadding(pad, pad, pad, pad / 2);
        root.addView(pickers, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (hoursPicker != null) {
            outState.putInt(ARG_HOURS, hoursPicker.getValue());
            outState.putInt(ARG_MINUTES, minutesPicker.getValue());
            outState.putInt(ARG_SECONDS, secondsPicker.getValue());
        }
    }

    private void onOk() {
        hoursPicker.clearFocus();
        minutesPicker.clearFocus();
        secondsPicker.clearFocus();
        // Only the host activity hears the picked time here, while the betterpickers dialog also
        // tells the handlers added to it and its target fragment.
        if (getActivity() instanceof HmsPickerDialogHandler) {
            ((HmsPickerDialogHandler) getActivity()).onDialogHmsSet(hoursPicker.getValue(), minutesPicker.getValue(),
                    secondsPicker.getValue());
        }
        dismiss();
    }

    private static NumberPicker picker(Context context, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setFormatter(i -> String.format(java.util.Locale.US, "%02d", i));
        picker.setValue(Math.max(0, Math.min(max, value)));
        return picker;
    }

    private static TextView separator(Context context) {
        TextView text = new TextView(context);
        text.setText(":");
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        int pad = dp(context, 4);
        text.setPadding(pad, 0, pad, 0);
        return text;
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
