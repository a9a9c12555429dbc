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

/**
 * Imitates the calendar-stock colour picker by building the swatch grid in code from its
 * arguments; the cell and picked hooks let the icon picker subclass reuse the same grid.
 */
public class ColorPickerDialog extends DialogFragment {
    protected static final String ARG_TITLE = "title";
    protected static final String ARG_VALUES = "values";
    protected static final String ARG_SELECTED = "selected";
    protected static final String ARG_COLUMNS = "columns";
    protected static final String ARG_SIZE = "size";

    private ColorPickerSwatch.OnColorSelectedListener listener;

    public ColorPickerDialog() {
    }

    protected static Bundle arguments(int titleResId, int[] values, int selected, int columns, int size) {
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE, titleResId);
        args.putIntArray(ARG_VALUES, values);
        args.putInt(ARG_SELECTED, selected);
        args.putInt(ARG_COLUMNS, columns);
        args.putInt(ARG_SIZE, size);
        return args;
    }

    /**
     * @param titleResId string resource for the title, or 0 for none
     * @param size 1 for large swatches, anything else for small ones
     */
    public static ColorPickerDialog newInstance(int titleResId, int[] colors, int selectedColor,
            int columns, int size) {
        ColorPickerDialog dialog = new ColorPickerDialog();
        dialog.setArguments(arguments(titleResId, colors, selectedColor, columns, size));
        return dialog;
    }

    public void setOnColorSelectedListener(ColorPickerSwatch.OnColorSelectedListener listener) {
        this.listener = listener;
    }

    /** The view of one value of the grid; its background is the round swatch. */
    protected View cell(Context context, int value, GradientDrawable circle) {
        circle.setColor(value);
        return new View(context);
    }

    protected void picked(int value) {
        if (listener != null) {
            listener.onColorSelected(value);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        Context context = getActivity();
        float density = context.getResources().getDisplayMetrics().density;
        int selected = args.getInt(ARG_SELECTED);
        int cellSize = Math.round((args.getInt(ARG_SIZE) == 1 ? 64 : 48) * density);
        int margin = Math.round(4 * density);

        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(Math.max(1, args.getInt(ARG_COLUMNS)));
        for (int value : args.getIntArray(ARG_VALUES)) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            View cell = cell(context, value, circle);
            if (value == selected) {
                // The selected swatch gets a white ring here, whereas the real dialog marks it
                // with a checkmark.
                circle.setStroke(Math.round(3 * density), Color.WHITE);
                cell.setSelected(true);
            }
            cell.setBackground(circle);
            cell.setTag(value);
            cell.setOnClickListener(v -> {
                picked(value);
                dismiss();
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = cellSize;
            params.height = cellSize;
            params.setMargins(margin, margin, margin, margin);
            grid.addView(cell, params);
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
