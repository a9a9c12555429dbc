/*
 * Supplies the colour picker's palette and a screen-size test used when building the picker
 * dialog.
 */
package colorpicker;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;

import com.lansabex.intervaltimer.R;

/**
 * The colour palette of the colour picker, read from res/values/arrays.xml.
 */
public class ColorPickerUtils {

    public static boolean isLargeScreen(Context context) {
        // Masking keeps only the size bits of screenLayout; size classes rise from small to
        // extra-large, so large and extra-large both pass.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static class Palette {
        public static int[] load(Context context) {
            TypedArray array = context.getResources().obtainTypedArray(R.array.color_palette);
            int[] colors = new int[array.length()];
            for (int i = 0; i < colors.length; i++) {
                // An entry with no value becomes 0, a fully transparent colour.
                colors[i] = array.getColor(i, 0);
            }
            // The colours are copied into the int array first, because the TypedArray must not be
            // read after recycle().
            array.recycle();
            return colors;
        }
    }
}
