/*
 * Reads and writes workouts and their intervals in the SQLite tables Workout and Interval through
 * a DatabaseHelper; an interval belongs to the workout whose id is in its identification column.
 * Most methods open a database, run one query or change, and close it. copyIntervals instead uses
 * the caller's open connection, which copyWorkouts passes in while duplicating workouts. Rows come
 * back either as lists of string maps or as WorkoutRecord objects, and one WorkoutRecord type
 * carries both workout and interval fields. The public fields hold the current workout:
 * getIntervals filters on workoutId, and loadCurrentWorkout fills the other fields.
 */
package app.resource;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public class WorkoutStore {
	private DatabaseHelper dbHelper;
	/**
	 * Id of the current workout; getIntervals and loadCurrentWorkout read it, and
	 * loadCurrentWorkout replaces it with the highest id when no row matches.
	 */
	public int workoutId;
	public int cycles;
	public long prepTime;
	public long coolTime;
	public String workoutName;
	/**
	 * Only ever set to true here, by loadCurrentWorkout, when the Workout table has no rows.
	 */
	public boolean noWorkout;


	public WorkoutStore(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	/**
	 * Returns one map per Workout row with the keys id, name, totalTime and rounds, all as
	 * strings; the list is empty when the table is.
	 */
	public ArrayList getWorkouts() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String query = "SELECT  "+workoutColumns()+" FROM Workout";

		ArrayList<HashMap<String,String>> workoutList = new ArrayList<HashMap<String,String>>();

		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				HashMap<String,String> map = new HashMap<String,String>();
				map.put("id", cursor.getString(cursor.getColumnIndex("id")));
				map.put("name", cursor.getString(cursor.getColumnIndex("name")));
				map.put("totalTime", cursor.getString(cursor.getColumnIndex("totalTime")));
				// The map key is rounds, but its value comes from the cycles column.
				map.put("rounds",cursor.getString(cursor.getColumnIndex("cycles")));
				workoutList.add(map);
			} while (cursor.moveToNext());
		}


		cursor.close();
		db.close();
		return workoutList;
	}


	/**
	 * Lists the intervals of the workout in workoutId, so workoutId must be set before this is
	 * called.
	 */
	public ArrayList getIntervals() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String query ="SELECT  "+intervalColumns()+" FROM Interval WHERE identification="+ workoutId ;
		ArrayList<HashMap<String, String>> intervalList = new ArrayList<>();

		Cursor cursor = db.rawQuery(query, null);
		int count = 0;

		if (cursor.moveToFirst()) {
			do {
				count++;
				HashMap<String, String> map = new HashMap<>();
				map.put("id", cursor.getString(cursor.getColumnIndex("id")));
				map.put("name", cursor.getString(cursor.getColumnIndex("name")));
				map.put("time", cursor.getString(cursor.getColumnIndex("time")));
				map.put("icon", cursor.getString(cursor.getColumnIndex("icon")));
				map.put("color", cursor.getString(cursor.getColumnIndex("color")));
				// 1-based position in cursor order, so the third row read gets "3".
				map.put("number", count+"");
				intervalList.add(map);
			} while (cursor.moveToNext());
		}


		cursor.close();
		db.close();
		return intervalList;
	}


	/**
	 * Returns a record filled from the row with this id, or a new record with default field values
	 * when no row matches.
	 */
	public WorkoutRecord getWorkout(int id) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		String query = "SELECT  "+workoutColumns()+" FROM Workout WHERE id=?";
		WorkoutRecord workoutRecord = new WorkoutRecord();
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(id) });

		// Each matching row overwrites the same record, so if several rows matched, the last one's
		// values would remain.
		if (cursor.moveToFirst()) {
			do {
				workoutRecord.id = cursor.getInt(cursor.getColumnIndex("id"));
				workoutRecord.totalTime = cursor.getInt(cursor.getColumnIndex("totalTime"));
				workoutRecord.name = cursor.getString(cursor.getColumnIndex("name"));
				workoutRecord.prepTime = cursor.getLong(cursor.getColumnIndex("prep_time"));
				workoutRecord.coolTime = cursor.getLong(cursor.getColumnIndex("cool_time"));
				workoutRecord.cycles = cursor.getInt(cursor.getColumnIndex("cycles"));
			} while (cursor.moveToNext());
		}


		cursor.close();
		db.close();
		return workoutRecord;
	}



	/**
	 * getIntervals and copyIntervals look up columns by name, so every column they read, including
	 * sound_name, sound_url and pause, must stay in this list.
	 */
	public String intervalColumns(){
		return "id,name,color,identification,icon,time,sound_name,sound_url,pause";

	}

	/**
	 * Copies every interval of workout sourceWorkoutId to workout newWorkoutId, using the caller's
	 * db and leaving it open. One record is reused for every row, so this returns the last row
	 * copied, or an empty record when sourceWorkoutId has no intervals.
	 */
	public WorkoutRecord copyIntervals(int sourceWorkoutId,long newWorkoutId ,SQLiteDatabase db) {
		String query = "SELECT  "+intervalColumns()+" FROM Interval WHERE identification=?";
		WorkoutRecord intervalRecord = new WorkoutRecord();
		Cursor cursor = db.rawQuery(query, new String[]{ String.valueOf(sourceWorkoutId) });

		if (cursor.moveToFirst()) {
			do {
				// newWorkoutId is the row id from insert, narrowed to int.
				intervalRecord.identification = (int)newWorkoutId;
				intervalRecord.intervalName = cursor.getString(cursor.getColumnIndex("name"));
				intervalRecord.time = cursor.getLong(cursor.getColumnIndex("time"));
				intervalRecord.icon = cursor.getString(cursor.getColumnIndex("icon"));
				intervalRecord.color = cursor.getInt(cursor.getColumnIndex("color"));
				intervalRecord.soundName = cursor.getString(cursor.getColumnIndex("sound_name"));
				intervalRecord.soundUrl = cursor.getString(cursor.getColumnIndex("sound_url"));
				intervalRecord.pause = cursor.getInt(cursor.getColumnIndex("pause"));

				// toIntervalValues puts no id, so the database gives each copied row a new id
				// while it keeps the source row's other values.
				db.insert("Interval", null, toIntervalValues(intervalRecord));
			} while (cursor.moveToNext());
		}
		cursor.close();


		return intervalRecord;
	}

	/**
	 * getWorkouts, getWorkout and loadCurrentWorkout read these columns by name, so each one they
	 * use must appear here.
	 */
	public String workoutColumns(){
		return "name,prep_time,cool_time,cycles,totalTime,id";

	}


	/**
	 * For each id, deletes the workout row and every interval whose identification matches it; an
	 * empty array only opens and closes the database.
	 */
	public void deleteWorkouts(String toDelete[]) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		for (int i = 0; i < toDelete.length; i++) {
			db.delete("Workout", "id= ?", new String[]{String.valueOf(toDelete[i])});
			db.delete("Interval", "identification= ?", new String[]{String.valueOf(toDelete[i])});
		}
		db.close();
	}

	/**
	 * Deletes every interval of workout id and leaves the workout row in place.
	 */
	public void deleteIntervals(int id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		db.delete("Interval", "identification= ?", new String[]{String.valueOf(id)});
		db.close();
	}


	/**
	 * Omits id, so an insert gets a new id and an update keeps the id of the row it matches.
	 */
	private ContentValues toWorkoutValues(WorkoutRecord workout) {
		ContentValues values = new ContentValues();

		values.put("name", workout.name);
		values.put("prep_time", workout.prepTime);
		values.put("cool_time", workout.coolTime);
		values.put("totalTime", workout.totalTime);
		values.put("cycles", workout.cycles);

		return values;
	}


	/**
	 * Also omits id; identification ties the row to its workout.
	 */
	private ContentValues toIntervalValues(WorkoutRecord workout) {
		ContentValues values = new ContentValues();

		values.put("identification", workout.identification);
		values.put("name", workout.intervalName);
		values.put("time", workout.time);
		values.put("sound_name" , workout.soundName);
		values.put("sound_url", workout.soundUrl);
		values.put("pause", workout.pause);
		values.put("icon", workout.icon);
		values.put("color", workout.color);

		return values;
	}

	/**
	 * Loads the workout with workoutId, or else the one with the highest id.
	 */
	public void loadCurrentWorkout(Application applicationContext) {
		// The lookup uses the workoutId field, so an id saved earlier must be loaded into that
		// field first.
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// Query the database for the current workout based on workoutId
		Cursor cursor = db.rawQuery(
				"SELECT  " + workoutColumns() + " FROM Workout WHERE id=" + workoutId,
				null);

		boolean workoutFound = true; // Cleared when no workout could be loaded

		// A matching row is read below.
		if (cursor != null && cursor.getCount() > 0) {
			// If workout is found, move to the first record
			cursor.moveToFirst();
		} else {
			// If no workout with the given ID, get the most recent one
			cursor.close();
			// Fallback: the row with the highest id. For example, if workoutId is 7 but only ids 2
			// and 5 exist, workout 5 is loaded.
			cursor = db.rawQuery("SELECT  " + workoutColumns() + " FROM Workout WHERE id = (SELECT MAX(id) FROM Workout)",
					null);

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				// The fallback id replaces workoutId and is saved under workout_id_key in the
				// workoutId preferences file; commit writes it before returning.
				workoutId = cursor.getInt(cursor.getColumnIndex("id"));

				// Save the current workout ID in SharedPreferences
				SharedPreferences.Editor editor = applicationContext.getSharedPreferences("workoutId", Context.MODE_PRIVATE).edit();
				editor.putInt("workout_id_key", workoutId);
				editor.commit();
			} else {
				// No workout in the database at all
				workoutFound = false;
				// The cursor and database are closed here because the loading block below is
				// skipped; the fields other than noWorkout keep their previous values.
				noWorkout = true; // Set flag to indicate no workouts are available
				cursor.close();
				db.close();
			}
		}

		if (workoutFound) {
			// Load the workout values into memory
			workoutName = cursor.getString(cursor.getColumnIndex("name"));
			cycles = cursor.getInt(cursor.getColumnIndex("cycles"));
			prepTime = cursor.getLong(cursor.getColumnIndex("prep_time"));
			coolTime = cursor.getLong(cursor.getColumnIndex("cool_time"));

			// Close the cursor and database connection
			cursor.close();
			db.close();
		}
	}


	/**
	 * A negative intervalId inserts a new row and returns its id narrowed to int; otherwise the
	 * row with that id is updated and the count of changed rows is returned, so 0 means no row had
	 * that id.
	 */
	public int saveInterval(WorkoutRecord workoutRecord,int intervalId) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if(intervalId<0)
			return (int)db.insert("Interval", null, toIntervalValues(workoutRecord));
		else
			return db.update("Interval", toIntervalValues(workoutRecord), "id= ?", new String[]{String.valueOf(intervalId)});
	}



	/**
	 * For each id, inserts a copy of the workout with " *" added to its name (for example, "Legs"
	 * becomes "Legs *"), then copies its intervals onto the new row's id. A non-numeric id makes
	 * Integer.parseInt throw.
	 */
	public void copyWorkouts(String [] workoutIds, Context context) {
		SQLiteDatabase db = null;

		for (int i = 0; i <workoutIds.length ; i++) {
			// getWorkout opens and closes its own readable connection before the writable one
			// below is obtained.
			WorkoutRecord workoutRecord = getWorkout(Integer.parseInt(workoutIds[i]));
			ContentValues contentValues = toWorkoutValues(workoutRecord);
            String wName = contentValues.getAsString("name");
            wName+=" *";
			contentValues.put("name",wName);

			db=dbHelper.getWritableDatabase();
			long newWorkoutId = db.insert("Workout", null, contentValues);
			// The intervals are read by the source id and written with the id returned by the
			// insert above.
			copyIntervals(Integer.parseInt(workoutIds[i]), newWorkoutId,db);
		}
		// Only the last opened connection is closed, after all copies; none is open when no id
		// was given.
		if (db != null) {
			db.close();
		}

	}
	public int insertWorkout(WorkoutRecord workoutRecord) {
		SQLiteDatabase db=dbHelper.getWritableDatabase();
		long newWorkoutId = db.insert("Workout", null, toWorkoutValues(workoutRecord));
		db.close();
		// The row id from insert is narrowed to int; SQLiteDatabase.insert returns -1 when the
		// insert fails.
		return (int)newWorkoutId;
	}

	public void updateWorkout(WorkoutRecord workoutRecord) {

		SQLiteDatabase db=dbHelper.getWritableDatabase();
		// The row is matched by workoutRecord.id, which toWorkoutValues leaves out of the updated
		// values.
		db.update("Workout", toWorkoutValues(workoutRecord) , "id= ?", new String[]{String.valueOf(workoutRecord.id)});
		db.close();

	}
}
