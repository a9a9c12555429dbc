package app.resource;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the Workout and Interval tables. The column order matters: exportCsv reads "SELECT *"
 * rows by position and importCsv reads the fields back by position.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "hybridInterval.db";
	private static final int DATABASE_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Workout (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, prep_time INTEGER, "
				+ "cool_time INTEGER, totalTime INTEGER, cycles INTEGER)");
		db.execSQL("CREATE TABLE Interval (id INTEGER PRIMARY KEY AUTOINCREMENT, identification INTEGER, name TEXT, "
				+ "time INTEGER, sound_name TEXT, sound_url TEXT, pause INTEGER, icon TEXT, color INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
