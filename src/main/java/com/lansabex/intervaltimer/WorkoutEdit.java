/*
 * Edits one workout: its name, number of rounds, preparation and cooldown times, and an ordered
 * list of intervals that the adapter holds as string maps. The floating button or a tapped row
 * opens an interval form by growing a circle to fill the screen. Closing or accepting the form
 * shrinks the circle, then either brings the button back or flies the row's circle back to its
 * row. The flags animating, expanding and collapsing coordinate these animations and block clicks
 * while they run, and editingIndex tells saveInterval whether to append a row or overwrite one.
 * Saving writes the workout record, deletes and rewrites its intervals, and then opens another
 * screen.
 */
package com.lansabex.intervaltimer;

import static com.lansabex.intervaltimer.WorkoutHelper.accentColor;
import static com.lansabex.intervaltimer.WorkoutHelper.applyEdgeToEdge;
import static com.lansabex.intervaltimer.WorkoutHelper.getStatusBarHeight;
import static com.lansabex.intervaltimer.WorkoutHelper.loadAccentColor;
import static com.lansabex.intervaltimer.WorkoutHelper.setSystemBarColor;
import static com.lansabex.intervaltimer.WorkoutHelper.setTaskColor;

import android.animation.Animator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.doomonafireball.betterpickers.hmspicker.HmsPickerBuilder;
import com.doomonafireball.betterpickers.hmspicker.HmsPickerDialogFragment;
import com.example.imagepicker.calendarstock.IconPickerDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

