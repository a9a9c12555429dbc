/*
 * Reads and writes two SQLite tables, Workout and Interval, through DBHelper; an interval belongs
 * to a workout through its identification column, which holds the workout id. Each method opens
 * the database, runs its queries or writes, and most close it before returning. Single workouts
 * come back as DataBaseVariables, and lists come back as String maps for adapters. The public
 * fields are shared state: set workout_Id before calling getSingleWorkout or getIntervalList,
 * which both read it, and read the name, rounds and times after getSingleWorkout fills them.
 */
package com.lansabex.intervaltimer;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public class WorkoutRepo {
    private DBHelper dbHelper;
    public String workout_Name;
    public int workout_Id;
    public int workout_Rounds;
    public long workout_Preparation_Time;
    public long workout_Cooldown_Time;
    public boolean workout_isEmpty;

    public WorkoutRepo(Context context) {
        dbHelper = new DBHelper(context);
    }

    public int insertWorkout(DataBaseVariables dbVariables) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // SQLite insert returns the new row id, or -1 on failure, so -1 reaches the caller after
        // the int cast.
        long workout_ID = db.insert("Workout", null, workOutContentValues(dbVariables));
        db.close();
        return (int) workout_ID;
    }

    public void update(DataBaseVariables dbVariables) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Matches the row by workout_ID; only the five columns built by workOutContentValues are
        // written.
        db.update("Workout", workOutContentValues(dbVariables), "id= ?", new String[]{String.valueOf(dbVariables.workout_ID)});
        db.close();
    }

    public void duplicateWorkout(int workoutID) {
        //Duplicate Workout
        ContentValues workoutContent = workOutContentValues(getWorkoutById(workoutID));
        workoutContent.put("name", workoutContent.getAsString("name") + " *");
        //Access database
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long newId = db.insert("Workout", null, workoutContent);
        getIntervalById(workoutID, newId);
        db.close();
    }

    /**
     * No id column is put, so insert receives a fresh id and update leaves the existing id alone.
     */
    private ContentValues workOutContentValues(DataBaseVariables dbVariables) {
        ContentValues workout_values = new ContentValues();
        workout_values.put("name", dbVariables.workout_name);
        workout_values.put("prep_time", dbVariables.workout_prep_time);
        workout_values.put("cool_time", dbVariables.workout_cool_time);
        workout_values.put("totalTime", dbVariables.workout_totalTime);
        workout_values.put("cycles", dbVariables.workout_rounds);

        return workout_values;
    }

    private ContentValues intervalContentValues(DataBaseVariables dbVariables) {
        ContentValues interval_values = new ContentValues();
        interval_values.put("identification", dbVariables.interval_identification);
        interval_values.put("name", dbVariables.interval_name);
        interval_values.put("time", dbVariables.interval_time);
        interval_values.put("sound_name", dbVariables.interval_sound_name);
        interval_values.put("sound_url", dbVariables.interval_sound_url);
        interval_values.put("pause", dbVariables.interval_pause);
        interval_values.put("icon", dbVariables.interval_icon);
        interval_values.put("color", dbVariables.interval_color);

        return interval_values;
    }

    //=======================INTERVAL QUERIES======================//
    public int insertIntervals(DataBaseVariables dbVariables, int id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A negative id inserts and returns the new row id, for example -1. Otherwise the row with
        // that id is updated and the number of rows changed is returned: 1 for an existing row 7,
        // or 0 if no row has that id.
        if (id < 0)
            return (int) db.insert("Interval", null, intervalContentValues(dbVariables));
        else
            return db.update("Interval", intervalContentValues(dbVariables), "id= ?", new String[]{String.valueOf(id)});
    }

    public void deleteWorkout(int workout_ID) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Removes the workout row and then every interval whose identification equals its id.
        db.delete("Workout", "id= ?", new String[]{String.valueOf(workout_ID)});
        db.delete("Interval", "identification= ?", new String[]{String.valueOf(workout_ID)});
        db.close();
    }

    public void deleteIntervalTable(int workout_ID) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Clears only the workout's intervals and keeps the workout row.
        db.delete("Interval", "identification= ?", new String[]{String.valueOf(workout_ID)});
        db.close();
    }

    //=============RETRIEVING DATA FROM DATABASE===============//

    public String dbIntervalVariables() {
        // The SELECT methods read columns by name through getColumnIndex, so each column they read
        // must appear in one of these two lists.
        return "id,name,color,identification,icon,time,sound_name,sound_url,pause";
    }

    public String dbWorkoutVariables() {
        return "name,prep_time,cool_time,cycles,totalTime,id";
    }

    /**
     * Returns the highest workout id, or 0 for an empty table, and also stores it in workout_Id.
     */
    public int getMaxWorkoutId() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String selectQuery2 = "SELECT  " + dbWorkoutVariables() + " FROM Workout WHERE id = (SELECT MAX(id) AS max_id FROM Workout)";
        Cursor cursor = db.rawQuery(selectQuery2, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            workout_Id = cursor.getInt(cursor.getColumnIndex("id"));
        } else {
            workout_Id = 0;
        }
        cursor.close();
        db.close();
        return workout_Id;
    }

    /**
     * Loads the workout with id workout_Id. If that row is gone, it falls back to the highest id
     * and saves that id under key "workout_id_key" in the "workoutId" preferences. If the table is
     * empty, it sets workout_isEmpty to true and leaves the other fields untouched; this method
     * never sets it back to false.
     */
    public void getSingleWorkout(Application application) {
        boolean listEmpty = false;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String selectQuery = "SELECT  " + dbWorkoutVariables() + " FROM Workout WHERE id=" + workout_Id;
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
        } else {
            String selectQuery2 = "SELECT  " + dbWorkoutVariables() + " FROM Workout WHERE id = (SELECT MAX(id) FROM Workout)";
            cursor.close();
            cursor = db.rawQuery(selectQuery2, null);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                workout_Id = cursor.getInt(cursor.getColumnIndex("id"));
                SharedPreferences workoutSelectedId = application.getSharedPreferences("workoutId", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = workoutSelectedId.edit();
                editor.putInt("workout_id_key", workout_Id);
                editor.commit();
            } else {
                listEmpty = true;
                workout_isEmpty = listEmpty;
                cursor.close();
                db.close();
            }
        }

        // Reaching here means the cursor is positioned on a row from one of the two queries.
        if (!listEmpty) {

            workout_Name = cursor.getString(cursor.getColumnIndex("name"));
            workout_Rounds = cursor.getInt(cursor.getColumnIndex("cycles"));
            workout_Preparation_Time = cursor.getLong(cursor.getColumnIndex("prep_time"));
            workout_Cooldown_Time = cursor.getLong(cursor.getColumnIndex("cool_time"));
            cursor.close();
            db.close();
        }
    }

    /**
     * Returns every workout in the order SQLite yields them, as maps with keys id, name, totalTime
     * and rounds, where rounds is read from the cycles column.
     */
    public ArrayList<HashMap<String, String>> getWorkList() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String selectQuery = "SELECT  " + dbWorkoutVariables() + " FROM Workout";
        ArrayList<HashMap<String, String>> workoutList = new ArrayList<HashMap<String, String>>();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> workout = new HashMap<String, String>();
                workout.put("id", cursor.getString(cursor.getColumnIndex("id")));
                workout.put("name", cursor.getString(cursor.getColumnIndex("name")));
                workout.put("totalTime", cursor.getString(cursor.getColumnIndex("totalTime")));
                workout.put("rounds", cursor.getString(cursor.getColumnIndex("cycles")));
                workoutList.add(workout);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return workoutList;
    }

    /**
     * The id is bound as a query argument. If several rows match, the last one wins; if none
     * match, the object is returned as constructed.
     */
    public DataBaseVariables getWorkoutById(int Id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String selectQuery = "SELECT  " + dbWorkoutVariables() + " FROM Workout WHERE id=?";
        DataBaseVariables workout = new DataBaseVariables();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(Id)});

        if (cursor.moveToFirst()) {
            do {
                workout.workout_ID = cursor.getInt(cursor.getColumnIndex("id"));
                workout.workout_totalTime = cursor.getInt(cursor.getColumnIndex("totalTime"));
                workout.workout_name = cursor.getString(cursor.getColumnIndex("name"));
                workout.workout_prep_time = cursor.getLong(cursor.getColumnIndex("prep_time"));
                workout.workout_cool_time = cursor.getLong(cursor.getColumnIndex("cool_time"));
                workout.workout_rounds = cursor.getInt(cursor.getColumnIndex("cycles"));
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return workout;
    }

    /**
     * Copies rather than only reads. Each interval of workout Id is inserted again with
     * identification set to newIdentification and a fresh id. It returns the last copy made, or an
     * unfilled object when the workout has none.
     */
    public DataBaseVariables getIntervalById(int Id, long newIdentification) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String selectQuery = "SELECT  " + dbIntervalVariables() + " FROM Interval WHERE identification=?";
        DataBaseVariables intervals = new DataBaseVariables();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(Id)});

        if (cursor.moveToFirst()) {
            do {
                intervals.interval_identification = (int) newIdentification;
                intervals.interval_name = cursor.getString(cursor.getColumnIndex("name"));
                intervals.interval_time = cursor.getLong(cursor.getColumnIndex("time"));
                intervals.interval_icon = cursor.getString(cursor.getColumnIndex("icon"));
                intervals.interval_color = cursor.getInt(cursor.getColumnIndex("color"));
                intervals.interval_sound_name = cursor.getString(cursor.getColumnIndex("sound_name"));
                intervals.interval_sound_url = cursor.getString(cursor.getColumnIndex("sound_url"));
                intervals.interval_pause = cursor.getInt(cursor.getColumnIndex("pause"));
                ContentValues intervalContent = intervalContentValues(intervals);
                db.insert("Interval", null, intervalContent);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return intervals;
    }

    /**
     * Returns the intervals of workout_Id in the order SQLite yields them. Each map's "number"
     * holds its 1-based place in that order: the third row gets "3". Sound and pause columns are
     * selected but not put into the maps.
     */
    public ArrayList<HashMap<String, String>> getIntervalList() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String selectQuery = "SELECT  " + dbIntervalVariables() + " FROM Interval WHERE identification=" + workout_Id;
        ArrayList<HashMap<String, String>> intervalList = new ArrayList<HashMap<String, String>>();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int i = 0;
        if (cursor.moveToFirst()) {
            do {
                i++;
                HashMap<String, String> interval = new HashMap<String, String>();
                interval.put("id", cursor.getString(cursor.getColumnIndex("id")));
                interval.put("name", cursor.getString(cursor.getColumnIndex("name")));
                interval.put("time", cursor.getString(cursor.getColumnIndex("time")));
                interval.put("icon", cursor.getString(cursor.getColumnIndex("icon")));
                interval.put("color", cursor.getString(cursor.getColumnIndex("color")));
                interval.put("number", "" + i);
                intervalList.add(interval);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return intervalList;
    }
}
