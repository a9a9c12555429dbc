/*
 * Keeps the interval timer's shared state in static fields, which are set and read through the
 * class name by the other screens and the timer, and offers helpers that fill and display that
 * state. loadWorkoutState reads the saved workout id and the workout totals first. loadIntervals
 * then sizes the parallel per-interval arrays and fills them, and label code such as
 * updateCooldownLabel indexes those arrays with currentInterval and currentCycle. Export writes
 * the chosen workouts and their intervals as CSV rows to the cache directory and offers the file
 * through a share chooser. Import runs from buildImportDialog through ImportTask to importCsv,
 * which sorts rows by field count and inserts them in one database transaction.
 */
package com.lansabex.intervaltimer;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import au.com.bytecode.opencsv.CSVWriter;
import app.resource.DatabaseHelper;
import app.resource.WorkoutStore;

/**
 * Declared abstract and holding only static members, so it works as a namespace for process-wide
 * timer state and is not instantiated here.
 */
public abstract class WorkoutHelper {
	/**
	 * intervalCount starts at 1, so allocateArrays called before loadIntervals yields one-element
	 * arrays.
	 */
	public static int workoutId, cycles, totalTime, intervalCount = 1, currentCycle, currentInterval, pendingSeconds,
			accentColor;
	public static long prepTime, coolTime;
	public static String workoutTitle;
	public static boolean startEnabled = true, vibrationEnabled = true,
			isNewWorkout, prepSkipped, pauseEnabled = true, isRunning, isPaused, isFinished, isMuted, isLocked, nextIntervalHidden, keepScreenOn, isLandscape, ttsEnabled,
			isServiceBound, settingsChanged, countdownSoundEnabled, intervalSoundEnabled, ttsCountdownEnabled, ttsRoundsEnabled,
			restartEnabled = true, resetRequested, mainActive, keepServiceRunning,
			// isCooldown: the cooldown has begun; inIntervals: the intervals have begun.
			isCooldown, inIntervals;
	public static int currentArc;
	// The main and interval time texts saved at pause.
	public static String pausedMainTime, pausedIntervalTime;
	public static float countdownVolume = 1.0f, intervalVolume = 1.0f, ttsVolume = 1.0f;
	/**
	 * Parallel arrays indexed by interval position, each replaced by allocateArrays with length
	 * intervalCount.
	 */
	public static int[] intervalTimes, intervalColors;
	public static String[] intervalIcons;
	public static float[] startAngles, sweepAngles, cumulativeAngles, offsets;
	public static String[] intervalNames;
	public static String primaryLabel, secondaryLabel;
	/**
	 * Starts at READY and is shared by every reader in the process.
	 */
	public static TimerState state = TimerState.READY;

	/**
	 * Lets the window draw behind the system bars and cutout, then pads the container by their
	 * insets so its content stays visible; a null activity or container does nothing.
	 */
	public static void applyEdgeToEdge(Activity activity, View container) {
		if (activity == null || container == null) return;

		Window window = activity.getWindow();
		WindowCompat.setDecorFitsSystemWindows(window, false);

		int apiLevel = Build.VERSION.SDK_INT;

		// Transparent bars; the container view takes over the insets as padding.
		window.setStatusBarColor(Color.TRANSPARENT);
		window.setNavigationBarColor(Color.TRANSPARENT);

		if (apiLevel >= Build.VERSION_CODES.Q) {
			window.setStatusBarContrastEnforced(false);
			window.setNavigationBarContrastEnforced(false);
		}

		// The padding is captured once so every inset dispatch adds the bars to the original
		// values instead of stacking up: top padding 16 with a 24 status bar gives 40 on each
		// pass, never 64.
		final int initialPaddingLeft = container.getPaddingLeft();
		final int initialPaddingTop = container.getPaddingTop();
		final int initialPaddingRight = container.getPaddingRight();
		final int initialPaddingBottom = container.getPaddingBottom();

		ViewCompat.setOnApplyWindowInsetsListener(container, (v, insets) -> {
			Insets bars =
					insets.getInsets(WindowInsetsCompat.Type.systemBars() |
							WindowInsetsCompat.Type.displayCutout());

			v.setPadding(
					initialPaddingLeft + bars.left,
					initialPaddingTop + bars.top,
					initialPaddingRight + bars.right,
					initialPaddingBottom + bars.bottom);

			// The insets are returned unconsumed, so child views still receive them.
			return insets;
		});

		// Asks for a fresh dispatch so the listener runs even if insets were already applied
		// before it was set.
		ViewCompat.requestApplyInsets(container);
	}

