/*
 * Checks the CSV round trip of a workout. The workout list exports a selected workout through a
 * share chooser, and the stream it shares is opened again as a VIEW intent resolved through the
 * manifest. Opening asks whether to import. On OK the import runs as an AsyncTask on a paused
 * executor that the test runs by hand. It then reports on the main thread: with a started workout
 * list and a toast, or with a dialog when the format is wrong. A third test calls the import
 * directly to check what gets stored.
 */
package com.lansabex.intervaltimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.resource.WorkoutRecord;
import app.resource.WorkoutStore;

/** Export to CSV from the list, and import of a CSV opened with the app. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutImportTest {

    private final AppHost host = new AppHost();
    private final WorkoutStore store = new WorkoutStore(AppHost.app());
    /** The background threads of AsyncTask: run when the test says. */
    private final PausedExecutorService background = new PausedExecutorService();

    @Test
    public void anExportedWorkoutImportsBack() throws Exception {
        AppHost.storeWorkout("Legs", 5, 6, 2, "Run", 3, "Rest", 4);
        Activity list = host.launch(new Intent(AppHost.app(), WorkoutList.class));
        ((RecyclerView) list.findViewById(R.id.workout_recycler)).getChildAt(0).performLongClick();
        host.settle();

        shadowOf(list).clickMenuItem(R.id.action_export);

        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/csv", share.getType());
        Uri csv = share.getParcelableExtra(Intent.EXTRA_STREAM);

        Activity main = open(csv);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Import workout\nImport the workout \"Legs\"?\nCancel\nOK\n", AppHost.visibleTexts(ask.getWindow().getDecorView()));
        confirm(ask);

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WorkoutList.class.getName(), next.getComponent().getClassName());
        assertEquals("Legs imported.", ShadowToast.getTextOfLatestToast());
        // The list shows two identical Legs rows, the original and the import, each 5 + 6 + (3 +
        // 4) * 2 = 25 seconds.
        assertEquals("Workouts\nLegs\n00:25\nRounds: 2\nLegs\n00:25\nRounds: 2\n",
                AppHost.visibleTexts(host.launch(next).getWindow().getDecorView()));
        // The import is the second workout in the store, so its intervals are read under id 2.
        assertEquals("Run 3 run -14575885, Rest 4 rest -11751600, ", AppHost.storedIntervals(2));
    }

    @Test
    public void aFileOfAnotherFormatIsNotSupported() throws Exception {
        open(fileUri("notes.csv", "just some notes\n"));
        // The import question still comes first; the content is read and refused only after OK.
        confirm((AlertDialog) ShadowDialog.getLatestDialog());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("File not supported\nWrong format: notes.csv\nOK\n", AppHost.visibleTexts(dialog.getWindow().getDecorView()));
        assertTrue(store.getWorkouts().isEmpty());
        // No toast means nothing was reported as imported.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void importRecomputesTheTotalFromWhatItStored() throws Exception {
        // The workout row carries id 7 and a total of 999. Each interval row carries its workout
        // id second, and the last one belongs to workout 8.
        String csv = "7,Legs,10,20,999,3\n"
                + "1,7,Run,30,,,0,run,-14575885\n"
                + "2,7,Rest,40,,,0,rest,-11751600\n"
                + "3,8,Other,50,,,0,jump,-16121\n";

        assertTrue(WorkoutHelper.importCsv(new ByteArrayInputStream(csv.getBytes(StandardCharsets.UTF_8)), "Legs_hybridInterval.csv", AppHost.app()));

        WorkoutRecord imported = store.getWorkout(1);
        // The stored total ignores the 999 in the file: 10 + 20 + (30 + 40) * 3 = 240. The workout
        // is stored as id 1 in the empty store.
        assertEquals(10 + 20 + 70 * 3, imported.totalTime);
        // Only the two intervals of workout 7 are kept; the row for workout 8 is dropped.
        assertEquals("Run 30 run -14575885, Rest 40 rest -11751600, ", AppHost.storedIntervals(1));
    }

    /** Opens a file with the app, as a file manager would: a VIEW intent the manifest accepts. */
    private Activity open(Uri uri) throws Exception {
        // Sends AsyncTask's background work to the paused executor, so it waits for runAll.
        ShadowPausedAsyncTask.overrideExecutor(background);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "text/csv");
        // The target component comes from the package manager's resolution of the intent, so a
        // change to the manifest's filter shows up here.
        view.setComponent(AppHost.app().getPackageManager().resolveActivity(view, 0).getComponentInfo().getComponentName());
        return host.launch(view);
    }

    /** OK on the import question; the import runs in the background, its result on the main thread. */
    private void confirm(AlertDialog ask) {
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.settle();
        // Settling first lets the OK click queue the task; after runAll, the second settle
        // delivers its result on the main thread.
        background.runAll();
        host.settle();
    }

    /** A file in the app's cache served by its own FileProvider. */
    private static Uri fileUri(String name, String content) throws Exception {
        File dir = new File(AppHost.app().getCacheDir(), "csv_path");
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        // FileProvider refuses files outside the roots configured for its authority; the test
        // places the file under csv_path in the cache to be served from there.
        return FileProvider.getUriForFile(AppHost.app(), "com.lansabex.intervaltimer.fileprovider", file);
    }

}
