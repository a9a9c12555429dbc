/*
 * Shows the stored workouts in a RecyclerView, reloading them from WorkoutStore on every resume. A
 * set of selected ids drives both the row highlight and which toolbar actions onPrepareOptionsMenu
 * shows. While the selection is empty a tap chooses a workout. Once a row has been long-pressed,
 * taps add or remove rows instead. Copy and delete change the store, then reload, which clears the
 * selection.
 */
package com.lansabex.intervaltimer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

import app.resource.WorkoutStore;

/**
 * Lists the stored workouts. A tap makes a workout the current one and returns to the main screen;
 * a long press selects workouts for edit, copy, delete and export from the toolbar.
 */
public class WorkoutList extends AppCompatActivity {

    private WorkoutStore store;
    /**
     * Each map holds the string keys "id", "name", "totalTime" and "rounds" that the adapter
     * reads.
     */
    private ArrayList<HashMap<String, String>> workouts = new ArrayList<>();
    /**
     * Insertion order is kept, so the first element of the array built from it is the first
     * workout selected; edit and export depend on that.
     */
    private final LinkedHashSet<String> selectedIds = new LinkedHashSet<>();
    private WorkoutAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workout_list);
        WorkoutHelper.loadAccentColor(this);
        WorkoutHelper.applyEdgeToEdge(this, findViewById(R.id.workout_list_container));
        store = new WorkoutStore(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_workouts);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adapter = new WorkoutAdapter();
        RecyclerView recyclerView = findViewById(R.id.workout_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        FloatingActionButton addButton = findViewById(R.id.add_workout_fab);
        // Id 0 asks the editor for a new workout; stored ids come from AUTOINCREMENT and start at
        // 1.
        addButton.setOnClickListener(v -> openEditor(0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up anything WorkoutEdit saved while this screen was hidden.
        reload();
    }

    private void reload() {
        workouts = store.getWorkouts();
        // Old selections may name workouts that no longer exist, so they are dropped.
        // invalidateOptionsMenu then hides the actions again.
        selectedIds.clear();
        adapter.notifyDataSetChanged();
        invalidateOptionsMenu();
    }

    private void openEditor(int workoutId) {
        Intent intent = new Intent(this, WorkoutEdit.class);
        intent.putExtra("workout_Id", workoutId);
        startActivity(intent);
    }

    /**
     * The chosen workout is read by loadWorkoutState; resetRequested makes the main screen reload
     * it.
     */
    private void chooseWorkout(String id) {
        getSharedPreferences("workoutId", Context.MODE_PRIVATE).edit()
                .putInt("workout_id_key", Integer.parseInt(id)).apply();
        WorkoutHelper.resetRequested = true;
        Intent intent = new Intent(this, HybridIntervalMain.class);
        // CLEAR_TOP brings an existing main screen forward and closes the screens above it instead
        // of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void toggleSelection(String id) {
        // remove() returns false when the id was absent, so one call both tests membership and
        // deselects.
        if (!selectedIds.remove(id)) {
            selectedIds.add(id);
        }
        adapter.notifyDataSetChanged();
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.workout_list_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean selecting = !selectedIds.isEmpty();
        // Edit needs exactly one workout; copy, delete and export need at least one.
        menu.findItem(R.id.action_edit).setVisible(selectedIds.size() == 1);
        menu.findItem(R.id.action_copy).setVisible(selecting);
        menu.findItem(R.id.action_delete).setVisible(selecting);
        menu.findItem(R.id.action_export).setVisible(selecting);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The array is taken before the switch in selection order. The actions that read ids[0]
        // are visible only when the selection is non-empty, so it exists for them.
        String[] ids = selectedIds.toArray(new String[0]);
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_edit:
                openEditor(Integer.parseInt(ids[0]));
                return true;
            case R.id.action_copy:
                store.copyWorkouts(ids, this);
                reload();
                return true;
            case R.id.action_delete:
                store.deleteWorkouts(ids);
                reload();
                return true;
            case R.id.action_export:
                // The export is named after the first selected workout.
                WorkoutHelper.exportCsv(ids, nameOf(ids[0]), this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private String nameOf(String id) {
        for (HashMap<String, String> workout : workouts) {
            if (id.equals(workout.get("id"))) {
                return workout.get("name");
            }
        }
        // If the id is not in the loaded list, the id itself becomes the name.
        return id;
    }

    private class WorkoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.workout_list_row, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row;
            // the child views are looked up again on each bind.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            HashMap<String, String> workout = workouts.get(position);
            String id = workout.get("id");
            View row = holder.itemView;
            ((TextView) row.findViewById(R.id.workout_row_name)).setText(workout.get("name"));
            ((TextView) row.findViewById(R.id.workout_row_time)).setText(
                    WorkoutEdit.formatDuration(Long.parseLong(workout.get("totalTime"))));
            ((TextView) row.findViewById(R.id.workout_row_rounds)).setText(
                    getString(R.string.string_rounds) + ": " + workout.get("rounds"));
            // The mask keeps at most 0x66 alpha: a 0xff2196f3 accent gives 0x662196f3, about 40%
            // opaque; unselected rows get 0, transparent.
            row.setBackgroundColor(selectedIds.contains(id) ? WorkoutHelper.accentColor & 0x66ffffff : 0);
            // Listeners are set on every bind so each one captures the id of the workout now shown
            // in this recycled row.
            row.setOnClickListener(v -> {
                if (selectedIds.isEmpty()) {
                    chooseWorkout(id);
                } else {
                    toggleSelection(id);
                }
            });
            row.setOnLongClickListener(v -> {
                toggleSelection(id);
                // Returning true consumes the long press, so the click listener does not also fire
                // and toggle the row back.
                return true;
            });
        }

        @Override
        public int getItemCount() {
            // reload() replaces the list before notifying, so the count always matches the list
            // being bound.
            return workouts.size();
        }
    }
}
