// Stand-in for the calendar-stock style icon picker dialog: a titled grid of SVG icons on round
// backgrounds built in code; a tap reports the icon's raw resource id and closes the dialog.
package com.example.imagepicker.calendarstock;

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
import android.widget.ImageView;
import android.widget.ScrollView;

import svg.SvgParser;

public class IconPickerDialog extends DialogFragment {
    /** Called with the raw resource id of the icon the user tapped. */
    public interface OnIconSelectedListener {
        void onIconSelected(int iconRawId);
    }

    private static final String ARG_TITLE = "title";
    private static final String ARG_ICONS = "icons";
    private static final String ARG_SELECTED = "selected";
    private static final String ARG_COLUMNS = "columns";
    private static final String ARG_SIZE = "size";
    private static final String ARG_COLOUR = "colour";

    private OnIconSelectedListener listener;

    public IconPickerDialog() {
    }

    /**
     * @param titleResId string resource for the title, or 0 for none
     * @param size 1 for large icons, anything else for small ones
     * @param colour colour of the round background behind each icon
     */
    public static IconPickerDialog newInstance(int titleResId, int[] iconRawIds,
            int selectedIconRawId, int columns, int size, int colour) {
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE, titleResId);
        args.putIntArray(ARG_ICONS, iconRawIds);
        args.putInt(ARG_SELECTED, selectedIconRawId);
        args.putInt(ARG_COLUMNS, columns);
        args.putInt(ARG_SIZE, size);
        args.putInt(ARG_COLOUR, colour);
        IconPickerDialog dialog = new IconPickerDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnIconSelectedListener(OnIconSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        Context context = getActivity();
        float density = context.getResources().getDisplayMetrics().density;
        int[] icons = args.getIntArray(ARG_ICONS);
        if (icons == null) {
            icons = new int[0];
        }
        int selected = args.getInt(ARG_SELECTED);
        int colour = args.getInt(ARG_COLOUR);
        int iconSize = Math.round((args.getInt(ARG_SIZE) == 1 ? 64 : 48) * density);
        int margin = Math.round(4 * density);
        int inset = iconSize / 5;

        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(Math.max(1, args.getInt(ARG_COLUMNS)));
        for (int iconId : icons) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(colour);
            ImageView icon = new ImageView(context);
            if (iconId == selected) {
                circle.setStroke(Math.round(3 * density), Color.WHITE);
                icon.setSelected(true);
            }
            icon.setBackground(circle);
            icon.setPadding(inset, inset, inset, inset);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            icon.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            icon.setImageDrawable(
                    SvgParser.fromResource(context.getResources(), iconId).createDrawable());
            icon.setTag(iconId);
            icon.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onIconSelected(iconId);
                }
                dismiss();
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = iconSize;
            params.height = iconSize;
            params.setMargins(margin, margin, margin, margin);
            grid.addView(icon, params);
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
