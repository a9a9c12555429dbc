/*
 * Takes a colour picked in the dialog and makes it the interval colour in the editing activity,
 * tinting the recent-tasks entry and the form circle to match.
 */
package com.lansabex.intervaltimer;

import static com.lansabex.intervaltimer.WorkoutHelper.setTaskColor;

import android.graphics.drawable.GradientDrawable;

import it.gmariotti.android.example.colorpicker.calendarstock.ColorPickerSwatch;

class WorkoutEditColorListener implements ColorPickerSwatch.OnColorSelectedListener {
    final WorkoutEdit edit;

    WorkoutEditColorListener(WorkoutEdit edit) {
        this.edit = edit;
    }

    @Override
    public void onColorSelected( int color ) {
        edit.selectedColor = color;
        setTaskColor(edit.self, edit.selectedColor);
        ((GradientDrawable) edit.circleBackground.getBackground()).setColor(edit.selectedColor);
    }


}