import colorpicker.ColorPickerUtils;
import app.resource.WorkoutRecord;
import app.resource.WorkoutStore;
import iconpicker.IconPickerUtils;
import it.gmariotti.android.example.colorpicker.calendarstock.ColorPickerDialog;
import svg.Svg;
import svg.SvgParser;
import touch.IntervalTouchCallback;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

 /**
  * Receives results from the hours-minutes-seconds picker through onDialogHmsSet, and row drag,
  * duplicate and click events from the interval adapter.
  */
 public class WorkoutEdit extends AppCompatActivity implements HmsPickerDialogFragment.HmsPickerDialogHandler, IntervalAdapter.RowActionListener {

     private IntervalAdapter intervalAdapter;

     private ItemTouchHelper itemTouchHelper;
     /**
      * Static, so one value is shared by every instance of this activity. saveInterval and
      * copyInterval set it, handleBackExit may set it after comparing fields, and onCreate resets
      * it to false.
      */
     public static boolean dirty;

     public static RecyclerView intervalRecyclerView;

     private WorkoutStore db;
     private WorkoutRecord workoutModel;

     /**
      * Set to this in onCreate. It is used as the context for the store and the adapter, and
      * WorkoutEditColorListener reads it.
      */
     WorkoutEdit self;
     private TextView nameEdit;
     private TextInputLayout nameInputLayout;
     private TextInputLayout intervalNameLayout;

     private TextView roundTitle;
     private DiscreteSeekBar roundsSeekBar;

     private FrameLayout arrowLeft;
     private FrameLayout arrowRight;

     /**
      * Length in seconds of the interval currently in the form. Zero means no time has been picked
      * yet, and the accept button refuses to save in that case.
      */
     private int intervalSeconds;

     private   Button timeButton;

     private   Button prepTimeButton;
     private   Button cooldownButton;

     /**
      * Loaded from the workout record in onCreate and replaced by the picker. On save it is stored
      * and added to the total time, as cooldownSeconds is.
      */
     private long prepSeconds;
     private   long cooldownSeconds;

     private TextView intervalNameEdit;
     /**
      * Set by the time button that opened the picker, and used by onDialogHmsSet() to route the result.
      */
     private String pendingTimeTarget;

     /**
      * The interval form container. It is looked up in onCreate and again each time the form
      * opens.
      */
     public LinearLayout numberPickerLayout;

     private FloatingActionButton fab;
     ImageView circleBackground;
     private CoordinatorLayout workoutContainer;
     /**
      * Integer ratio of the container's longer side to the circle's size, so the division
      * truncates.
      */
     private int expandScale;

     private int[] colorPalette;

     /**
      * Package-private so that WorkoutEditColorListener can write it. Row circles and the
      * expanding circle take their tint from this value.
      */
     int selectedColor;

     private int statusBarHeight;

     private  int iconResId;
     /**
      * Raw resource entry name of the chosen icon. This name is what gets stored in the interval
      * map, and getRawResourceId turns it back into an id.
      */
     private  String iconName;
     private int[] iconPalette;


     private ImageView iconImage;

     /**
      * True from the moment the form starts opening until the collapse ends. While it is true, fab
      * and row taps are ignored and back closes the form.
      */
     private   boolean animating;
     /**
      * True only when the form was opened from a row. It tells the collapse to fly expandCircle
      * back to that row instead of restoring the fab.
      */
     private   boolean expanding;
     /**
      * Set just before animateCollapseToFab. The collapse listener does its work only while both
      * this flag and animating are set.
      */
     private   boolean collapsing;
     /**
      * Set when saveInterval overwrites a row. The row is refreshed only once the circle has
      * landed back in it.
      */
     private   boolean listChanged;
     /**
      * -1 means the form is adding a new interval. Any other value is the adapter position being
      * edited.
      */
     private   int editingIndex = -1;

     /**
      * Position of the row's circle, expressed in the coordinates of expandCircle's parent.
      */
     private   int[] expandLocation;
     private   ImageView expandCircle;
     private   ImageView sourceCircle;




     /**
      * 0 marks a workout that is not stored yet. The first save replaces it with the id that
      * insertWorkout returns.
      */
     private   int workoutId = 0;

     private   boolean isNewWorkout;

     /**
      * Read from the "fromAddBtn" extra. It decides which screen opens after a save.
      */
     private   boolean fromAddButton;

     /**
      * Left position that centres expandCircle in its parent. Example: a parent 1080 wide and a
      * circle 120 wide give 540 - 60 = 480.
      */
     private int computeExpandLeft() {
         return getExpandContainer().getWidth()/2 - expandCircle.getWidth()/2;
     }

     /**
      * Top position that centres expandCircle vertically, by the same arithmetic as
      * computeExpandLeft.
      */
     private int computeExpandTop() {
         return getExpandContainer().getHeight()/2 - expandCircle.getHeight()/2;
     }

    /**
     * Attached to circleBackground's animator while the form shrinks, and finishes the collapse
     * once that shrink ends.
     */
    private class CollapseToFabListener implements Animator.AnimatorListener {
        public void onAnimationEnd(Animator animation) {
            // This listener stays on the animator until it is cleared below, so it acts only while
            // a requested collapse is still in progress.
            if (animating && collapsing) {
                // For a form opened from the fab, the fab slides back to its layout position and
                // becomes tappable again, and the animation state ends here.
                if (!expanding) {
                    fab.getBackground().setAlpha(255);
                    fab.setAlpha(1f);
                    fab.setClickable(true);
                    fab.animate().setDuration(250);
                    fab.animate()
                            .translationX(0f)
                            .setInterpolator(new AccelerateInterpolator())
                            .start();

                    fab.animate()
                            .translationY(0f)
                            .setInterpolator(new AccelerateDecelerateInterpolator())
                            .start();
                    animating = false;
                    collapsing = false;
                }
                // Put the circle back to its resting scale and hide it, along with the form.
                circleBackground.setScaleX(1f);
                circleBackground.setScaleY(1f);
                circleBackground.setVisibility(View.INVISIBLE);
                resetWindowClipping();
                numberPickerLayout.setVisibility(View.INVISIBLE);
                // For a form opened from a row, the offset is read again from the row circle's
                // current window position, and expandCircle flies back there.
                if (expandCircle != null && intervalRecyclerView != null && sourceCircle!=null
                        && expanding) {
                    expandCircle.setVisibility(View.VISIBLE);
                    expandLocation = getExpandOffset();
                    expandCircle.animate().setDuration(250);
                    expandCircle.animate()
                            .x(expandLocation[0])
                            .setInterpolator(new AccelerateInterpolator())
                            .start();

                    expandCircle.animate()
                            .y(expandLocation[1])
                            .setInterpolator(new AccelerateDecelerateInterpolator())
                            .start();

                    fab.getBackground().setAlpha(255);
                    fab.setAlpha(1f);
                    expandCircle.animate().setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            sourceCircle.setVisibility(View.VISIBLE);
                            expandCircle.setVisibility(View.INVISIBLE);
                            expandCircle.animate().setListener(null);
                            fab.setClickable(true);
                            expanding=false;
                            animating = false;
                            // Change animations are turned off, so the edited row redraws its new
                            // values without a cross-fade.
                            if(listChanged){
                                ((SimpleItemAnimator)intervalRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                                intervalAdapter.notifyItemChanged(editingIndex);
                                listChanged=false;
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                }

                // Detached so that the next animation on circleBackground, such as the next
                // expand, does not run this collapse logic.
                circleBackground.animate().setListener(null);

            }

        }

        public void onAnimationCancel(Animator animation) {}
        public void onAnimationRepeat(Animator animation) {}
        public void onAnimationStart(Animator animation) {}
    }



    /**
     * The fab grows back after a 300 ms delay while the circle and the form shrink to nothing. The
     * circle keeps the 250 ms duration that showNumberPicker gave its animator.
     * CollapseToFabListener runs the rest.
     */
    private void animateCollapseToFab() {
        // Start hiding
        hideKeyboard(this);
        fab.animate().setStartDelay(300);
        fab.animate()
                .scaleX(1f)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
        fab.animate()
                .scaleY(1f)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
        // Reset after the scale animations have started, so the delay does not carry over to later
        // fab animations.
        fab.animate().setStartDelay(0);
        circleBackground.animate()
                .scaleX(0f)
                .setInterpolator(new AccelerateInterpolator())
                .start();

        circleBackground.animate()
                .scaleY(0f)
                .setInterpolator(new AccelerateInterpolator())
                .start();


        numberPickerLayout.animate()
                .scaleX(0f)
                .setInterpolator(new AccelerateInterpolator())
                .start();

        numberPickerLayout.animate()
                .scaleY(0f)
                .setInterpolator(new AccelerateInterpolator())
                .start();

        // Takes the recent-tasks colour back from the interval colour to the app accent.
        setTaskColor(this, accentColor);
        // When the circle has shrunk, bring back the FAB or move the circle back to its row
        CollapseToFabListener listener = new CollapseToFabListener();
        circleBackground.animate().setListener(listener);
    }




    /**
     * Returns true when it has used up a back action by closing the open form, and false when
     * nothing is animating.
     */
    private boolean tryCollapseForm() {
        if (animating) {
            // The interval form is open: close it instead of leaving the screen
            collapsing = true;
            animateCollapseToFab();
            return true;
        }
        return false;
    }

    /**
     * Turns off clipping on the container and on the circle's parent, so the enlarged circle can
     * draw past their bounds. It also makes the system bars transparent over a black background.
     */
    private void resetWindowClipping() {
        workoutContainer.setBackgroundColor(Color.BLACK);
        workoutContainer.setClipToPadding(false);
        workoutContainer.setClipChildren(false);
        setSystemBarColor(this, Color.TRANSPARENT);

        if (circleBackground.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) circleBackground.getParent();
            parent.setClipToPadding(false);
            parent.setClipChildren(false);
        }
    }


    /**
     * Shows hours only when there is at least one full hour. Example: 3725 gives "01:02:05", while
     * 125 gives "02:05".
     */
    public static String formatDuration(long duration) {
        long hours = duration/3600;
        long minutes = (duration % 3600)/60;
        long seconds = duration % 60;
        if (hours >= 1)
            return String.format("%02d:%02d:%02d",hours,minutes,seconds);
        else
            return String.format("%02d:%02d",minutes,seconds);
    }

    /**
     * Returns 0 when no raw resource has that name. Callers check for 0 and then fall back to an
     * error icon.
     */
    private int getRawResourceId(String name) {
        return  getResources().getIdentifier(name, "raw", getPackageName());
    }

    /**
     * Turns the row circle's window position into coordinates inside expandCircle's parent.
     * Example: a circle at (40, 900) in a container at (0, 200) gives (40, 700).
     */
    private int[] getExpandOffset() {
        int[] location = new int[2];
        int[] containerLocation = new int[2];
        sourceCircle.getLocationInWindow(location);
        View container = getExpandContainer();
        container.getLocationInWindow(containerLocation);
        location[0] -= containerLocation[0];
        location[1] -= containerLocation[1];
        return location;
    }

    /**
     * The parent of expandCircle is the coordinate space that setX, setY and the centring helpers
     * use.
     */
    private View getExpandContainer() {

        return (View) expandCircle.getParent();

    }

    /**
     * Both opening paths end here. The fab path paints the circle in the accent colour, while the
     * row path has already painted it with the row's colour in loadIntervalForEdit.
     */
    private void showNumberPicker() {
        hideKeyboard(this);
        setTaskColor(this, selectedColor);
        resetWindowClipping();
        if(!expanding){
            ((GradientDrawable) circleBackground.getBackground()).setColor(accentColor);
        }

       circleBackground.setScaleX(0f);
        circleBackground.setScaleY(0f);
        circleBackground.setVisibility(View.VISIBLE);

        // Scale the circle so that it covers the longer side of the screen
        if(workoutContainer.getHeight()>workoutContainer.getWidth()){
          expandScale =  workoutContainer.getHeight()/circleBackground.getHeight();
        }else {
            expandScale = workoutContainer.getWidth()/circleBackground.getWidth();
        }

         circleBackground.animate()
                .scaleX(expandScale * 1.6f)
                .setInterpolator(new AccelerateInterpolator())
                .start();
        circleBackground.animate()
                .scaleY(expandScale * 1.6f)
                .setInterpolator(new AccelerateInterpolator())
                .start();
        // Set after start, so the animator keeps this duration for the animations that follow,
        // including the shrink in animateCollapseToFab.
        circleBackground.animate().setDuration(250);
        // Start showing
        numberPickerLayout = findViewById(R.id.numberPickerLayout);
        numberPickerLayout.setScaleX(0f);
        numberPickerLayout.setScaleY(0f);
        numberPickerLayout.setAlpha(0f);
        numberPickerLayout.setVisibility(View.VISIBLE);

        numberPickerLayout.animate().setStartDelay(0);
        numberPickerLayout.animate()
                .scaleX(1f)
                .setInterpolator(new AccelerateInterpolator())

                .start();
        numberPickerLayout.animate()
                .scaleY(1f)
                .setInterpolator(new AccelerateInterpolator())
                .start();
        numberPickerLayout.animate()
                .alpha(1f)
                .setInterpolator(new AccelerateInterpolator())
                .start();
        numberPickerLayout.animate().setDuration(250);

        if (expandCircle != null) {
            expandCircle.setVisibility(View.INVISIBLE);
        }


    }


    /**
     * Empty callbacks, so that the listeners below only need to override onAnimationEnd.
     */
    private abstract class CustomAnimationListener implements Animator.AnimatorListener {
        public void onAnimationCancel(Animator animation) {}
        public void onAnimationRepeat(Animator animation) {}
        public void onAnimationStart(Animator animation) {}
    }
    /**
     * The fab path of opening the form. The fab moves to the centre, and when it arrives it turns
     * invisible and untappable and the form opens from there.
     */
    private void expandFabToForm() {
        animating = true;



        // Example: a list 1080 wide and a fab 168 wide give x = 456.
        int moveLeft = (intervalRecyclerView.getWidth()-fab.getWidth()) / 2;
        int moveUp =  (workoutContainer.getHeight()/2 - fab.getHeight()/2);

        fab.animate().setDuration(250);
        fab.animate()
                .x(moveLeft)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();

        fab.animate()
                .y(moveUp)
                .setInterpolator(new AccelerateInterpolator())
                .start();
        fab.animate().setListener(new CustomAnimationListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                fab.getBackground().setAlpha(0);
                fab.setAlpha(0f);
                fab.setClickable(false);
                showNumberPicker();
                // Cleared so that the fab's later return animation does not open the form again.
                fab.animate().setListener(null);
            }
        });

    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Hands a drag started from a row over to the ItemTouchHelper that is attached in
        // onCreate.
        itemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Every value is stored as a string: time in seconds, colour as a decimal int and icon as a
     * resource entry name. A new interval goes at the end and the whole list is notified. An
     * edited row keeps its circle hidden and defers its refresh to listChanged.
     */
    public void saveInterval(){
        dirty=true;
        if(editingIndex < 0){
            HashMap<String,String> entity = new HashMap<>();

            entity.put( "name"       , intervalNameLayout.getEditText().getText().toString());

            entity.put( "time"       ,String.valueOf(intervalSeconds));
            entity.put( "icon"       ,String.valueOf(iconName));
            entity.put( "color"      ,String.valueOf(selectedColor));

            intervalAdapter.items.add(entity);
            intervalAdapter.notifyDataSetChanged();

        }else{
            sourceCircle.setVisibility(View.INVISIBLE);

            intervalAdapter.items.get(editingIndex).put( "name",intervalNameLayout.getEditText().getText().toString());
            intervalAdapter.items.get(editingIndex).put( "time", String.valueOf(intervalSeconds));
            intervalAdapter.items.get(editingIndex).put( "icon", String.valueOf(iconName));
            intervalAdapter.items.get(editingIndex).put("color", String.valueOf(selectedColor));
            listChanged=true;
        }

    }






    /**
     * OK drops the edits and opens WorkoutList. Cancel only dismisses the dialog, and the dialog
     * cannot be dismissed any other way.
     */
    public AlertDialog buildUnsavedDialog(){

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.Dialog);

        dialogBuilder
                .setTitle(R.string.unsaved_title)
                .setMessage(R.string.unsaved_changes)
                .setIcon(R.drawable.ic_no_resource_error_24dp)
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                Intent workoutList = new Intent(getBaseContext(), WorkoutList.class);
                                startActivity(workoutList);

                                finish();
                            }
                        })
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });



       return dialogBuilder.create();

    }
    /**
     * The copy is appended at the end of the list, not next to the row it was copied from.
     */
    public void copyInterval(int index){
        dirty = true;

        HashMap<String,String> entity = new HashMap<>();

        // Appending "" turns the name value into a String before it is stored.
        entity.put("name",intervalAdapter.items.get(index).get("name")+"");
        entity.put("time",intervalAdapter.items.get(index).get("time"));
        entity.put("icon",intervalAdapter.items.get(index).get("icon"));
        entity.put("color",intervalAdapter.items.get(index).get("color"));


        intervalAdapter.items.add(entity);
        intervalAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the form from the row's map and shrinks the fab out of sight. Time and colour go
     * through Integer.parseInt, so a non-numeric stored value throws.
     */
    public void loadIntervalForEdit(int index) {
        fab.animate()
                .scaleX(0f)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
        fab.animate()
                .scaleY(0f)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();

        editingIndex=index;
        intervalNameLayout.getEditText().clearFocus();

        intervalNameLayout.getEditText().setText(intervalAdapter.items.get(index).get("name"));
        intervalSeconds=Integer.parseInt(intervalAdapter.items.get(index).get("time"));
        timeButton.setText(formatDuration(intervalSeconds));
        selectedColor=Integer.parseInt(intervalAdapter.items.get(index).get("color"));
        iconName=intervalAdapter.items.get(index).get("icon");
        iconResId=getRawResourceId(iconName);
        // When the stored name has no raw resource, the error drawable is shown and iconResId
        // stays 0.
        if (getRawResourceId(iconName) != 0) {
            Svg resource = SvgParser.fromResource(getResources(), getRawResourceId(iconName));
            iconImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            iconImage.setImageDrawable(resource.createDrawable());
        } else {
            iconImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_no_resource_error_24dp));

        }
        ((GradientDrawable)circleBackground.getBackground()).setColor(selectedColor);



    }
    /**
     * An open form is closed first. Otherwise the field values are compared against the loaded
     * record, and the screen leaves directly only when nothing differs.
     */
    public void handleBackExit() {
        if (tryCollapseForm()) return;

        if(!dirty){
            // The comparison runs only when a record with a name was loaded, so a new workout
            // counts as changed only through list edits.
            if(workoutModel!=null && workoutModel.name!=null) {
                   if(!workoutModel.name.equals(nameEdit.getText().toString())){dirty=true;}
                   if((workoutModel.cycles!=roundsSeekBar.getProgress())){dirty=true;}
                   if(workoutModel.prepTime!=prepSeconds){dirty=true;}
                   if(workoutModel.coolTime!=cooldownSeconds){dirty=true;}
            }

        }

        if (!dirty) {
            Intent workoutList = new Intent(this, WorkoutList.class);
            startActivity(workoutList);

            finish();

        } else {
            AlertDialog dialog = buildUnsavedDialog();
            dialog.show();


        }
    }

    /**
     * Sends the legacy back callback through the same path as the dispatcher callback that
     * onCreate registers.
     */
    @Override
    public void onBackPressed() {
        handleBackExit();
    }

    /**
     * Reads the intent and loads the record before building the views, because the fields at the
     * end of this method are filled from workoutModel.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workout_edit);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackExit();
            }
        });
        loadAccentColor(getBaseContext());


        setTaskColor(this, accentColor);

        Intent intent = getIntent();
        self=this;
        dirty = false;

        db = new WorkoutStore(self);
        isNewWorkout = false;


        workoutId =0;

        // A missing "workout_Id" extra leaves 0, and the screen then treats the workout as new.
        workoutId = intent.getIntExtra("workout_Id", 0);
        fromAddButton = intent.getBooleanExtra("fromAddBtn", false);


        workoutModel = new WorkoutRecord();
        // Fetch list details
        if (workoutId != 0) {
            workoutModel = db.getWorkout(workoutId);
            isNewWorkout = false;
        } else {
            isNewWorkout = true;

        }
        //MAIN LAYOUT AND CONTENTS
        intervalRecyclerView = findViewById(R.id.intervalRecycleView);
        circleBackground = findViewById(R.id.circle_background);
        // Looked up here too, so that a close while the form is still opening can animate it.
        numberPickerLayout = findViewById(R.id.numberPickerLayout);

        workoutContainer = findViewById(R.id.workoutContainer);

        applyEdgeToEdge(this, workoutContainer);
        // The form's circle scales far past the container, so clipping is turned off from the
        // start.
        resetWindowClipping();

        // Entry animation: the text block grows in, and the list fades in after a 200 ms delay.
        LinearLayout textContainer = findViewById(R.id.textContainer);
        textContainer.setScaleX(0f);
        textContainer.setScaleY(0f);
        textContainer.animate()
                .scaleX(1f)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();

        textContainer.animate()
                .scaleY(1f)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();

        intervalRecyclerView.animate().setStartDelay(200);
        intervalRecyclerView.setAlpha(0f);
        intervalRecyclerView.animate().alpha(1f).setInterpolator(new AccelerateDecelerateInterpolator()).start();

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setContentScrimColor(Color.BLACK);
        collapsingToolbarLayout.setStatusBarScrimColor(Color.BLACK);

        AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);
        appBarLayout.setTargetElevation(0f);


        iconImage = findViewById(R.id.iconImage);
        nameInputLayout = findViewById(R.id.name_text_input_layout);
        intervalNameLayout = findViewById(R.id.interval_name_text_input_layout);
        statusBarHeight = getStatusBarHeight(getApplication());

        roundTitle = findViewById(R.id.roundTitle);
        roundsSeekBar = findViewById(R.id.sliderRounds);
        roundsSeekBar.setThumbColor(accentColor, accentColor);
        roundsSeekBar.setScrubberColor(accentColor);
        // Each arrow dims to 0.2 at its end of the range (progress 1 or less, or the maximum) and
        // shows at 0.6 otherwise. The rounds label appears only while the bar is being dragged.
        roundsSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int i, boolean b) {

                if(roundsSeekBar.getProgress()<=1){
                    arrowLeft.setAlpha(0.2f);
                }else{
                    arrowLeft.setAlpha(0.6f);
                }
                if(roundsSeekBar.getProgress()>=roundsSeekBar.getMax()){
                    arrowRight.setAlpha(0.2f);



                }
                else{
                    arrowRight.setAlpha(0.6f);
                }

            }
            @Override
            public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {
                roundTitle.animate().alpha(1f).setInterpolator(new AccelerateDecelerateInterpolator()).start();

                roundTitle.setText(getResources().getString(R.string.string_rounds) + ": " + discreteSeekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {
                roundTitle.animate().alpha(0f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
            }
        });


        // The adapter loads the intervals for workoutId. IntervalTouchCallback drives drag
        // reordering through the ItemTouchHelper.
        intervalAdapter =new IntervalAdapter(self,getBaseContext(), workoutId);
        intervalRecyclerView.setAdapter(intervalAdapter);
        intervalRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        IntervalTouchCallback callback = new IntervalTouchCallback(intervalAdapter, intervalRecyclerView);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(intervalRecyclerView);

        nameEdit = findViewById(R.id.editTextName);
        nameEdit.setTextColor(accentColor);
        // On Done, the field loses focus and the keyboard is hidden. Returning false leaves the
        // editor's default handling in place.
        nameEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {

                nameEdit.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
                return false;
            }
            return false;
        });

        intervalNameEdit = findViewById(R.id.editTextIntervalName);

        intervalNameEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {

                    intervalNameEdit.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(intervalNameEdit.getWindowToken(), 0);

                    return false;
            }
            return false;
        });



        ImageButton enterBtn = findViewById(R.id.acceptBtn);
        ImageButton closeBtn = findViewById(R.id.closeBtn);

        ImageView colorPicker = findViewById(R.id.colorBtn);


        Svg colorPickerSvg = SvgParser.fromResource(getResources(), R.raw.color_picker);
        colorPicker.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        colorPicker.setImageDrawable(colorPickerSvg.createDrawable());

        timeButton = findViewById(R.id.timeBtn);


        prepTimeButton = findViewById(R.id.preparationTime);
        cooldownButton = findViewById(R.id.cooldownTime);
        arrowLeft = findViewById(R.id.arrow_left_Btn);
        arrowRight = findViewById(R.id.arrow_right_Btn);

        // Each arrow steps the rounds by one and updates the label text.
        arrowLeft.setOnClickListener(v -> {
            roundsSeekBar.setProgress(roundsSeekBar.getProgress() - 1);
            roundTitle.setText(getResources().getString(R.string.string_rounds) + ": " + roundsSeekBar.getProgress());
        });

        arrowRight.setOnClickListener(v -> {
            roundsSeekBar.setProgress(roundsSeekBar.getProgress() + 1);
            roundTitle.setText(getResources().getString(R.string.string_rounds) + ": " + roundsSeekBar.getProgress());
        });


        iconImage.setOnClickListener( v -> {

            IconPickerDialog iconPickerDialog = IconPickerDialog.newInstance(

                            R.string.color_picker_default_title,
                            iconPalette,
                            iconResId,
                            4,
                IconPickerUtils.isLargeScreen(getBaseContext()) ? 1 : 2, selectedColor

            );
            // A picked icon replaces both the id and the entry name, and that name is what
            // saveInterval stores.
            iconPickerDialog.setOnIconSelectedListener(iconRawId -> {
                iconResId = iconRawId;
                Svg iconSvg = SvgParser.fromResource(getResources(), iconResId);
                iconImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                iconImage.setImageDrawable(iconSvg.createDrawable());
                iconName=getResources().getResourceEntryName(iconResId);
            });
            iconPickerDialog.show(getFragmentManager(), "cal");
        });

        // Hidden until a row tap places it over that row's circle.
        expandCircle = findViewById(R.id.expand_circle);
        expandCircle.setVisibility(View.INVISIBLE);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_close_white_24dp);
        colorPalette = ColorPickerUtils.Palette.load(this);
        iconPalette =  IconPickerUtils.Icons.load(this);

        // Every time picker opens at zero rather than at the current value. pendingTimeTarget
        // records which field should receive the result.
        timeButton.setOnClickListener(v -> {
            HmsPickerBuilder tpb = new HmsPickerBuilder()
                    .setFragmentManager(WorkoutEdit.this.getSupportFragmentManager())
                    .setStyleResId(R.style.BetterPickersDialogFragment);

            pendingTimeTarget = "interval";
            tpb.setTime(0, 0);
            tpb.setAccentColor(selectedColor);

            tpb.show();

        });

        prepTimeButton.setOnClickListener(v -> {
            HmsPickerBuilder tpb = new HmsPickerBuilder()
                    .setFragmentManager(WorkoutEdit.this.getSupportFragmentManager())
                    .setStyleResId(R.style.BetterPickersDialogFragment);

            pendingTimeTarget = "preparation";
            tpb.setTime(0, 0);
            tpb.setAccentColor(accentColor);

            tpb.show();
        });


        cooldownButton.setOnClickListener(v -> {
            HmsPickerBuilder tpb = new HmsPickerBuilder()
                    .setFragmentManager(WorkoutEdit.this.getSupportFragmentManager())
                    .setStyleResId(R.style.BetterPickersDialogFragment);

            pendingTimeTarget = "cooldown";
            tpb.setTime(0, 0);
            tpb.setAccentColor(accentColor);

            tpb.show();
        });

        colorPicker.setOnClickListener( v -> {
                ColorPickerDialog colorPickerDialog = ColorPickerDialog.newInstance(

                        R.string.color_picker_default_title,
                        colorPalette,
                        selectedColor,
                        4,
                        ColorPickerUtils.isLargeScreen(getBaseContext()) ? 1 : 2


                );
                // The colour picker opens with selectedColor preselected, and
                // WorkoutEditColorListener writes the choice back to this activity.
                colorPickerDialog.setOnColorSelectedListener(new WorkoutEditColorListener(this));
                colorPickerDialog.show(getFragmentManager(), "cal");
        });


        // Closes the form without saving anything.
        closeBtn.setOnClickListener(v -> {
            collapsing=true;
            animateCollapseToFab();
        });


        fab = findViewById(R.id.fab);
        fab.setBackgroundTintList(ColorStateList.valueOf(accentColor));
        fab.setScaleX(0f);
        fab.setScaleY(0f);
        fab.animate()
                .scaleX(1f)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();

        fab.animate()
                .scaleY(1f)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();

        // The name must not be blank and the time must be positive, and the name is checked first.
        // A valid form starts collapsing and then saves, so the list is updated while the shrink
        // runs.
        enterBtn.setOnClickListener(v -> {
            if (intervalNameLayout.getEditText().getText().toString().trim().length() == 0 || intervalSeconds <= 0) {
                SpannableStringBuilder snackbarText = new SpannableStringBuilder();

                snackbarText.append(" ");

                snackbarText.setSpan(new ImageSpan(this, R.mipmap.ic_error_white_18dp), snackbarText.length() - 1, snackbarText.length(), 0);

                if (intervalNameLayout.getEditText().getText().toString().trim().length() == 0) {
                    snackbarText.append("  " + getResources().getString(R.string.string_insert_interval_name));
                } else if (intervalSeconds <= 0) {
                    snackbarText.append("  " + getResources().getString(R.string.string_set_time));
                }

                Snackbar.make(numberPickerLayout, snackbarText, Snackbar.LENGTH_LONG).show();
            } else {
                collapsing=true;
                animateCollapseToFab();
                saveInterval();
            }
        });
        // Ignored while an animation runs. Otherwise it resets the form to a new interval with
        // zero time, the accent colour and the default icon, then opens the form.
        fab.setOnClickListener(v -> {
            if (!animating) {
                editingIndex = -1;
                intervalSeconds = 0;
                timeButton.setText("00:00");
                selectedColor = accentColor;
                iconResId = R.raw.stand;
                iconName = getResources().getResourceEntryName(iconResId);
                Svg iconSvg = SvgParser.fromResource(getResources(), iconResId);
                iconImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                iconImage.setImageDrawable(iconSvg.createDrawable());
                intervalNameLayout.getEditText().getText().clear();
                intervalNameLayout.getEditText().clearFocus();
                expandFabToForm();
            }
        });
        // For a new workout, these values come from a freshly constructed WorkoutRecord.
        nameInputLayout.getEditText().setText(workoutModel.name);
        roundsSeekBar.setProgress(workoutModel.cycles);
        prepSeconds = workoutModel.prepTime;
        cooldownSeconds = workoutModel.coolTime;

        prepTimeButton.setText(formatDuration(prepSeconds));
        cooldownButton.setText(formatDuration(cooldownSeconds));

        tintTimeButton(prepSeconds,prepTimeButton);
        tintTimeButton(cooldownSeconds,cooldownButton);

        roundTitle.setText(getResources().getString(R.string.string_rounds) + ": "+ roundsSeekBar.getProgress());




    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.interval_list_menu, menu);

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Saving needs a non-blank workout name and at least one interval.
            case R.id.action_save:
                if (nameInputLayout.getEditText().getText().toString().trim().length() == 0 || intervalAdapter.getItemCount() <= 0) {
                    SpannableStringBuilder snackbarText = new SpannableStringBuilder();

                    snackbarText.append(" ");

                    snackbarText.setSpan(new ImageSpan(this, R.mipmap.ic_error_white_18dp), snackbarText.length() - 1, snackbarText.length(), 0);

                    if (nameInputLayout.getEditText().getText().toString().trim().length() == 0) {
                        snackbarText.append("  " + getResources().getString(R.string.string_insert_workout_name));
                    } else if (intervalAdapter.getItemCount() <= 0) {
                        snackbarText.append("  " + getResources().getString(R.string.string_add_interval));
                    }

                    Snackbar.make( intervalRecyclerView, snackbarText, Snackbar.LENGTH_LONG).show();
                } else {
                    WorkoutRecord dbList = new WorkoutRecord();

                    dbList.cycles = roundsSeekBar.getProgress();
                    dbList.name = nameInputLayout.getEditText().getText().toString();
                    dbList.prepTime = prepSeconds;
                    dbList.coolTime = cooldownSeconds;

                    dbList.id = workoutId;

                    db.workoutId = workoutId;
                    // Example: intervals of 30 and 45 seconds over 3 rounds, with 10 seconds of
                    // preparation and 20 of cooldown, give a total of 10 + 20 + 75 × 3 = 255.
                    int interval_time = 0;

                    for (int b = 0; b < intervalAdapter.items.size(); b++) {
                        interval_time += Long.parseLong(intervalAdapter.items.get(b).get("time"));
                    }
                    dbList.totalTime = prepSeconds+cooldownSeconds+((long) interval_time*roundsSeekBar.getProgress());
                    // A new workout takes the id that insertWorkout returns, and the intervals
                    // below are saved under that id.
                    if (isNewWorkout) {
                        workoutId = db.insertWorkout(dbList);
                    } else {
                        db.updateWorkout(dbList);

                    }



                    // All stored intervals are deleted, then the current list is written one by
                    // one in list order.
                    db.deleteIntervals(workoutId);
                    for (int i = 0; i < intervalAdapter.items.size(); i++) {
                        Map<String,String> itemList = intervalAdapter.items.get(i);
                        WorkoutRecord intervalList = new WorkoutRecord();

                        intervalList.intervalName = itemList.get("name");
                        intervalList.time      = Long.parseLong(itemList.get("time"));
                        // The identification field carries the owning workout id.
                        intervalList.identification = workoutId;
                        intervalList.color     = Integer.parseInt(itemList.get("color"));
                        intervalList.icon      = itemList.get("icon");

                        db.saveInterval(intervalList, -1);
                    }
                    // CLEAR_TOP drops any activities stacked above an existing main screen, and
                    // this screen is not finished on this path.
                    if(fromAddButton){
                        Intent mainIntent = new Intent(getBaseContext(), HybridIntervalMain.class);

                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mainIntent);

                    }else{
                    Intent workoutList = new Intent(this, WorkoutList.class);
                    startActivity(workoutList);

                    finish();}
                }
                break;
            // Deletes the stored workout with this id right away, without asking first.
            case R.id.action_delete:
                String[] noteArray = {String.valueOf(workoutId)};
                db.deleteWorkouts(noteArray);
                Intent workoutList = new Intent(this, WorkoutList.class);
                startActivity(workoutList);

                finish();
                break;
            // The toolbar's close icon goes through the same exit checks as back.
            case android.R.id.home:
                handleBackExit();
                return true;
            default:
                return false;
        }
        return true;
    }

    /**
     * Duplicates the row at its current adapter position.
     */
    @Override
    public void onDuplicate(IntervalAdapter.RowViewHolder row) {
        copyInterval(row.getAdapterPosition());
    }

    /**
     * Hides the keyboard using the token of the focused view, and also clears focus from the
     * workout name field.
     */
    public void hideKeyboard( Activity activity ) {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService( Activity.INPUT_METHOD_SERVICE );
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();

        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if( view == null ) {
            view = new View( activity );
        }

        // then drop the focus from the workout name field.
        nameEdit.clearFocus();

        imm.hideSoftInputFromWindow( view.getWindowToken(), 0 );
    }


    /**
     * When no animation runs, the tapped row's circle becomes the source. The form is then loaded,
     * and a copy of the circle is placed over the row, hidden there and flown to the centre, where
     * the form opens.
     */
    @Override
    public void onRowClick(View parent, IntervalAdapter.RowViewHolder row) {
        int index = row.getAdapterPosition();
        if (!animating) {
            sourceCircle = parent.findViewById(R.id.circle);
        }

        if (sourceCircle != null) {
               expandLocation = getExpandOffset();

            // A tap that arrives during an animation only reads the offset again and starts
            // nothing.
            if (!animating) {
                animating = true;
                expanding = true;
                expandCircle.setVisibility(View.VISIBLE);
                loadIntervalForEdit(index);

                if (getRawResourceId(iconName) != 0) {
                    Svg resource = SvgParser.fromResource(getResources(), getRawResourceId(iconName));
                    expandCircle.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    expandCircle.setImageDrawable(resource.createDrawable());
                } else {
                    expandCircle.setImageDrawable(getResources().getDrawable(R.drawable.ic_no_resource_error_24dp));

                }
                expandCircle.setX(expandLocation[0]);
                expandCircle.setY(expandLocation[1]);

                ((GradientDrawable) expandCircle.getBackground().mutate()).setColor(selectedColor);


                int moveLeft = computeExpandLeft();
                int moveUp = computeExpandTop();

                sourceCircle.setVisibility(View.INVISIBLE);




                expandCircle.animate().setDuration(250);

                expandCircle.animate()
                        .x(moveLeft)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .start();

                expandCircle.animate()
                        .y(moveUp)
                        .setInterpolator(new AccelerateInterpolator())
                        .start();

                // The fab stays untappable until the circle's return flight ends.
                fab.setClickable(false);

                expandCircle.animate().setListener(new CustomAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        showNumberPicker();
                        expandCircle.animate().setListener(null);

                    }


                });


            }

        }

    }



     /**
      * A positive time tints the button's left drawable with the accent and makes the text white.
      * Zero makes both translucent white, at alpha 64 out of 255. The button must have a left
      * compound drawable.
      */
     public void tintTimeButton(long seconds, Button btn) {
         int tint, text;
         if (seconds > 0) {
             tint = accentColor;
             text = Color.WHITE;
         } else {
             tint = Color.argb(64, 255, 255, 255);
             text = Color.argb(64, 255, 255, 255);
         }
         btn.setTextColor(text);
         btn.getCompoundDrawables()[0].setTint(tint);
     }


    // Only the minutes and seconds of the picker result are used
    @Override
    public void onDialogHmsSet(int hours, int minutes, int seconds) {
        // Each time button sets pendingTimeTarget before showing the picker. Example: 2 minutes
        // and 15 seconds give 135, shown as "02:15". Preparation and cooldown use long arithmetic.
        switch (pendingTimeTarget) {
            case "interval":
                intervalSeconds = (minutes * 60) + seconds;
                timeButton.setText(formatDuration(intervalSeconds));
                break;
            case "preparation":
                prepSeconds = (minutes * 60L) + seconds;
                prepTimeButton.setText(formatDuration(prepSeconds));
                tintTimeButton(prepSeconds,prepTimeButton);
                break;
            case "cooldown":
                cooldownSeconds = (minutes * 60L) + seconds;
                cooldownButton.setText(formatDuration(cooldownSeconds));
                tintTimeButton(cooldownSeconds,cooldownButton);
                break;
        }
    }
}
