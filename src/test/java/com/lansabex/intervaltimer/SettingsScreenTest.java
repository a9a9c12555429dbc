/*
 * Drives the settings screen the way a user would. The main screen's settings menu item starts it,
 * a preference is tapped by its title, an item of a list dialog is chosen, and then the settings
 * screen is finished so the main screen comes back. Each test then reads the effect where the app
 * uses it: the main window's brightness, the start button's colour, the stored tone and its
 * summary, the text spoken during a run, or the restart button's image. The one host in the field
 * launches, settles and advances every step of a test.
 */
package com.lansabex.intervaltimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ImageButton;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.List;

/** The settings screen, opened from the main screen's menu: each change reaches the app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class SettingsScreenTest {

    private final AppHost host = new AppHost();

    /**
     * Takes the intent that the menu click queued and launches it through the host, so the
     * settings activity really runs.
     */
    private Activity openSettings(Activity main) throws Exception {
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        return host.launch(shadowOf(main).getNextStartedActivity());
    }

    /** Taps the preference with this title in the settings list. */
    private void tap(Activity settings, String title) {
        ListView list = settings.findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            if (title.equals(String.valueOf(((Preference) list.getItemAtPosition(i)).getTitle()))) {
                // ListView children exist only for the rows on screen, so the child index is the
                // position minus the first visible position: position 5 with position 2 first on
                // screen clicks child 3.
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getItemIdAtPosition(i));
                // Settling lets the work started by the click run before the caller looks at the
                // screen.
                host.settle();
                return;
            }
        }
        throw new AssertionError("no preference " + title);
    }

    /** Chooses an item of the open list dialog. */
    private void choose(int item) {
        // Only the most recently shown alert dialog is used, so the dialog must already be open;
        // the same index serves as both the child index and the list position.
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        list.performItemClick(list.getChildAt(item), item, list.getItemIdAtPosition(item));
        host.settle();
    }

    @Test
    public void dimBrightnessDimsTheMainWindow() throws Exception {
        Activity main = host.launch();
        Activity settings = openSettings(main);

        tap(settings, "Screen brightness");
        choose(1);
        settings.finish();
        // Finishing settings and returning to main brings the main screen back in front, where the
        // brightness below is read.
        host.returnTo(main);

        // The second brightness choice is expected to give a window brightness of exactly 0.01,
        // with no tolerance.
        assertEquals(0.01f, main.getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    public void pickedAccentColoursTheStartButton() throws Exception {
        Activity main = host.launch();
        Activity settings = openSettings(main);

        tap(settings, "Accent colour");
        // The colour swatches carry their ARGB value as tag, so a swatch is found by the same
        // number the button's colour is compared with.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(0xFF2196F3).performClick();
        host.settle();
        settings.finish();
        host.returnTo(main);

        GradientDrawable background = (GradientDrawable) main.findViewById(R.id.start_button).getBackground();
        assertEquals(0xFF2196F3, background.getColor().getDefaultColor());
    }

    @Test
    public void chosenToneShowsAsSummary() throws Exception {
        Activity settings = openSettings(host.launch());
        // Nothing chosen yet: nothing is stored, so the service's own tone stands.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).contains("pref_ringtone"));

        tap(settings, "Interval end tone");
        choose(1);
        // OK keeps the chosen item; the one-second advance lets the dialog close and the summary
        // update.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.advance(Duration.ofSeconds(1));

        assertTrue(AppHost.visibleTexts(settings.getWindow().getDecorView()).contains("Interval end tone\nInterval Beep 2\n"));

        // A pick that is cancelled is not kept: the dialog opens again on the saved tone.
        tap(settings, "Interval end tone");
        choose(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.advance(Duration.ofSeconds(1));
        tap(settings, "Interval end tone");
        // Position 1 still being checked shows that the cancelled choice of item 0 was dropped.
        assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
    }

    @Test
    public void spokenCountdownTurnedOffInARunIsNotSpoken() throws Exception {
        // No preparation or cooldown, and one round of two ten-second intervals, so 12 seconds
        // later the run has passed from Run into Rest.
        AppHost.storeWorkout("Legs", 0, 0, 1, "Run", 10, "Rest", 10);
        Activity main = host.launch();
        main.findViewById(R.id.start_button).performClick();
        host.settle();
        // Settings is opened while the run is going, so the change has to reach a run that has
        // already started.
        Activity settings = openSettings(main);

        tap(settings, "Speak the countdown");
        settings.finish();
        host.returnTo(main);
        host.advance(Duration.ofSeconds(12));

        List<String> spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
        assertTrue(spoken.toString(), spoken.contains("Rest"));
        // Rest being spoken shows that speech still works, so the missing "3" comes from the
        // setting and not from silence.
        assertFalse(spoken.toString(), spoken.contains("3"));
    }

    @Test
    public void autoLockLocksTheControlsOfARun() throws Exception {
        AppHost.storeWorkout("Legs", 0, 0, 1, "Run", 30, "Rest", 30);
        Activity main = host.launch();
        Activity settings = openSettings(main);

        tap(settings, "Lock the controls");
        // The second lock choice is picked before the start; after six seconds of running, the
        // restart button is expected to show the lock image.
        choose(1);
        settings.finish();
        host.returnTo(main);
        main.findViewById(R.id.start_button).performClick();
        host.advance(Duration.ofSeconds(6));

        ImageButton restart = main.findViewById(R.id.restart_button);
        assertEquals(R.drawable.ic_baseline_lock_24, shadowOf(((BitmapDrawable) restart.getDrawable()).getBitmap()).getCreatedFromResId());
    }
}
