// Stand-in for the calendar-stock colour picker's swatch class: here only the holder of the
// colour-selected callback interface.
package it.gmariotti.android.example.colorpicker.calendarstock;

public final class ColorPickerSwatch {
    private ColorPickerSwatch() {
    }

    /** Called with the colour the user tapped. */
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }
}
