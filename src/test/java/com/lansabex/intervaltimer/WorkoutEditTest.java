/*
 * Exercises the workout editor by launching it with a workout id, where 0 opens an empty workout,
 * and acting on it as a user would. The actions are typing, the round arrows, the time, colour and
 * icon pickers, the interval form, dragging and swiping rows, the row menu, the save and delete
 * menu items, and back. Results are read from the editor's list rows, the messages on screen, the
 * activity started next, and the workouts and intervals kept in the WorkoutStore. Each helper
 * advances or settles the host after acting, so dialogs, animations and posted work finish before
 * the next step reads the screen.
 */
package com.lansabex.intervaltimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.resource.WorkoutRecord;
import app.resource.WorkoutStore;

/** The workout editor: fields, intervals, save, delete and leaving. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutEditTest {

    private final AppHost host = new AppHost();
    /**
     * A store of the test's own, on the same application context, reads back what the editor
     * saved.
     */
    private final WorkoutStore store = new WorkoutStore(AppHost.app());

    @Test
    public void aNewWorkoutIsSavedAndReopensAsSaved() throws Exception {
        Activity editor = edit(0);
        assertEquals("Rounds: 1", ((TextView) editor.findViewById(R.id.roundTitle)).getText().toString());
        ((TextView) editor.findViewById(R.id.editTextName)).setText("Legs");
        // Each right arrow adds one round, so two clicks take the rounds from 1 to 3.
        click(editor, R.id.arrow_right_Btn);
        click(editor, R.id.arrow_right_Btn);
        pickTime(editor, R.id.preparationTime, 0, 10);
        pickTime(editor, R.id.cooldownTime, 1, 5);
        // Seconds above 59 are split for the picker: 90 s becomes 1 minute 30 seconds.
        addInterval(editor, "Run", 90, 0xFF2196F3, R.raw.run);
        addInterval(editor, "Rest", 30, 0xFF4CAF50, R.raw.rest);
        // Dragging row 1 onto row 0 swaps the two rows, putting Rest first.
        drag(editor, 1, 0);
        assertEquals("[Rest 00:30 rest ff4caf50, Run 01:30 run ff2196f3]", rows(editor));

        shadowOf(editor).clickMenuItem(R.id.action_save);

        assertEquals(WorkoutList.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
        // The total is preparation plus cooldown plus the intervals times the rounds: 10 + 65 +
        // (90 + 30) * 3 = 435 seconds. A new workout in an empty store is kept as id 1.
        assertEquals(10 + 65 + 120 * 3, store.getWorkout(1).totalTime);
        Activity reopened = edit(1);
        assertEquals("Legs", ((TextView) reopened.findViewById(R.id.editTextName)).getText().toString());
        assertEquals("Rounds: 3", ((TextView) reopened.findViewById(R.id.roundTitle)).getText().toString());
        assertEquals("00:10", ((TextView) reopened.findViewById(R.id.preparationTime)).getText().toString());
        assertEquals("01:05", ((TextView) reopened.findViewById(R.id.cooldownTime)).getText().toString());
        assertEquals("[Rest 00:30 rest ff4caf50, Run 01:30 run ff2196f3]", rows(reopened));
    }

    @Test
    public void aStoredWorkoutIsUpdatedInPlace() throws Exception {
        int id = AppHost.storeWorkout("Legs", 5, 5, 2, "Run", 3, "Rest", 4);
        Activity editor = edit(id);

        // Clicking a row opens the interval form filled with that row's values.
        list(editor).getChildAt(0).findViewById(R.id.itemContainer).performClick();
        host.advance(Duration.ofSeconds(1));
        assertEquals("Run", ((TextView) editor.findViewById(R.id.editTextIntervalName)).getText().toString());
        ((TextView) editor.findViewById(R.id.editTextIntervalName)).setText("Sprint");
        pickTime(editor, R.id.timeBtn, 0, 45);
        pickColour(editor, 0xFFFFC107);
        pickIcon(editor, R.raw.jump);
        click(editor, R.id.acceptBtn);
        // The left arrow lowers the stored two rounds to one.
        click(editor, R.id.arrow_left_Btn);
        shadowOf(editor).clickMenuItem(R.id.action_save);

        // A single workout after saving shows that the edit replaced the stored workout instead of
        // adding a second one.
        assertEquals(1, store.getWorkouts().size());
        WorkoutRecord saved = store.getWorkout(id);
        assertEquals(1, saved.cycles);
        // With the edited Sprint time, 5 + 5 + (45 + 4) * 1 = 59 seconds.
        assertEquals(5 + 5 + 49, saved.totalTime);
        assertEquals("[Sprint 00:45 jump ffffc107, Rest 00:04 rest ff4caf50]", rows(edit(id)));
    }

    @Test
    public void deleteRemovesTheWorkoutAndItsIntervals() throws Exception {
        int id = AppHost.storeWorkout("Legs", 5, 5, 2, "Run", 3);
        Activity editor = edit(id);

        shadowOf(editor).clickMenuItem(R.id.action_delete);

        assertTrue(store.getWorkouts().isEmpty());
        // getIntervals reads the intervals of the store's current workoutId, so the store is
        // pointed at the deleted workout first.
        store.workoutId = id;
        assertTrue(store.getIntervals().isEmpty());
        assertEquals(WorkoutList.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveAndTheIntervalFormRefuseWhatIsMissing() throws Exception {
        Activity editor = edit(0);

        // Save is tried first with nothing entered and then with only a name, so each message
        // names the next missing part in order.
        shadowOf(editor).clickMenuItem(R.id.action_save);
        host.advance(Duration.ofSeconds(1));
        assertMessage(editor, "Enter a workout name");
        ((TextView) editor.findViewById(R.id.editTextName)).setText("Legs");
        shadowOf(editor).clickMenuItem(R.id.action_save);
        host.advance(Duration.ofSeconds(1));
        assertMessage(editor, "Add an interval");
        click(editor, R.id.fab);
        click(editor, R.id.acceptBtn);
        assertMessage(editor, "Enter an interval name");
        ((TextView) editor.findViewById(R.id.editTextIntervalName)).setText("Run");
        click(editor, R.id.acceptBtn);
        assertMessage(editor, "Set a time");

        // After every refusal nothing is in the list, nothing is stored and no other activity is
        // started.
        assertEquals(0, list(editor).getAdapter().getItemCount());
        assertTrue(store.getWorkouts().isEmpty());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void backWhileTheFormOpensClosesItAndStays() throws Exception {
        Activity editor = edit(0);
        editor.findViewById(R.id.fab).performClick();
        // Back with the form open only closes the form: the editor keeps running and the add
        // button accepts clicks again.
        editor.onBackPressed();
        host.advance(Duration.ofSeconds(1));

        assertFalse(editor.isFinishing());
        assertTrue(editor.findViewById(R.id.fab).isClickable());
    }

    @Test
    public void leavingWithChangesAsksToDiscardThem() throws Exception {
        int id = AppHost.storeWorkout("Legs", 5, 5, 2, "Run", 3);
        Activity unchanged = edit(id);
        // Without changes, back leaves at once for the workout list and asks nothing.
        unchanged.onBackPressed();
        assertEquals(WorkoutList.class.getName(), shadowOf(unchanged).getNextStartedActivity().getComponent().getClassName());

        Activity editor = edit(id);
        // Raising the rounds counts as a change, so back now asks first.
        click(editor, R.id.arrow_right_Btn);
        editor.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppHost.visibleTexts(dialog.getWindow().getDecorView()).startsWith("Unsaved changes"));
        // The negative button keeps the editor open with its changes.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        host.settle();
        assertFalse(editor.isFinishing());

        // The toolbar's up button asks the same question as back.
        shadowOf(editor).clickMenuItem(android.R.id.home);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.settle();
        assertTrue(editor.isFinishing());
        assertEquals(WorkoutList.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // Discarding leaves the stored workout at its two rounds.
        assertEquals(2, store.getWorkout(id).cycles);
    }

    @Test
    public void aSwipedRowComesBackWithUndo() throws Exception {
        Activity editor = edit(AppHost.storeWorkout("Legs", 5, 5, 2, "Run", 3, "Rest", 4, "Jump", 5));

        // The swiped middle row is removed at once, and Undo in the message puts it back at its
        // old position.
        swipe(editor, 1);
        assertEquals("[Run 00:03 run ff2196f3, Jump 00:05 jump ffffc107]", rows(editor));
        clickText(editor.getWindow().getDecorView(), "Undo");
        host.advance(Duration.ofSeconds(1));

        assertEquals("[Run 00:03 run ff2196f3, Rest 00:04 rest ff4caf50, Jump 00:05 jump ffffc107]", rows(editor));
    }

    @Test
    public void theRowMenuDeletesAfterConfirmationAndDuplicates() throws Exception {
        Activity editor = edit(AppHost.storeWorkout("Legs", 5, 5, 2, "Run", 3, "Rest", 4));

        rowMenu(editor, 0, "Delete");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Run\nDelete this interval?\nCancel\nOK\n", AppHost.visibleTexts(dialog.getWindow().getDecorView()));
        // The row stays in the list until the question is answered.
        assertEquals(2, list(editor).getAdapter().getItemCount());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.advance(Duration.ofSeconds(1));
        assertEquals("[Rest 00:04 rest ff4caf50]", rows(editor));

        rowMenu(editor, 0, "Duplicate");
        // With one row left, the copy appears after it with the same name, time, icon and colour.
        assertEquals("[Rest 00:04 rest ff4caf50, Rest 00:04 rest ff4caf50]", rows(editor));
    }

    // ---- the user's actions ----

    private Activity edit(int id) throws Exception {
        // These tests pass 0 for a workout not yet stored; stored ids come from
        // AppHost.storeWorkout.
        return host.launch(new Intent(AppHost.app(), WorkoutEdit.class).putExtra("workout_Id", id));
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // A fixed second lets the animations and posted work that follow the click finish.
        host.advance(Duration.ofSeconds(1));
    }

    /** The time picker: minutes and seconds on its wheels, then OK. */
    private void pickTime(Activity activity, int button, int minutes, int seconds) {
        click(activity, button);
        // The time picker is a support DialogFragment found by its tag, and its dialog holds the
        // wheels.
        Dialog dialog = ((DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("hms_dialog")).getDialog();
        // The wheels come in view-tree order: index 0 is left as it is, and indexes 1 and 2 take
        // the minutes and seconds.
        List<View> pickers = find(dialog.getWindow().getDecorView(), NumberPicker.class);
        ((NumberPicker) pickers.get(1)).setValue(minutes);
        ((NumberPicker) pickers.get(2)).setValue(seconds);
        clickText(dialog.getWindow().getDecorView(), "OK");
        host.settle();
    }

    private void pickColour(Activity activity, int colour) {
        click(activity, R.id.colorBtn);
        tapInPicker(activity, colour);
    }

    private void pickIcon(Activity activity, int icon) {
        click(activity, R.id.iconImage);
        tapInPicker(activity, icon);
    }

    private void tapInPicker(Activity activity, Object tag) {
        // The colour and icon pickers are platform DialogFragments, so they live under the tag
        // "cal" in the activity's framework fragment manager, not the support one.
        android.app.DialogFragment picker = (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("cal");
        // Each choice in the picker is tagged with its value, either the ARGB colour or the raw
        // resource id of the icon, so the caller picks it by that same value.
        picker.getDialog().getWindow().getDecorView().findViewWithTag(tag).performClick();
        host.settle();
    }

    private void addInterval(Activity activity, String name, int seconds, int colour, int icon) {
        click(activity, R.id.fab);
        ((TextView) activity.findViewById(R.id.editTextIntervalName)).setText(name);
        pickTime(activity, R.id.timeBtn, seconds / 60, seconds % 60);
        pickColour(activity, colour);
        pickIcon(activity, icon);
        click(activity, R.id.acceptBtn);
    }

    /** Drags row from by its handle past the middle of row to. */
    private void drag(Activity activity, int from, int to) {
        RecyclerView list = list(activity);
        View handle = list.getChildAt(from).findViewById(R.id.handle);
        int[] at = new int[2];
        handle.getLocationInWindow(at);
        // The finger goes down at the centre of the handle, measured in window coordinates because
        // the touch events go to the decor view.
        float x = at[0] + handle.getWidth() / 2f;
        float y = at[1] + handle.getHeight() / 2f;
        // Moving 1.5 times the distance between the two rows carries the dragged row past the
        // middle of the target: rows 100 px apart give a 150 px drag.
        float dy = list.getChildAt(to).getY() - list.getChildAt(from).getY();
        gesture(activity, x, y, 0, dy * 1.5f);
    }

    private void swipe(Activity activity, int row) {
        View view = list(activity).getChildAt(row);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Starts a quarter of the way into the row and moves 70% of the row's width to the right:
        // on a 400 px row, from x 100 to x 380.
        gesture(activity, at[0] + view.getWidth() / 4f, at[1] + view.getHeight() / 2f, view.getWidth() * 0.7f, 0);
    }

    /** A finger down at x, y, moved by dx, dy in ten steps, then up. */
    private void gesture(Activity activity, float x, float y, float dx, float dy) {
        View window = activity.getWindow().getDecorView();
        // Every event shares this down time, which makes them one gesture.
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Each 16 ms step moves the clock as a frame would, so the list sees time pass between
            // moves.
            host.advance(Duration.ofMillis(16));
            // Step n lies n tenths of the way along the offset, so the tenth move reaches the end
            // point exactly.
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + dx * step / 10, y + dy * step / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // The final second lets the row settle or animate away before the list is read.
        host.advance(Duration.ofSeconds(1));
    }

    /** Opens a row's menu and taps an entry of the popup. */
    private void rowMenu(Activity activity, int row, String entry) {
        list(activity).getChildAt(row).findViewById(R.id.menu_row).performClick();
        host.settle();
        // The row menu is a popup window, found as the application's latest one; its first
        // ListView holds the entries.
        ListView menu = (ListView) find(shadowOf(AppHost.app()).getLatestPopupWindow().getContentView(), ListView.class).get(0);
        for (int i = 0; i < menu.getChildCount(); i++) {
            // visibleTexts ends each text with a newline, so a one-label entry reads as
            // "Delete\n".
            if (AppHost.visibleTexts(menu.getChildAt(i)).equals(entry + "\n")) {
                menu.performItemClick(menu.getChildAt(i), i, menu.getItemIdAtPosition(i));
            }
        }
        host.advance(Duration.ofSeconds(1));
    }

    // ---- what the screen shows ----

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.intervalRecycleView);
    }

    /** Each row: name, time, icon and circle colour. */
    private static String rows(Activity activity) {
        RecyclerView list = list(activity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each child's view holder carries the name, time and circle views.
            IntervalAdapter.RowViewHolder row = (IntervalAdapter.RowViewHolder) list.getChildViewHolder(list.getChildAt(i));
            // The colour comes from the circle's GradientDrawable, and the icon from the adapter's
            // item map at the row's adapter position. Integer.toHexString gives lowercase ARGB, so
            // 0xFF2196F3 reads as ff2196f3.
            int colour = ((GradientDrawable) row.circleView.getBackground()).getColor().getDefaultColor();
            rows.add(row.nameView.getText() + " " + row.timeView.getText() + " "
                    + ((IntervalAdapter) list.getAdapter()).items.get(row.getAdapterPosition()).get("icon") + " " + Integer.toHexString(colour));
        }
        return rows.toString();
    }

    private void assertMessage(Activity activity, String text) {
        assertTrue(texts(activity).contains(text));
        // The message goes before the next is asked for: Material holds a waiting one only weakly.
        host.advance(Duration.ofSeconds(3));
    }

    private static String texts(Activity activity) {
        return AppHost.visibleTexts(activity.getWindow().getDecorView());
    }

    private static void clickText(View root, String text) {
        for (View view : find(root, TextView.class)) {
            // contentEquals compares with any CharSequence, so styled text matches too; the first
            // match in tree order is clicked.
            if (text.contentEquals(((TextView) view).getText())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("No " + text);
    }

    private static List<View> find(View view, Class<?> type) {
        List<View> found = new ArrayList<>();
        // The view itself is collected before its children, so results come in depth-first tree
        // order, which pickTime relies on for the wheel positions.
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
