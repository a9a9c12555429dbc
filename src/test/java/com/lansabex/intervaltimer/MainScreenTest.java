/*
 * Launches the app through its launcher entry and checks what the main screen shows before and
 * after a workout is stored: the text of the workout name view, and the resource the start
 * button's image was created from. With no workout the screen offers to add one; with one it shows
 * that workout's name and a play image.
 */
package com.lansabex.intervaltimer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen opens through the manifest's launcher. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void withoutWorkoutsItOffersToAddOne() throws Exception {
        Activity main = new AppHost().launch();

        assertEquals("Add workout", ((TextView) main.findViewById(R.id.workoutName)).getText().toString());
        ImageButton start = main.findViewById(R.id.start_button);
        assertEquals(R.mipmap.ic_add_white_24dp, shadowOf(((BitmapDrawable) start.getDrawable()).getBitmap()).getCreatedFromResId());
    }

    @Test
    public void withAWorkoutItShowsItsName() throws Exception {
        // Stores one workout before the launch, so the main screen has a workout to show when it
        // starts.
        AppHost.storeWorkout("Legs", 5, 5, 2, "Run", 3, "Rest", 4);

        Activity main = new AppHost().launch();

        assertEquals("Legs", ((TextView) main.findViewById(R.id.workoutName)).getText().toString());
        ImageButton start = main.findViewById(R.id.start_button);
        assertEquals(R.mipmap.ic_play_arrow_white_48dp, shadowOf(((BitmapDrawable) start.getDrawable()).getBitmap()).getCreatedFromResId());
    }
}
