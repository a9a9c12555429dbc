// Stand-in for the calendar-stock style icon picker dialog: the colour picker stand-in's grid, with
// SVG icons on round backgrounds of one colour; a tap reports the icon's raw resource id and closes
// the dialog.
package com.example.imagepicker.calendarstock;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import it.gmariotti.android.example.colorpicker.calendarstock.ColorPickerDialog;
import svg.SvgParser;

public class IconPickerDialog extends ColorPickerDialog {
    /** Called with the raw resource id of the icon the user tapped. */
    public interface OnIconSelectedListener {
        void onIconSelected(int iconRawId);
    }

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
        Bundle args = arguments(titleResId, iconRawIds, selectedIconRawId, columns, size);
        args.putInt(ARG_COLOUR, colour);
        IconPickerDialog dialog = new IconPickerDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnIconSelectedListener(OnIconSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected View cell(Context context, int iconId, GradientDrawable circle) {
        circle.setColor(getArguments().getInt(ARG_COLOUR));
        ImageView icon = new ImageView(context);
        int inset = Math.round(10 * context.getResources().getDisplayMetrics().density);
        icon.setPadding(inset, inset, inset, inset);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        icon.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        icon.setImageDrawable(SvgParser.fromResource(context.getResources(), iconId).createDrawable());
        return icon;
    }

    @Override
    protected void picked(int iconId) {
        if (listener != null) {
            listener.onIconSelected(iconId);
        }
    }
}
