// Stand-in for the calendar-stock colour picker dialog: a titled grid of round colour swatches
// built in code; a tap reports the colour and closes the dialog.
package it.gmariotti.android.example.colorpicker.calendarstock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ScrollView;

import java.util.Locale;

public class ColorPickerDialog extends DialogFragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_COLORS = "colors";
    private static final String ARG_SELECTED = "selected";
    private static final String ARG_COLUMNS = "columns";
    private static final String ARG_SIZE = "size";

    private ColorPickerSwatch.OnColorSelectedListener listener;

    public ColorPickerDialog() {
    }

    /**
     * @param titleResId string resource for the title, or 0 for none
     * @param size 1 for large swatches, anything else for small ones
     */
    public static ColorPickerDialog newInstance(int titleResId, int[] colors, int selectedColor,
            int columns, int size) {
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE, titleResId);
        args.putIntArray(ARG_COLORS, colors);
        args.putInt(ARG_SELECTED, selectedColor);
        args.putInt(ARG_COLUMNS, columns);
        args.putInt(ARG_SIZE, size);
        ColorPickerDialog dialog = new ColorPickerDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnColorSelectedListener(ColorPickerSwatch.OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        Context context = getActivity();
        float density = context.getResources().getDisplayMetrics().density;
        int[] colors = args.getIntArray(ARG_COLORS);
        if (colors == null) {
            colors = new int[0];
        }
        int selected = args.getInt(ARG_SELECTED);
        int swatchSize = Math.round((args.getInt(ARG_SIZE) == 1 ? 64 : 48) * density);
        int margin = Math.round(4 * density);

        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(Math.max(1, args.getInt(ARG_COLUMNS)));
        for (int color : colors) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(color);
            View swatch = new View(context);
            if (color == selected) {
                circle.setStroke(Math.round(3 * density), Color.WHITE);
                swatch.setSelected(true);
            }
            swatch.setBackground(circle);
            swatch.setTag(color);
            swatch.setContentDescription(String.format(Locale.US, "#%08X", color));
            swatch.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onColorSelected(color);
                }
                dismiss();
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = swatchSize;
            params.height = swatchSize;
            params.setMargins(margin, margin, margin, margin);
            grid.addView(swatch, params);
        }

        ScrollView scroll = new ScrollView(context);
        int pad = Math.round(16 * density);
        scroll.setPadding(pad, pad, pad, pad);
        scroll.addView(grid, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));

        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(scroll);
        if (args.getInt(ARG_TITLE) != 0) {
            builder.setTitle(args.getInt(ARG_TITLE));
        }
        return builder.create();
    }
}