	/**
	 * intervalCount must be set before this call; the old arrays and their contents are dropped,
	 * and a count of zero gives empty arrays.
	 */
	public static void allocateArrays() {
		int count = intervalCount;

		intervalTimes = new int[count];
		intervalColors = new int[count];

		startAngles = new float[count];
		sweepAngles = new float[count];
		cumulativeAngles = new float[count];
		offsets = new float[count];

		intervalNames = new String[count];
		intervalIcons = new String[count];
	}

	/**
	 * Changes only the status bar; setSystemBarColor also covers the navigation bar and icon
	 * contrast.
	 */
	static void setStatusBarColor(int color, Activity activity) {
		Window window = activity.getWindow();
		window.setStatusBarColor(color);
	}

	public static void updateCooldownLabel(Context context) {
		// safety first
		if (HybridIntervalMain.nextIntervalLabel == null) return;

		if (!nextIntervalHidden) {
			HybridIntervalMain.nextIntervalLabel.setVisibility(View.VISIBLE);
		}
		// Past the last interval of the last cycle with a cooldown, the label reads cooldown.
		// Otherwise it names the current interval, and when the index has run past the end it
		// wraps to the first name: intervalCount 3, cycles 2, currentInterval 3 and currentCycle 1
		// show intervalNames[0]. intervalNames must already be allocated.
		if (currentInterval >= intervalCount && currentCycle >= cycles && coolTime > 0) {
			HybridIntervalMain.nextIntervalLabel.setText(R.string.string_cooldown);
		} else if (currentInterval < intervalNames.length) {
			HybridIntervalMain.nextIntervalLabel.setText(intervalNames[currentInterval]);
		} else if (intervalNames.length > 0) {
			HybridIntervalMain.nextIntervalLabel.setText(intervalNames[0]);
		}
	}

	/**
	 * Returns milliseconds from "H:M:S" or "M:S": "1:02:03" gives 3600000 + 120000 + 3000 =
	 * 3723000, and "05:30" gives 330000.
	 */
	public static long parseDuration(String timeStr) {
		long hours = 0;
		long minutes;
		long seconds;

		// Split the input string by colon
		String[] parts = timeStr.split(":");

		// Make sure we have the correct format (HH:MM:SS or MM:SS)
		if (parts.length < 2 || parts.length > 3) {
			Log.e("HybridIntervalTimer", "Invalid time format");
		}

		if (parts.length == 3) {
			// Parse hours, minutes, and seconds
			hours = Integer.parseInt(parts[0]);
			minutes = Integer.parseInt(parts[1]);
			seconds = Integer.parseInt(parts[2]);
		} else {
			// Parse minutes and seconds
			minutes = Integer.parseInt(parts[0]);
			seconds = Integer.parseInt(parts[1]);
		}

		return (hours * 60 * 60 * 1000) + (minutes * 60 * 1000) + (seconds * 1000);
	}

