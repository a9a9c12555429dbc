/*
 * Lets the user pick a notification sound from a single-choice dialog listing four bundled beeps,
 * an optional silent entry, the system default sound and every notification sound that
 * RingtoneManager reports. The current choice is kept as a URI string in selectedUri.
 * onSetInitialValue fills it from storage or from the XML default. The list click handler updates
 * it and plays a preview. onDialogClosed either persists it or reloads the stored value.
 * getSummary maps the string back to a title: an empty string means silent, a bundled resource URI
 * maps to its beep title, and any other URI asks RingtoneManager for a title.
 */
package com.lansabex.intervaltimer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.DialogPreference;
import android.util.AttributeSet;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class ExtraRingtonePreference extends DialogPreference {
	private final Context context;
	/**
	 * Parallel to beepTitles: entry i of each array describes the same beep, so both arrays must
	 * stay the same length and in the same order.
	 */
	private final int[] beepResourceIds;
	private final CharSequence[] beepTitles;
	private boolean showSilentOption;
	private boolean showDefaultOption = true;
	private final int ringtoneType;
	/**
	 * An empty string stands for the silent choice; a non-empty string is a parsed sound URI.
	 */
	private String selectedUri;
	private Ringtone previewRingtone;

	public ExtraRingtonePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.ringtoneType = RingtoneManager.TYPE_NOTIFICATION;
		this.showSilentOption = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "showSilent", false);
		this.beepResourceIds = new int[] {
			R.raw.interval_beep1,
			R.raw.interval_beep2,
			R.raw.countdown_beep1,
			R.raw.countdown_beep2
		};
		this.beepTitles = new CharSequence[] {
			"Interval Beep 1",
			"Interval Beep 2",
			"Countdown Beep 1",
			"Countdown Beep 2"
		};
	}

	/**
	 * A TreeMap keyed by title returns the sounds sorted by title, and two sounds with the same
	 * title keep only the last URI read.
	 */
	private Map loadRingtones(int type) {
		RingtoneManager ringtoneManager = new RingtoneManager(context);
		ringtoneManager.setType(type);
		Cursor cursor = ringtoneManager.getCursor();
		Map ringtones = new TreeMap();
		while (cursor.moveToNext()) {
			ringtones.put(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX), ringtoneManager.getRingtoneUri(cursor.getPosition()));
		}
		return ringtones;
	}
	
	private Uri resourceUri(int resourceId) {
		return Uri.parse("android.resource://" + context.getPackageName() + "/" + resourceId);
	}
	
	@Override
	public CharSequence getSummary() {
		String uri = selectedUri;

		String ringtoneTitle = null;
		if (uri != null) {
			// For the silent case the title is already set, so the beep and RingtoneManager
			// lookups below are skipped.
			if (uri.length() == 0) {
				ringtoneTitle = context.getString(R.string.silent);
			}

			Uri ringtoneUri = Uri.parse(uri);

			if (ringtoneTitle == null && beepResourceIds != null && beepTitles != null) {
				for (int i = 0; i < beepResourceIds.length; ++i) {
					if (resourceUri(beepResourceIds[i]).equals(ringtoneUri)) {
						ringtoneTitle = beepTitles[i].toString();
						break;
					}
				}
			}

			if (ringtoneTitle == null) {
				Ringtone ringtone = RingtoneManager.getRingtone(context, ringtoneUri);
				if (ringtone != null) {
					String title = ringtone.getTitle(context);
					if (title != null && title.length() > 0) {
						ringtoneTitle = title;
					}
				}
			}
		}
		
		// When no title could be derived, for example for a URI that RingtoneManager cannot
		// resolve, the summary set on the preference is shown instead.
		CharSequence summary = super.getSummary();

		return ringtoneTitle != null ? ringtoneTitle : summary;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);

		// Stops any preview that is still playing when the dialog closes by either button.
		if (previewRingtone != null) {
			previewRingtone.stop();
		}

		// Save only on the positive button and only if the change listener accepts; notifyChanged
		// refreshes the summary. Otherwise the pick is dropped and the saved sound is selected again.
		if (positiveResult && callChangeListener(selectedUri)) {
			persistString(selectedUri);
			notifyChanged();
		} else {
			// Reverting with a "" default means an unsaved preference reads back as silent.
			selectedUri = getPersistedString("");
		}
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return a.getString(index);
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		// Insertion order sets the list order: beeps, silent, default, then the sorted system
		// sounds. Keys are titles, so a later entry with an existing title replaces that URI but
		// keeps the earlier position.
		Map ringtones = new LinkedHashMap();

		if (beepResourceIds != null) {
			for (int i = 0; i < beepResourceIds.length; ++i) {
				Uri uri = resourceUri(beepResourceIds[i]);
				ringtones.put(beepTitles[i].toString(), uri);
			}
		}

		{
			if (showSilentOption) {
				// Uri.parse("") has an empty string form, so picking this entry skips the preview
				// and stores "" as the silent choice.
				ringtones.put(context.getString(R.string.silent), Uri.parse(""));
			}
		}

		if (showDefaultOption) {
			Uri defaultRingtoneUri = RingtoneManager.getDefaultUri(ringtoneType);
			if (defaultRingtoneUri != null) {
				Ringtone defaultRingtone = RingtoneManager.getRingtone(context, defaultRingtoneUri);
				if (defaultRingtone != null) {
					ringtones.put(defaultRingtone.getTitle(context), defaultRingtoneUri);
				}
			}
		}

		ringtones.putAll(loadRingtones(ringtoneType));

		// keySet and values of the same map iterate in the same order, so index i in both arrays
		// refers to one entry.
		final String[] ringtoneTitles = (String[]) ringtones.keySet().toArray(new String[0]);
		final Uri[] ringtoneUris = (Uri[]) ringtones.values().toArray(new Uri[0]);

		// Uri equality finds the stored choice. If the stored sound is no longer listed, indexOf
		// gives -1 and no row starts checked.
		int toSelect = (selectedUri != null)
				? Arrays.asList(ringtoneUris).indexOf(Uri.parse(selectedUri))
						: -1;

		builder.setSingleChoiceItems(ringtoneTitles, toSelect, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int itemIndex) {
				// Stops the previous preview so that two sounds never overlap while the user moves
				// through the list.
				if (previewRingtone != null) {
					previewRingtone.stop();
				}

				Uri ringtoneUri = ringtoneUris[itemIndex];

				if (ringtoneUri != null) {
					if (ringtoneUri.toString().length() > 0) {
						previewRingtone = RingtoneManager.getRingtone(context, ringtoneUri);
						if (previewRingtone != null) {
							previewRingtone.play();
						}
					}
					// The pick is held only in memory; it is saved or discarded in onDialogClosed.
					selectedUri = ringtoneUri.toString();
				} else {
					selectedUri = null;
				}
			}
		});

		// Passing this routes both buttons to DialogPreference, which closes the dialog and
		// reports positiveResult to onDialogClosed.
		builder.setPositiveButton(R.string.dialog_save, this);
		builder.setNegativeButton(R.string.dialog_cancel, this);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		if (restorePersistedValue) {
			selectedUri = getPersistedString("");
		} else {
			String value = (defaultValue != null)
					? defaultValue.toString()
							: "";

			Uri u = Uri.parse(value);
			boolean isBeep = false;

			for (int r : beepResourceIds) {
				if (resourceUri(r).equals(u)) {
					isBeep = true;
					break;
				}
			}

			// The default is written to storage at once, so later reads through getPersistedString
			// return it.
			selectedUri = value;
			persistString(selectedUri);
		}
	}
}
