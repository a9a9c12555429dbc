/*
 * Hosts the app's preference screen under a toolbar with an up button, and opens a colour-picker
 * dialog for the accent colour. A chosen colour is set in WorkoutHelper.accentColor at once and
 * then written to the preference's own key.
 */
package com.lansabex.intervaltimer;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import colorpicker.ColorPickerUtils;
import it.gmariotti.android.example.colorpicker.calendarstock.ColorPickerDialog;

/**
 * The preferences the app reads. Changes reach the main screen through its
 * OnSharedPreferenceChangeListener, which passes them on to the service.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        WorkoutHelper.loadAccentColor(this);
        WorkoutHelper.applyEdgeToEdge(this, findViewById(R.id.settings_container));

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_settings);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here because setSupportActionBar was just called.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // After a recreation the fragment manager restores the fragment itself, so it is added
        // only on a first start.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.settings_frame, new SettingsFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes this screen and returns to whichever screen opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class SettingsFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);

            // The accent colour is stored as an int, picked from the colour palette.
            Preference accent = findPreference(getString(R.string.pref_accent_color_key));
            accent.setOnPreferenceClickListener(preference -> {
                // The dialog opens with the current accent colour marked. The last argument is 1
                // on large or extra-large screens and 2 otherwise.
                ColorPickerDialog dialog = ColorPickerDialog.newInstance(
                        R.string.color_picker_default_title,
                        ColorPickerUtils.Palette.load(getActivity()),
                        WorkoutHelper.accentColor,
                        4,
                        ColorPickerUtils.isLargeScreen(getActivity()) ? 1 : 2);
                dialog.setOnColorSelectedListener(color -> {
                    // The static field is updated before the write so screens that read it see the
                    // new colour even while the asynchronous apply() is still running.
                    WorkoutHelper.accentColor = color;
                    preference.getSharedPreferences().edit().putInt(preference.getKey(), color).apply();
                });
                dialog.show(getFragmentManager(), "accent");
                // Returning true marks the click as handled.
                return true;
            });
        }
    }
}