	/**
	 * Not cancelable, so only the OK button dismisses it.
	 */
	public static AlertDialog buildUnsupportedFileDialog(String fileName, Context context) {
		// Unsupported file type
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
		builder.setTitle("File not supported")
				.setMessage("Wrong format: " + fileName)
				.setIcon(R.drawable.ic_no_resource_error_24dp)
				.setCancelable(false)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// do nothing
					}
				});
		return builder.create();
	}

	/**
	 * Writes the given workouts as six-column rows and their intervals as nine-column rows, the
	 * two counts importCsv uses to tell them apart, then opens a share chooser for the file.
	 */
	public static void exportCsv(String[] workoutIdStringArray, String outputName, Context context) {

		DatabaseHelper databaseHelper = new DatabaseHelper(context.getApplicationContext());
		File exportDir = new File(context.getCacheDir(), "csv_path");
		if (!exportDir.exists()) {
			exportDir.mkdirs();
		}

		// save export to cache folder
		outputName += "_hybridInterval.csv";
		File file = new File(exportDir, outputName);
		try {
			file.createNewFile();
			CSVWriter csvWrite = new CSVWriter(new FileWriter(file), CSVWriter.DEFAULT_SEPARATOR, CSVWriter.NO_QUOTE_CHARACTER, CSVWriter.NO_ESCAPE_CHARACTER, CSVWriter.DEFAULT_LINE_END);

			// the ids are bound as query arguments: "(?, ?, ...)"
			StringBuilder placeholders = new StringBuilder("(");
			for (int i = 0; i < workoutIdStringArray.length; i++) {
				if (i > 0) {
					placeholders.append(", ");
				}
				placeholders.append('?');
			}
			String inClause = placeholders.append(')').toString();
			SQLiteDatabase db = databaseHelper.getReadableDatabase();
			Cursor workoutCursor = db.rawQuery("SELECT * FROM Workout WHERE id IN " + inClause, workoutIdStringArray);
			while (workoutCursor.moveToNext()) {
				// The writer adds no quotes, so a comma left in a name would change the field
				// count and break the six and nine split on import.
				String correctedName = workoutCursor.getString(1).replace(',', ';'); // comma is used for split
				String[] rowStrings = {workoutCursor.getString(0), correctedName, workoutCursor.getString(2), workoutCursor.getString(3), workoutCursor.getString(4), workoutCursor.getString(5)};
				csvWrite.writeNext(rowStrings);
			}
			Cursor intervalCursor = db.rawQuery("SELECT * FROM Interval WHERE identification IN " + inClause, workoutIdStringArray);
			while (intervalCursor.moveToNext()) {
				String correctedName = intervalCursor.getString(2).replace(',', ';'); // comma is used for split
				String[] rowStrings = {intervalCursor.getString(0), intervalCursor.getString(1), correctedName, intervalCursor.getString(3), intervalCursor.getString(4), intervalCursor.getString(5), intervalCursor.getString(6), intervalCursor.getString(7), intervalCursor.getString(8),};
				csvWrite.writeNext(rowStrings);
			}
			csvWrite.close();
			workoutCursor.close();
			intervalCursor.close();

			// share
			Uri uri = FileProvider.getUriForFile(context, "com.lansabex.intervaltimer.fileprovider", file);
			// The authority must match the FileProvider registered for the app, and context must
			// be an Activity; any failure, including the cast, is only logged below and no chooser
			// appears.
			Intent intent = ShareCompat.IntentBuilder.from((Activity) context).setStream(uri).setSubject(outputName)
					.setChooserTitle(context.getResources().getString(R.string.share_workout)).setType("text/csv").createChooserIntent();
			context.startActivity(intent);

		} catch (Exception e) {
			Log.e("HybridInterval", e.getMessage(), e);
		}
	}

	/**
	 * Falls back to the same opaque default color used by the import and task-color code.
	 */
	public static void loadAccentColor(Context context) {
		WorkoutHelper.accentColor = PreferenceManager.getDefaultSharedPreferences(context).getInt(context.getString(R.string.pref_accent_color_key), 0xfff44336);
	}

	/**
	 * Returns the display name from the first row, or null when the provider has no such column;
	 * the query is assumed to give a non-null cursor with at least one row.
	 */
	static String queryDisplayName(ContentResolver contentResolver, Uri uri) {
		Cursor cursor = contentResolver.query(uri, null, null, null, null);
		cursor.moveToFirst();
		int displayNameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
		String name = null;
		if (displayNameIndex >= 0) {
			name = cursor.getString(displayNameIndex);
		}
		cursor.close();
		return name;
	}

	/**
	 * The store id has to be set before getIntervals so it reads that workout's intervals; with no
	 * intervals or no label the text is left as it is.
	 */
	public static void showFirstWorkoutName(Application application) {
		WorkoutStore workoutStore = new WorkoutStore(application);
		workoutStore.workoutId = workoutId;
		ArrayList<HashMap<String, String>> intervals = workoutStore.getIntervals();
		if (!intervals.isEmpty() && HybridIntervalMain.nextIntervalLabel != null) {
			HybridIntervalMain.nextIntervalLabel.setText(intervals.get(0).get("name"));
		}
	}

	/**
	 * Reads the platform's status bar dimension and returns 0 when the resource cannot be found.
	 */
	public static int getStatusBarHeight(Application application) {
		int statusBarHeight = 0;
		int resourceId = application.getResources()
				.getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			statusBarHeight = application.getResources().getDimensionPixelSize(resourceId);
		}
		return statusBarHeight;
	}

	/**
	 * Loads the saved workout id, default 1, then copies that workout's cycles, times and title
	 * into the static fields. When the store reports no workout, the title and start button switch
	 * to the add-workout state instead.
	 */
	public static void loadWorkoutState(Application application) {
		WorkoutStore workoutStore = new WorkoutStore(application);
		workoutId = application.getSharedPreferences("workoutId", Context.MODE_PRIVATE).getInt("workout_id_key", 1);
		workoutStore.workoutId = workoutId;
		workoutStore.loadCurrentWorkout(application);
		if (!workoutStore.noWorkout) {
			// workout exists
			isNewWorkout = false;
			cycles = workoutStore.cycles;
			prepTime = workoutStore.prepTime;
			coolTime = workoutStore.coolTime;
			workoutTitle = workoutStore.workoutName;
			// A workout with no prep time starts with the prep phase already skipped.
			prepSkipped = prepTime <= 0;

			int sum = 0;
			ArrayList<HashMap<String, String>> intervals = workoutStore.getIntervals();
			for (Map<String, String> i : intervals) {
				sum += Integer.parseInt(i.get("time"));
			}
			// Intervals repeat each cycle while prep and cooldown occur once: prep 10, intervals
			// 30 + 15, 4 cycles and cooldown 20 give 10 + 180 + 20 = 210, in the units stored for
			// the workout.
			totalTime = (int) (prepTime + sum * cycles + coolTime);
		} else {
			// workout does not exist
			isNewWorkout = true;
			workoutTitle = application.getResources().getString(R.string.string_add_workout);
			// HybridIntervalMain.startButton must already exist when no workout is found.
			HybridIntervalMain.startButton.setImageDrawable(application.getResources().getDrawable(R.mipmap.ic_add_white_24dp));
		}
	}


	/**
	 * The count must be taken and the arrays allocated before the loop writes into them; the
	 * circular view's arc count gets the same value so drawing and data agree.
	 */
	public static void loadIntervals(Application application) {
		WorkoutStore workoutStore = new WorkoutStore(application);
		workoutStore.workoutId = workoutId;
		intervalCount = workoutStore.getIntervals().size();
		HybridIntervalCircularView.arcCount = intervalCount; // same value
		allocateArrays();

		ArrayList<HashMap<String, String>> intervals = workoutStore.getIntervals();

		// Starting at -1 and incrementing at the top of the loop puts the first interval at index
		// 0.
		int index = -1; // needed for arrays
		for (Map<String, String> i : intervals) {
			index++;

			String name = i.get("name");
			int time = Integer.parseInt(i.get("time"));
			int color = Integer.parseInt(i.get("color"));
			String icon = i.get("icon");
			intervalTimes[index] = time;
			intervalColors[index] = color;
			intervalNames[index] = name;
			intervalIcons[index] = icon;
		}
	}

	/**
	 * OK starts an ImportTask on the stream, while Cancel only closes the dialog; the suffix added
	 * by exportCsv is stripped from the name shown.
	 */
	public static AlertDialog buildImportDialog(String filename, InputStream inputStream, Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
		String strippedFileName = filename.replace("_hybridInterval.csv", "");
		String confirmMessage = context.getResources().getString(R.string.import_confirm, strippedFileName);
		builder.setTitle(R.string.import_workout)
				.setMessage(confirmMessage)
				.setIcon(R.drawable.ic_assignment_returned_24dp)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						new ImportTask(inputStream, filename, context).execute();
					}
				})
				.setCancelable(false)
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});
		return builder.create();
	}

	/**
	 * Collects six-field lines as workouts and nine-field lines as intervals, inserts each
	 * complete workout under a new id with its matching intervals, and then stores a recomputed
	 * total time. A null stream returns false.
	 */
	public static boolean importCsv(InputStream inputStream, String fileName, Context context) {
		boolean importSuccess = false;
		ContentValues workoutContentValues = new ContentValues();
		ContentValues intervalContentValues = new ContentValues();

		if (inputStream != null) {
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			String line;
			DatabaseHelper databaseHelper = new DatabaseHelper(context);
			SQLiteDatabase db = databaseHelper.getWritableDatabase();

			// Nothing is committed until setTransactionSuccessful; an IOException skips that call,
			// so endTransaction rolls back every insert.
			db.beginTransaction();

			ArrayList<String> workoutList = new ArrayList<>();
			ArrayList<String> intervalList = new ArrayList<>();

			try {
				// distinct list; reading stops at the first line that is neither a workout nor an interval
				while ((line = bufferedReader.readLine()) != null) {
					// String.split drops trailing empty fields, so a row ending in empty values
					// has a shorter count and ends the reading.
					String[] values = line.split(",");
					if (values.length == 6) {
						// Workout line
						workoutList.add(line);
					} else if (values.length == 9) {
						// Interval line
						intervalList.add(line);
					} else {
						break;
					}
				}
				bufferedReader.close();

				// reset for each workout and each of its intervals
				boolean undefinedValue = false;
				boolean undefinedIntervalValue = false;

				// fetch lines
				for (int w = 0; w < workoutList.size(); w++) {
					String[] workoutVal = workoutList.get(w).split(",");
					undefinedValue = false;

					// The same ContentValues object is reused for every workout; put overwrites
					// each key, and a row is inserted only when every field checked below passed.
					workoutContentValues.put("name", workoutVal[1].trim());

					long workoutDuration = 0;
					if (workoutVal[2].trim().matches("[0-9]+")) {
						workoutContentValues.put("prep_time", workoutVal[2].trim());
						// workoutDuration adds prep and cooldown, the parts that occur once; the
						// totalTime read from the file is later replaced by the recomputed value.
						workoutDuration += Long.parseLong(workoutVal[2].trim());
					} else {
						undefinedValue = true;
					}

					if (workoutVal[3].trim().matches("[0-9]+")) {
						workoutContentValues.put("cool_time", workoutVal[3].trim());
						workoutDuration += Long.parseLong(workoutVal[3].trim());
					} else {
						undefinedValue = true;
					}
					if (workoutVal[4].trim().matches("[0-9]+")) {
						workoutContentValues.put("totalTime", workoutVal[4].trim());
					} else {
						undefinedValue = true;
					}
					int cycles = 0;
					if (workoutVal[5].trim().matches("[0-9]+")) {
						workoutContentValues.put("cycles", workoutVal[5].trim());
						cycles = Integer.parseInt(workoutVal[5].trim());
					} else {
						// set flag
						undefinedValue = true;
					}

					long identification = 0;
					int insertCount = 0;
					if (!undefinedValue) {
						// The database assigns a new id; the file's own id in workoutVal[0] is
						// used only to find this workout's intervals.
						identification = db.insert("Workout", null, workoutContentValues);
						insertCount = 1;
					}
					long intervalTimeSum = 0;
					String intervalName;
					for (int s = 0; s < intervalList.size(); s++) {
						String[] intervalVal = intervalList.get(s).split(",");

						// Every interval line is scanned for each workout, so an interval attaches
						// to each workout in the file that has its id.
						if (workoutVal[0].equals(intervalVal[1])) { // "Workout.id" = "Interval.identification"
							undefinedIntervalValue = false;
							intervalContentValues.put("identification", identification);
							intervalContentValues.put("name", intervalVal[2].trim());
							if (intervalVal[3].trim().matches("[0-9]+")) {
								intervalContentValues.put("time", intervalVal[3].trim());
							} else {
								undefinedIntervalValue = true;
							}
							intervalContentValues.put("sound_name", intervalVal[4].trim());
							intervalContentValues.put("sound_url", intervalVal[5].trim());
							intervalContentValues.put("pause", intervalVal[6].trim());
							intervalContentValues.put("icon", intervalVal[7].trim());
							intervalName = intervalVal[2].trim();

							// check alpha; unparsable colors fall back to the default
							int color;
							try {
								// Colors are stored as signed ints, so a parsed value missing full
								// alpha or failing to parse is replaced by the opaque default.
								color = Integer.parseInt(intervalVal[8].trim());
								try {
									if (Color.alpha(color) != 255) {
										color = 0xfff44336;
										Toast.makeText(context, "Invalid color in " + intervalName + " interval. Changed to default.", Toast.LENGTH_LONG).show();
									}
								} catch (Exception e) {
									// the toast may fail off the main thread
								}
							} catch (Exception e) {
								color = 0xfff44336;
							}
							intervalContentValues.put("color", color);
							// A workout that was not inserted takes none of its intervals.
							if (!undefinedIntervalValue && !undefinedValue) {
								db.insert("Interval", null, intervalContentValues);
								// Only inserted intervals add to the per-cycle sum used for the
								// workout's total.
								intervalTimeSum += Long.parseLong(intervalVal[3].trim());
								insertCount += 1;
							}
						}
						// Keeps the count at zero for a workout that was not inserted.
						if (insertCount <= 0 || undefinedValue) {
							insertCount = 0;
						}
					}
					// update workout's duration; the result reflects the last workout
					if (!undefinedValue && insertCount >= 1) {
						workoutContentValues.clear();
						// Recomputed total: prep 10, cooldown 20, intervals 30 and 15, 4 cycles
						// gives 30 + 45 × 4 = 210.
						workoutContentValues.put("totalTime", workoutDuration + (intervalTimeSum * cycles));
						db.update("Workout", workoutContentValues, "id= ?", new String[]{String.valueOf(identification)});
						importSuccess = true;
					} else {
						importSuccess = false;
					}
				}

				// Set the transaction as successful; it ends below whatever happens.
				db.setTransactionSuccessful();
			} catch (IOException e) {
				// Error occurred while reading the file.
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
		return importSuccess;
	}

	/**
	 * Missing preferences leave each volume at full 1.0.
	 */
	public static void loadVolumes(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		WorkoutHelper.countdownVolume = prefs.getFloat("countdown_volume", 1.0f);
		WorkoutHelper.intervalVolume = prefs.getFloat("interval_volume", 1.0f);
		WorkoutHelper.ttsVolume = prefs.getFloat("tts_volume", 1.0f);
	}

	/**
	 * Gives both bars the same color and clears the light-icon flags so icons are drawn light; the
	 * navigation-bar flag is cleared only from API 26 on.
	 */
	public static void setSystemBarColor(Activity activity, int color) {
		if (activity == null) {
			return;
		}

		int apiLevel = Build.VERSION.SDK_INT;
		Window window = activity.getWindow();
		window.setStatusBarColor(color);
		window.setNavigationBarColor(color);

		if (apiLevel >= Build.VERSION_CODES.Q) {
			// Android 10 introduced platform-enforced contrast for the decor
			window.setStatusBarContrastEnforced(false);
			window.setNavigationBarContrastEnforced(false);
		}

		// always use light icons on the bars
		View decorView = window.getDecorView();
		int flags = decorView.getSystemUiVisibility();
		flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		if (apiLevel >= Build.VERSION_CODES.O)
			flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
		decorView.setSystemUiVisibility(flags);
	}

	/**
	 * The task description takes only an opaque primary color, so any color whose alpha is not 255
	 * is replaced by the default.
	 */
	public static void setTaskColor(Activity activity, int color) {
		int alpha = Color.alpha(color);
		if (alpha != 255) {
			color = 0xfff44336;
		}

		ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(null, null, color);
		activity.setTaskDescription(taskDescription);
	}

	/**
	 * READY before a start, RUNNING while counting and PAUSED while held.
	 */
	enum TimerState {
		READY,
		RUNNING,
		PAUSED
	}

	// Uses AsyncTask to create a task away from the main UI thread.
	static class ImportTask extends AsyncTask<Void, Void, Boolean> {

		/**
		 * The stream is handed over from buildImportDialog and read once in the background.
		 */
		private InputStream inputStream;
		private String fileName;
		private Context context;
		ProgressDialog progressDialog;

		public ImportTask(InputStream inputStream, String name, Context context) {
			this.inputStream = inputStream;
			this.fileName = name;
			this.context = context;
		}

		@Override
		protected Boolean doInBackground(Void... voids) {
			// Runs on a background thread, which is why importCsv guards its toast.
			return importCsv(inputStream, fileName, context);
		}

		@Override
		protected void onPostExecute(Boolean importSuccess) {
			super.onPostExecute(importSuccess);
			// Runs on the main thread and closes the dialog made in onPreExecute.
			progressDialog.dismiss();

			if (importSuccess) {

				// Success opens the workout list with a confirmation; any false result, whatever
				// the cause, shows the unsupported-file dialog.
				Intent startIntent = new Intent(context, WorkoutList.class);
				context.startActivity(startIntent);
				String strippedFileName = fileName.replace("_hybridInterval.csv", "");
				String outputMessage = strippedFileName + " imported.";
				Toast.makeText(context, outputMessage, Toast.LENGTH_LONG).show();
			} else {
				// Unsupported file type
				AlertDialog unsupportedFileDialog = buildUnsupportedFileDialog(fileName, context);
				unsupportedFileDialog.show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The context has to be able to show a dialog, since the progress dialog is shown
			// before the background work starts.
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("Importing workouts...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}
}
