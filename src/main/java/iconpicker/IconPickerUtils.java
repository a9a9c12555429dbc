/*
 * Supplies the icon picker's drawable resource ids and a screen-size test for the picker.
 */
package iconpicker;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;

import com.lansabex.intervaltimer.R;

/**
 * The raw ids of the interval icons offered by the icon picker, read from res/values/arrays.xml.
 */
public class IconPickerUtils {

    public static boolean isLargeScreen(Context context) {
        // Masking keeps only the size bits of screenLayout; large and extra-large both count as
        // large.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static class Icons {
        public static int[] load(Context context) {
            TypedArray array = context.getResources().obtainTypedArray(R.array.interval_icons);
            int[] icons = new int[array.length()];
            for (int i = 0; i < icons.length; i++) {
                // getResourceId yields 0 for an entry that is not a resource reference.
                icons[i] = array.getResourceId(i, 0);
            }
            // The ids are copied out before recycle(), after which the TypedArray must not be
            // read.
            array.recycle();
            return icons;
        }
    }
}
