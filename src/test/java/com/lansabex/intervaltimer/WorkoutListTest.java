/*
 * Drives the workout list screen under Robolectric and checks what it shows, the preference and
 * intents it produces, and the database rows left after toolbar actions. Each test seeds workouts
 * with AppHost.storeWorkout and opens the list with openList. It then taps or long-presses
 * RecyclerView rows through tapRow and longPressRow, which settle the host after each gesture so
 * assertions see finished work. Selection state is observed only through actions, which reads the
 * visible toolbar menu items.
 */
package com.lansabex.intervaltimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import app.resource.DatabaseHelper;
import app.resource.WorkoutStore;

/** The workout list: choose, add, select and the toolbar's edit, copy and delete. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutListTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own host and launched
     * activities are never shared between tests.
     */
    private final AppHost host = new AppHost();
    private final WorkoutStore store = new WorkoutStore(AppHost.app());

    @Test
    public void itListsTheWorkoutsAndATapMakesOneCurrent() throws Exception {
        // After the name come warmup seconds, cooldown seconds, the round count, then label and
        // seconds pairs for each interval.
        AppHost.storeWorkout("Legs", 5, 5, 2, "Run", 3, "Rest", 4);
        AppHost.storeWorkout("Arms", 60, 0, 3, "Push", 1200);
        Activity list = openList();
        // Legs totals 5 + 5 + 2 × (3 + 4) = 24 s, shown as 00:24. Arms totals 60 + 0 + 3 × 1200 =
        // 3660 s, shown as 01:01:00 once it passes an hour.
        assertEquals("Workouts\nLegs\n00:24\nRounds: 2\nArms\n01:01:00\nRounds: 3\n",
                AppHost.visibleTexts(list.getWindow().getDecorView()));

        tapRow(list, 1);

        // Row 1 is Arms, the second stored workout, with id 2 here; the default 0 makes the check
        // fail if no id was saved.
        assertEquals(2, AppHost.app().getSharedPreferences("workoutId", Context.MODE_PRIVATE).getInt("workout_id_key", 0));
        assertTrue(WorkoutHelper.resetRequested);
        assertTrue(list.isFinishing());
        // Launches the intent the list started, which proves that choosing a workout leads back to
        // a main screen showing it.
        Activity main = host.launch(shadowOf(list).getNextStartedActivity());
        assertEquals("Arms", ((TextView) main.findViewById(R.id.workoutName)).getText().toString());
    }

    @Test
    public void addOpensAnEmptyEditorAndEditTheSelectedWorkout() throws Exception {
        AppHost.storeWorkout("Legs", 5, 5, 2, "Run", 3);
        int arms = AppHost.storeWorkout("Arms", 60, 0, 3, "Push", 30);
        Activity list = openList();

        list.findViewById(R.id.add_workout_fab).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(WorkoutEdit.class.getName(), add.getComponent().getClassName());
        // An add passes id 0; the -1 default separates a missing extra from that 0.
        assertEquals(0, add.getIntExtra("workout_Id", -1));

        // A long press selects Arms, so Edit must open the id that storeWorkout returned for it.
        longPressRow(list, 1);
        shadowOf(list).clickMenuItem(R.id.action_edit);
        assertEquals(arms, shadowOf(list).getNextStartedActivity().getIntExtra("workout_Id", -1));
    }

    @Test
    public void aLongPressSelectsWorkoutsAndTheMenuOffersWhatFits() throws Exception {
        AppHost.storeWorkout("Legs", 5, 5, 2, "Run", 3);
        AppHost.storeWorkout("Arms", 60, 0, 3, "Push", 30);
        Activity list = openList();
        // With nothing selected, no action is visible.
        assertEquals("", actions(list));

        longPressRow(list, 0);
        // With one workout selected, Edit is offered along with Copy, Delete and Export.
        assertEquals("Edit Copy Delete Export ", actions(list));
        tapRow(list, 1);
        // While a selection is active, a tap adds the row instead of choosing it, and Edit
        // disappears once two are selected.
        assertEquals("Copy Delete Export ", actions(list));
        assertFalse(list.isFinishing());
        // Tapping both selected rows again clears the selection, which hides every action.
        tapRow(list, 0);
        tapRow(list, 1);
        assertEquals("", actions(list));
    }

    @Test
    public void copyDuplicatesTheSelectedWorkoutsWithTheirIntervals() throws Exception {
        AppHost.storeWorkout("Legs", 5, 5, 2, "Run", 3, "Rest", 4);
        AppHost.storeWorkout("Arms", 60, 0, 3, "Push", 30);
        // Sounds and pauses come in with imported workouts.
        SQLiteDatabase db = new DatabaseHelper(AppHost.app()).getWritableDatabase();
        // Gives the Rest interval a sound and a pause so the copy can be checked for carrying them
        // over.
        db.execSQL("UPDATE Interval SET sound_name = ?, sound_url = ?, pause = ? WHERE name = ?", new Object[]{"Bell", "content://tones/bell", 5, "Rest"});
        Activity list = openList();

        longPressRow(list, 0);
        longPressRow(list, 1);
        shadowOf(list).clickMenuItem(R.id.action_copy);
        host.settle();

        // Copies are appended after the originals, with " *" added to the name. Arms shows 02:30
        // because 60 + 3 × 30 = 150 s.
        assertEquals("Workouts\nLegs\n00:24\nRounds: 2\nArms\n02:30\nRounds: 3\nLegs *\n00:24\nRounds: 2\nArms *\n02:30\nRounds: 3\n",
                AppHost.visibleTexts(list.getWindow().getDecorView()));
        // The copy of Legs becomes workout 3 and keeps both intervals in order.
        assertEquals("Run 3 run -14575885, Rest 4 rest -11751600, ", AppHost.storedIntervals(3));
        try (Cursor copied = db.rawQuery("SELECT sound_name, sound_url, pause FROM Interval WHERE identification = ? AND name = ?", new String[]{"3", "Rest"})) {
            copied.moveToFirst();
            assertEquals("Bell content://tones/bell 5", copied.getString(0) + " " + copied.getString(1) + " " + copied.getInt(2));
        }
        // The selection ends once the copy is done.
        assertEquals("", actions(list));
    }

    @Test
    public void deleteRemovesTheSelectedWorkoutsAndTheirIntervals() throws Exception {
        int legs = AppHost.storeWorkout("Legs", 5, 5, 2, "Run", 3, "Rest", 4);
        AppHost.storeWorkout("Arms", 60, 0, 3, "Push", 30);
        Activity list = openList();

        longPressRow(list, 0);
        shadowOf(list).clickMenuItem(R.id.action_delete);
        host.settle();

        assertEquals("Workouts\nArms\n02:30\nRounds: 3\n", AppHost.visibleTexts(list.getWindow().getDecorView()));
        // Deleting a workout also leaves no intervals stored under its id.
        assertEquals("", AppHost.storedIntervals(legs));
    }

    private Activity openList() throws Exception {
        return host.launch(new Intent(AppHost.app(), WorkoutList.class));
    }

    private void tapRow(Activity list, int row) {
        ((RecyclerView) list.findViewById(R.id.workout_recycler)).getChildAt(row).performClick();
        host.settle();
    }

    private void longPressRow(Activity list, int row) {
        ((RecyclerView) list.findViewById(R.id.workout_recycler)).getChildAt(row).performLongClick();
        host.settle();
    }


    /** The toolbar menu's visible entries. */
    private static String actions(Activity list) {
        Menu menu = ((Toolbar) list.findViewById(R.id.toolbar)).getMenu();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            // Hidden items are skipped, and each title is followed by one space, so an empty
            // string means nothing is offered.
            if (menu.getItem(i).isVisible()) {
                out.append(menu.getItem(i).getTitle()).append(' ');
            }
        }
        return out.toString();
    }
}
