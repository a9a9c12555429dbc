/*
 * Runs the interval timer's main screen. A start tap reloads the saved workout, animates the ring,
 * interval label and step icon into view, and starts HybridService, which does the counting.
 * Pause, resume, skip, restart and preference changes reach that service as local broadcasts on
 * one action, and its replies (finished, show or hide a skip button) come back on the same action
 * through messageReceiver while the activity is started. The phase (READY, RUNNING, PAUSED), the
 * interval counters and the sound flags are statically imported from WorkoutHelper, so onCreate
 * can rebuild the right controls when the activity is recreated mid-workout. Ads load only when
 * consent allows and no removal is recorded, and an optional timed lock makes every touch open a
 * slide-to-unlock dialog.
 */
package com.lansabex.intervaltimer;

import static com.lansabex.intervaltimer.WorkoutHelper.*;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ncorti.slidetoact.SlideToActView;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import app.resource.AdsGate;
import app.resource.AdsPurchaseStore;
import app.resource.TtsManager;
import svg.Svg;
import svg.SvgParser;


/**
 * Main screen of the interval timer.
 * This activity is responsible for controlling the workout timer, displaying animations,
 * and interacting with the user interface.
 */
public class HybridIntervalMain extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener, ConsentManager.ConsentCallback {
    // Start button for initiating the workout.
    public static ImageButton startButton;
    // Flag to track if the restart button has been clicked.
    public static boolean restartClicked;
    // Alternates between the two frames of the interval animation.
    private static boolean frameToggle;

    // Circular progress view of the running workout.
    public static HybridIntervalCircularView circularView;
    // Reset to zero when a workout starts.
    public static float startedSeconds;
    // Main time display.
    public static TextView timeText;
    // Text view to display the label for the current interval (or "warmup"/"cooldown").
    public static TextView intervalLabel;
    /**
     * Compared with a fixed number in showAdsRemovedDialog; once they are equal the dialog returns
     * at once, and the value is also stored under the "ver" preference.
     */
    private static int savedVersion;

    // Name of the animation currently shown and the view showing it.
    public static String currentAnimationName;
    /**
     * Holds the current step's SVG icon; showRawAnimation, cycleAnimationFrames and
     * updateIntervalImage all replace its drawable.
     */
    public static ImageView animationView;
    public static int remainingSeconds;
    // Pause button for pausing the workout timer.

    public static ImageButton pauseButton;
    /**
     * Raw resource name of the current step's icon, set by updateIntervalImage; resumeRunning
     * passes it to showRawAnimation to restart the icon loop.
     */
    public static String currentResourceName;

    /**
     * Static, so the banner outlives a single activity instance until hideAds or onDestroy
     * destroys it and sets it back to null.
     */
    private static AdView adView;
    // Text view showing the time of the current interval.
    public static TextView intervalTimeText;
    // Text view to display the name of the current workout.

    public static TextView workoutNameText;
    /**
     * Base context of the most recently created instance, used by the static showAdsRemovedDialog,
     * which has no activity of its own.
     */
    private static Context appContext;
    /**
     * The most recently created activity, used as the window that hosts the dialog in the static
     * showAdsRemovedDialog.
     */
    private static HybridIntervalMain instance;
    /**
     * Set to invisible on every onResume.
     */
    public static TextView lastSecondsText;
    // Next interval label view.
    public static TextView nextIntervalLabel;
    // Views of the ring's centre, sized by HybridIntervalCircularView.onDraw.
    public static View spacerView;
    /**
     * onCreate points this at the same view as animationView.
     */
    public static ImageView centerImageView;
    public static View innerView;

    // Typeface resources for different styles of text.
    private Typeface thinTypeface;
    /**
     * Both typefaces are loaded from assets in onCreate before the first bindViews call, which
     * applies them to the time texts.
     */
    private Typeface boldTypeface;
    // Toolbar (action bar) for the main activity.
    private Toolbar toolbar;
    // Restart button for restarting the workout.

    private ImageButton restartButton;
    /**
     * Interstitial that has loaded and waits to be shown; it is cleared when it shows, so each
     * loaded ad is shown at most once.
     */
    private InterstitialAd interstitialAd;
    /**
     * True while a load request is in flight, so loadInterstitialAd does not start a second one
     * before the first answers.
     */
    private boolean interstitialLoading;
    // Chronometer counting the time spent paused.
    private Chronometer chronometer;

    // Broadcast receiver for listening to service messages.
    private BroadcastReceiver messageReceiver;
    private boolean resetOnResume;
    /**
     * Value of the no-lock preference; updateKeepScreenOn applies it to the ring view in every
     * state except READY.
     */
    private boolean keepScreenOnWhenPaused;

    // Skip buttons for navigating intervals.
    private ImageButton skipPreviousButton;
    private ImageButton skipNextButton;

    // SharedPreferences for storing user settings.
    private SharedPreferences prefs;

    /**
     * Holds the banner; showAdContainer and collapseAdContainer switch it between a reserved 50 dp
     * slot and a hidden 1 px strip.
     */
    private FrameLayout adContainer;
    /**
     * True from showUnlockDialog until that dialog's dismiss listener runs, so a burst of touches
     * while locked opens only one dialog.
     */
    private boolean unlockShowing;
    // Handler and Runnable for auto-lock functionality.
    private Handler lockHandler;
    /**
     * Handler and runnable are created on first use and reused; scheduleAutoLock removes the
     * pending runnable before posting a new one, so only the latest countdown can lock.
     */
    private Runnable lockRunnable;
    private Handler unlockHandler;
    /**
     * Same reuse pattern for the unlock dialog's 3 s auto-dismiss.
     */
    private Runnable unlockRunnable;

    /**
     * onPause dismisses it, so the dialog does not stay up while the activity is not in front.
     */
    private Dialog unlockDialog;

    /**
     * Null until initAdConsent runs; onResume creates it if it is still null and no ad removal is
     * recorded.
     */
    private ConsentManager adConsentHelper;

    /**
     * Combined with the stored removal in canShowAds; loadAds sets it true once a banner exists,
     * and hideAds or a missing container sets it false.
     */
    private Boolean adsEnabled = true;

    /**
     * Set by the auto-lock runnable while running; while true, dispatchTouchEvent swallows every
     * touch and offers the unlock dialog instead.
     */
    private boolean locked = false;
    private Handler uiHandler = new Handler();
    /**
     * Set in onCreate; broadcastMessage needs it, so no message can be sent before then.
     */
    private LocalBroadcastManager broadcastManager;

    /**
     * Shows the volume control dialog with sliders for adjusting various volume settings.
     */
    private void showVolumeDialog() {

        // Each slider runs 0 to 100 and maps to a 0.0 to 1.0 volume field: a stored volume of 0.5
        // starts the slider at 50, and dragging it to 70 sets the field to 0.7. The fields change
        // live while dragging and reach preferences only when the dialog is dismissed.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Dialog);
        LayoutInflater inflater = this.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.volume_slider, null);

        builder.setView(dialogView);

        // Initialize the SeekBars and labels in the dialog.
        final SeekBar countdownVolumeSlider = dialogView.findViewById(R.id.countdown_volume_slider);
        final SeekBar intervalVolumeSlider = dialogView.findViewById(R.id.interval_volume_slider);
        final SeekBar ttsVolumeSlider = dialogView.findViewById(R.id.volume_slider_tts);
        final TextView countdownVolumeLabel = dialogView.findViewById(R.id.countdown_volume_label);
        final TextView intervalVolumeLabel = dialogView.findViewById(R.id.interval_volume_label);
        final TextView ttsVolumeLabel = dialogView.findViewById(R.id.voice_volume_label);

        // Settings button in the dialog, shown only when all sounds are off.
        final Button settingsButton = dialogView.findViewById(R.id.volume_settings_button);
        // The button that opens settings appears only when countdown, interval and voice sounds
        // are all off, because then none of the three sliders can be moved.
        if (!countdownSoundEnabled && !intervalSoundEnabled && !ttsEnabled) {
            settingsButton.setVisibility(View.VISIBLE);
        }
        final ImageView countdownVolumeIcon = dialogView.findViewById(R.id.countdown_volume_icon);
        final ImageView intervalVolumeIcon = dialogView.findViewById(R.id.interval_volume_icon);
        final ImageView ttsVolumeIcon = dialogView.findViewById(R.id.voice_volume_icon);
        // Set the initial icons based on the current volume levels.
        setVolumeIcon(countdownVolumeIcon, countdownVolume);
        setVolumeIcon(intervalVolumeIcon, intervalVolume);
        setVoiceIcon(ttsVolumeIcon, ttsVolume);

        // A switched-off sound gets its slider, icon and label dimmed to alpha 0.2 and its slider
        // disabled, so its volume cannot be changed from here.
        if (!countdownSoundEnabled) {
            countdownVolumeSlider.setAlpha(0.2f);
            countdownVolumeIcon.setAlpha(0.2f);
            countdownVolumeSlider.setEnabled(false);
            countdownVolumeLabel.setAlpha(0.2f);
        }
        if (!intervalSoundEnabled) {
            intervalVolumeSlider.setAlpha(0.2f);
            intervalVolumeIcon.setAlpha(0.2f);
            intervalVolumeSlider.setEnabled(false);
            intervalVolumeLabel.setAlpha(0.2f);
        }
        if (!ttsEnabled) {
            ttsVolumeSlider.setAlpha(0.2f);
            ttsVolumeIcon.setAlpha(0.2f);
            ttsVolumeSlider.setEnabled(false);
            ttsVolumeLabel.setAlpha(0.2f);
        }
        // Set the initial positions of the sliders based on the current volumes.
        int countdownProgressValue = (int) (100 * countdownVolume);
        countdownVolumeSlider.setProgress(countdownProgressValue);
        int intervalProgressValue = (int) (100 * intervalVolume);
        intervalVolumeSlider.setProgress(intervalProgressValue);

        int ttsProgressValue = (int) (100 * ttsVolume);
        ttsVolumeSlider.setProgress(ttsProgressValue);

        // Listener for countdown sound volume slider.
        countdownVolumeSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The icon goes to the muted image at progress 0 and to the sound image at any
                // higher value; setVolumeIcon only tests for zero, so the 0 to 100 scale works
                // here.
                countdownVolume = progress / 100.0f;
                setVolumeIcon(countdownVolumeIcon, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Not used
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Not used
            }
        });

        // Listener for interval sound volume slider.
        intervalVolumeSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                intervalVolume = progress / 100.0f;
                setVolumeIcon(intervalVolumeIcon, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Not used
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Not used
            }
        });

        // Listener for TTS volume slider.
        ttsVolumeSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ttsVolume = progress / 100.0f;
                setVoiceIcon(ttsVolumeIcon, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Not used
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Not used
            }
        });

        // Save the volume settings when the dialog is dismissed.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // apply writes in the background; because prefs has this activity registered as a
                // change listener, each changed volume key also triggers
                // onSharedPreferenceChanged, which reapplies preferences and sends "updatePrefs".
                SharedPreferences.Editor editor = prefs.edit();
                editor.putFloat("countdown_volume", countdownVolume);
                editor.putFloat("interval_volume", intervalVolume);
                editor.putFloat("tts_volume", ttsVolume);
                editor.apply();
            }
        });

        final AlertDialog dialog = builder.create();
        dialog.show();
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open the settings activity.
                openSettings();
                // Dismissing also runs the save listener above, so the volumes are stored even
                // when the user leaves for settings.
                dialog.dismiss();
            }
        });

        // Adjust the dialog width to 90% of the screen width.
        Window window = dialog.getWindow();
        // The width is set on the window after show: 90 % of the display width in pixels, so a
        // 1080 px wide screen gives a 972 px dialog.
        if (window != null) {
            android.view.WindowManager.LayoutParams layoutParams = new android.view.WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int dialogWidth = (int) (metrics.widthPixels * 0.90);
            layoutParams.width = dialogWidth;
            window.setAttributes(layoutParams);
        }
    }

    // Delay enabling start button to avoid accidental multiple starts.
    private void reenableStartClick() {
        // A one-shot java.util.Timer fires on its own thread after 400 ms; the flag is set back on
        // the UI thread, and the timer cancels itself so its thread ends. Start taps during those
        // 400 ms find startEnabled false and are ignored.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startEnabled = true;
                    }
                });
                timer.cancel();
            }
        };
        timer.schedule(task, 400);  // 400ms delay

    }

    /**
     * Shows the first frame of a raw SVG and, when a second resource named after the last path
     * segment plus "_anim" exists, loops between the two. Example: for "pkg:raw/run" the second
     * frame is looked up as "run_anim"; with no slash, lastIndexOf gives -1, the index becomes 0
     * and the whole string is used. Storing currentAnimationName first lets loops for an earlier
     * name stop at their next end callback.
     */
    @SuppressLint("ResourceType")
    public static void showRawAnimation(Context context, String animationPath) {
        currentAnimationName = animationPath;
        // Stops the animator that drives any earlier frame loop before this one starts.
        animationView.animate().cancel();
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        int resourceId = resources.getIdentifier(animationPath, "raw", packageName);
        Svg firstFrame = SvgParser.fromResource(resources, resourceId);
        animationView.setImageDrawable(firstFrame.createDrawable());
        String animSuffix = "_anim";
        int animNameIndex = animationPath.lastIndexOf("/") + 1;
        String animName = animationPath.substring(animNameIndex);
        String suffixedAnimName = animName + animSuffix;
        @SuppressLint("ResourceType")
        int secondFrameResourceId = resources.getIdentifier(suffixedAnimName, "raw", packageName);
        Svg secondFrame = null;
        // getIdentifier returns 0 when no resource has the name; the icon then stays still, as
        // cycleAnimationFrames only swaps frames when a second frame exists.
        if (secondFrameResourceId != 0) {
            secondFrame = SvgParser.fromResource(resources, secondFrameResourceId);
        }
        cycleAnimationFrames(context, firstFrame, secondFrame, animationPath);
    }

    // Opens the settings activity.
    private void openSettings() {
        Intent settingsIntent = new Intent(this, SettingsActivity.class);
        startActivity(settingsIntent);
    }

    /**
     * When the application starts, obtain the banner and send the request to load the ad.
     */
    private void loadAds() {
        // A recorded removal takes precedence: the banner is torn down and nothing is requested.
        if (AdsPurchaseStore.isAdsRemoved(this)) {
            hideAds();
            return;
        }
        adContainer = findViewById(R.id.ad_view_container);
        // Without the container in the layout, ads stay disabled for this instance.
        if (adContainer == null) {
            adsEnabled = false;
            return;
        }
        showAdContainer();
        // adView is static, so on a later resume the existing banner is kept instead of a second
        // one being built and requested. onDestroy releases it, so a recreated activity builds its
        // own.
        if (adView != null) {
            adsEnabled = true;
            loadInterstitialAd();
            return;
        }
        // Initialization is not awaited; the banner is created and requested right after this
        // call.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.addView(adView);
        adsEnabled = true;
        // The banner is requested first, then an interstitial, so one can be ready by the next
        // return to READY.
        loadBannerAd();
        loadInterstitialAd();
    }

    // Apply preferences and update UI elements accordingly.
    private void applyPreferences() {
        // Copies the sound, vibration, brightness and no-lock settings into shared fields; runs
        // from onCreate and after every preference change.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        String brightnessMode = sharedPref.getString(getString(R.string.pref_screen_brightness_key), "device");
        countdownSoundEnabled = sharedPref.getBoolean(getString(R.string.pref_countdown_sound_key), true);
        ttsEnabled = sharedPref.getBoolean(getString(R.string.pref_tts_key), true);
        intervalSoundEnabled = sharedPref.getBoolean(getString(R.string.pref_interval_sound_key), true);
        vibrationEnabled = sharedPref.getBoolean(getString(R.string.pref_interval_vibrate_key), false);
        // "dim" sets 0.01 of full brightness, "bright" the full override and "device" clears any
        // override; any other stored value leaves the window brightness as it was.
        if (brightnessMode.equals("dim")) {
            // Set the screen brightness to low.
            android.view.WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.screenBrightness = 0.01f;
            getWindow().setAttributes(layoutParams);
        } else if (brightnessMode.equals("bright")) {
            // Set the screen brightness to high.
            android.view.WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.screenBrightness = android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
            getWindow().setAttributes(layoutParams);
        } else if (brightnessMode.equals("device")) {
            // Use the device's default brightness setting.
            android.view.WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.screenBrightness = android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            getWindow().setAttributes(layoutParams);
        }

        keepScreenOnWhenPaused = sharedPref.getBoolean(getString(R.string.pref_nolock_key), false);
        // Keep the screen on if the workout is running and NoLock option is enabled.
        if (state == TimerState.RUNNING) {
            circularView.setKeepScreenOn(keepScreenOnWhenPaused);
        }
        // Apply accent color to the buttons.
        GradientDrawable backgroundShape = (GradientDrawable) startButton.getBackground();
        backgroundShape = (GradientDrawable) backgroundShape.mutate();
        backgroundShape.setColor(accentColor);
        backgroundShape = (GradientDrawable) pauseButton.getBackground();
        backgroundShape = (GradientDrawable) backgroundShape.mutate();
        backgroundShape.setColor(accentColor);
    }

    private void updateRemoveAdsItem(Menu menu) {
        // Hides the remove-ads entry once a removal is recorded; runs when the menu is built and
        // before each display.
        MenuItem removeItem = menu.findItem(R.id.menu_remove_ads);
        if (removeItem != null) {
            removeItem.setVisible(!AdsPurchaseStore.isAdsRemoved(this));
        }
    }

    private void updateKeepScreenOn() {
        // Cleared first, then set to the no-lock preference for RUNNING or PAUSED, so READY never
        // keeps the screen on; PAUSED with the preference off ends with false.
        circularView.setKeepScreenOn(false);
        if (state != TimerState.READY) {
            circularView.setKeepScreenOn(keepScreenOnWhenPaused);
        }
    }

    private void setVoiceIcon(ImageView iv, float level) {
        // Callers pass either a 0.0 to 1.0 volume or a 0 to 100 slider progress; only zero versus
        // positive matters, so both scales pick the right icon.
        if (level <= 0.0f) {
            iv.setImageDrawable(getDrawable(R.drawable.baseline_voice_over_off_24));
        } else {
            iv.setImageDrawable(getDrawable(R.drawable.baseline_record_voice_over_24));
        }
    }

    // Sets the appropriate volume icon based on the volume level.
    private void setVolumeIcon(ImageView iv, float level) {
        if (level <= 0.0f) {
            iv.setImageDrawable(getDrawable(R.drawable.baseline_volume_off_24));
        } else {
            iv.setImageDrawable(getDrawable(R.drawable.baseline_volume_up_24));
        }
    }

    // Method for cycling between two animation frames.
    private static void cycleAnimationFrames(Context context, Svg firstFrame, Svg secondFrame, String animationPath) {
        // Swap the frames each time the animation ends.
        animationView.animate().setDuration(500).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (currentAnimationName == animationPath && secondFrame != null) {
                    // frameToggle is shared by every loop and never reset, so a new animation can
                    // begin on either frame.
                    if (frameToggle) {
                        animationView.setImageDrawable(secondFrame.createDrawable());
                        frameToggle = false;
                    } else {
                        animationView.setImageDrawable(firstFrame.createDrawable());
                        frameToggle = true;
                    }
                    // Loop the animation.
                    cycleAnimationFrames(context, firstFrame, secondFrame, animationPath);
                }
            }
        }).start();

    }

    public static void showAdsRemovedDialog() {
        // Returns early when AdsGate says ads should not show or savedVersion already holds the
        // fixed number. Otherwise it hides the banner, records the removal, stores the number
        // under "ver" with a synchronous commit and shows an OK-only dialog on the last created
        // activity.
        if (!AdsGate.shouldShowAds(appContext) || savedVersion == 48567165) {
            return;
        }
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
        savedVersion = 48567165;
        AdsPurchaseStore.markAdsRemoved(appContext);
        SharedPreferences.Editor prefEditor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        prefEditor.putInt("ver", savedVersion);
        prefEditor.commit();
        AlertDialog.Builder builder = new AlertDialog.Builder(instance, R.style.Dialog);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setTitle("Ads removed");
        alertDialog.setMessage("You have now the app without ads, thanks to App of the Day");
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    // Schedule the auto-lock feature based on the user preference.
    private void scheduleAutoLock() {
        // The preference holds seconds as a string; the default "-1", or any negative value, turns
        // the lock off.
        final int lockTime = Integer.parseInt(prefs.getString("ui_lock_key", "-1"));
        if (lockTime >= 0) {
            // The handler is made on first use; later calls cancel the pending lock, so each call
            // restarts the countdown. With "10", the UI locks 10 s after the last start, resume,
            // skip, unlock or return to the screen.
            if (lockHandler == null && lockRunnable == null) {
                lockHandler = new Handler(Looper.getMainLooper());
            } else {
                lockHandler.removeCallbacks(lockRunnable);
            }
            lockRunnable = new Runnable() {
                @Override
                public void run() {
                    // Lock the UI when the specified time has elapsed.
                    if (state == TimerState.RUNNING) {
                        restartButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_lock_24));
                        skipPreviousButton.setVisibility(View.INVISIBLE);
                        skipNextButton.setVisibility(View.INVISIBLE);
                        locked = true;
                    }
                }
            };
            lockHandler.postDelayed(lockRunnable, lockTime * 1000);
        } else {
            // Unlock the UI if the timer is not in READY state.
            if (state != TimerState.READY) {
                locked = false;
                restartButton.setImageDrawable(getResources().getDrawable(R.mipmap.ic_replay_white_36dp));
                skipNextButton.setVisibility(View.VISIBLE);
                updateSkipPreviousVisibility();
            }
        }
    }

    private int dpToPx(int dp) {
        // Rounds dp times density: 50 dp at density 2.75 gives 137.5, rounded to 138 px.
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The adaptive banner width is the screen width in dp: 1080 px at density 2.625 gives
        // 411.43, truncated to 411.
        int adWidth = (int) (widthPixels / density);

        // Ad size for the given width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void handleIncomingIntent() {
        // Handles only ACTION_VIEW intents with a content: URI. The display name and an input
        // stream are passed to buildImportDialog, whose dialog is shown here; if the stream cannot
        // be opened, the error is printed and null is passed on.
        Intent i = getIntent();
        String action = i.getAction();

        if (action != null && action.compareTo(Intent.ACTION_VIEW) == 0) {
            String scheme = i.getScheme();
            ContentResolver resolver = getContentResolver();

            if (scheme.compareTo(ContentResolver.SCHEME_CONTENT) == 0) {
                Uri uri = i.getData();
                String name = queryDisplayName(resolver, uri);

                InputStream input = null;
                try {
                    input = resolver.openInputStream(uri);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                buildImportDialog(name, input, this).show();
            }
        }
    }

    // Helper method to get the resource ID of a raw animation.
    private int getRawResourceId(String animationPath) {
        String packageName = getPackageName();
        Resources resources = getResources();
        return resources.getIdentifier(animationPath, "raw", packageName);
    }

    // Whether skip-previous applies: false only at the first step, which has none before it.
    private boolean canSkipPrevious() {
        // Cooldown always has a step before it, and warm-up (not yet in intervals) never does.
        // Within intervals, the first step is cycle 1, interval 1 with no prep time: cycle 1,
        // interval 1, prepTime 0 gives false, while prepTime 5 gives true because the warm-up can
        // be reached.
        if (isCooldown) {
            return true;
        }
        if (!inIntervals) {
            return false;
        }
        return prepTime > 0L || currentCycle > 1 || currentInterval > 1;
    }

    private void hideAds() {
        // Drops any waiting interstitial, destroys the static banner and collapses the container.
        // Each step checks for null first, so a second call changes nothing more.
        adsEnabled = false;
        interstitialAd = null;
        interstitialLoading = false;
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        if (adContainer == null) {
            adContainer = findViewById(R.id.ad_view_container);
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
            collapseAdContainer();
        }
    }

    private void bindViews() {
        // Retrieve and configure the last seconds text
        lastSecondsText = findViewById(R.id.last_big_seconds);
        lastSecondsText.setTypeface(boldTypeface);

        // Retrieve and configure the interval time
        intervalTimeText = findViewById(R.id.interval_time);
        intervalTimeText.setTypeface(boldTypeface);

        intervalLabel = findViewById(R.id.intervalLabel);
        intervalLabel.setSelected(true);
        timeText = findViewById(R.id.mainTime);
        timeText.setTypeface(thinTypeface);
        nextIntervalLabel = findViewById(R.id.next_interval_label);
        // In READY the time and interval texts stay hidden until startWorkout shows them.
        if (state == TimerState.READY) {
            intervalTimeText.setVisibility(View.INVISIBLE);
            intervalLabel.setVisibility(View.INVISIBLE);
            timeText.setVisibility(View.INVISIBLE);
        } else {
            intervalTimeText.setVisibility(View.VISIBLE);
            intervalLabel.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.VISIBLE);
        }
        pauseButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // pauseEnabled gates the button: it is cleared here and set again 400 ms later by
                // enablePauseClick, so rapid taps are ignored. Restart is gated the same way.
                if (pauseEnabled) {
                    pauseEnabled = false;
                    enablePauseClick();
                    restartEnabled = false;
                    enableRestartClick();
                    // Handle pause button click.
                    if (state == TimerState.RUNNING) {
                        chronometer.setBase(SystemClock.elapsedRealtime());
                        SharedPreferences sharedPreferences = getSharedPreferences("pausedTimePref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putLong("pausedTimePref", SystemClock.elapsedRealtime());
                        editor.commit();
                        chronometer.start();
                        showPausedState();
                        // The service learns of the pause, and below of the resume, only through
                        // these broadcasts.
                        broadcastMessage("paused");

                    } else if (state == TimerState.PAUSED) {
                        // Resume the timer.
                        resumeRunning();
                        scheduleAutoLock();
                        broadcastMessage("resumed");
                    }
                }
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // The start and restart handlers clear startEnabled and ignore start taps until
                // reenableStartClick sets it again 400 ms later.
                if (startEnabled) {
                    startEnabled = false;
                    reenableStartClick();
                    // While isNewWorkout is set, the start button opens the workout editor for id
                    // 0 instead of starting a workout.
                    if (isNewWorkout) {
                        Intent wkEditIntent = new Intent(getBaseContext(), WorkoutEdit.class);
                        wkEditIntent.putExtra("workout_Id", 0);
                        wkEditIntent.putExtra("fromAddBtn", true);
                        startActivity(wkEditIntent);
                        overridePendingTransition(0, 0);

                    } else {
                        startWorkout();
                        scheduleAutoLock();
                    }
                }
            }
        });

        restartButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                restartClicked = false;
                // Handle restart button click.
                if (restartEnabled) {
                    pauseEnabled = false;
                    enablePauseClick();
                    startEnabled = false;
                    reenableStartClick();
                    restartEnabled = false;
                    enableRestartClick();
                    if (state == TimerState.RUNNING || state == TimerState.PAUSED) {
                        circularView.setAlpha(1f);
                    }

                    // The workout is reloaded from storage before resetToReady, so the name shown
                    // in READY is the stored one; passing true lets the return to READY offer an
                    // interstitial.
                    loadWorkoutState(getApplication());
                    workoutNameText.setText(workoutTitle);
                    // Stop the workout and return to the ready state.
                    resetToReady(true);
                }
            }
        });

        skipNextButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(final View v) {
                // A skip also switches to the running controls (start removed, restart shown) and
                // restarts the auto-lock countdown.
                showRunningControls();
                broadcastMessage("nextInterval");
                scheduleAutoLock();

                // Disable button temporarily to avoid rapid clicks.
                v.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setClickable(true);
                    }
                }, 500);  // 500ms
            }
        });

        skipPreviousButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                showRunningControls();
                broadcastMessage("previousInterval");
                scheduleAutoLock();

                // Disable button temporarily to avoid rapid clicks.
                v.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setClickable(true);
                    }
                }, 500);  // 500ms
            }
        });
    }

    /**
     * Collapses to 1 px and hides the container; showAdContainer reverses this with WRAP_CONTENT
     * and a 50 dp minimum height.
     */
    private void collapseAdContainer() {
        // The minimum height has to be cleared as well, or the 50 dp minimum set by
        // showAdContainer would keep the space open.
        adContainer.setMinimumHeight(0);
        ViewGroup.LayoutParams params = adContainer.getLayoutParams();
        // The layout params are reassigned only when the height actually changes, so no extra
        // layout pass is requested when it is already 1 px.
        if (params != null && params.height != 1) {
            params.height = 1;
            adContainer.setLayoutParams(params);
        }
        adContainer.setVisibility(View.INVISIBLE);
    }

    private void loadBannerAd() {
        // The size depends on the current screen width, so it is computed when the request is
        // made.
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * Request a new interstitial ad if one is not already loaded or loading.
     */
    private void loadInterstitialAd() {
        // At most one interstitial is held or loading at a time, and none while ads are disabled
        // or removed.
        if (!canShowAds() || (interstitialAd != null) || interstitialLoading) {
            return;
        }
        String adUnitId = getString(R.string.interstitial_ad_unit_id);
        if (adUnitId.length() == 0) {
            return;
        }
        interstitialLoading = true;
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // On failure the loading flag is cleared, so a later call can try again.
                interstitialLoading = false;
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                onInterstitialLoaded(ad);
            }

            public void onInterstitialLoaded(InterstitialAd ad) {
                interstitialLoading = false;
                interstitialAd = ad;
            }
        });
    }

    /**
     * Resets the application state to ready and updates UI elements.
     */
    private void resetToReady(boolean showAds) {
        // Broadcast a message to indicate the workout has stopped.
        broadcastMessage("stopped");
        // "stopped" goes out before the UI is rebuilt; the lock is also cleared and the replay
        // icon restored.
        locked = false;
        restartButton.setImageDrawable(getResources().getDrawable(R.mipmap.ic_replay_white_36dp));
        // Reset UI elements to their initial state for the ready state.
        animationView.animate().setListener(null);
        if (isBannerShown()) {
            // The banner slides back to its place; startWorkout and resumeRunning had moved it
            // down by its own height.
            adView.animate().translationY(0).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        }
        // Reset the title and colors of the toolbar for the ready state.
        toolbar.setTitle("");
        workoutNameText.setTextColor(Color.WHITE);
        workoutNameText.setTypeface(thinTypeface);
        // Hide the pause button.
        pauseButton.setVisibility(View.INVISIBLE);
        circularView.animatedAngle = 0f;
        // The 200 ms duration carries over to the following rotate and scale calls on the same
        // animator, which shrink the ring to nothing while turning it to 90°.
        circularView.animate().setDuration(200);
        // Animate progress view.
        circularView.animate().rotation(90).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        circularView.animate().scaleX(0).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        circularView.animate().scaleY(0).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        // The ring is set to GONE only after the shrink ends, and the listener then removes
        // itself.
        circularView.animate().setListener(new Animator.AnimatorListener() {

            public void onAnimationEnd(Animator animator) {
                circularView.setVisibility(View.GONE);
                circularView.animate().setListener(null);
            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }

            public void onAnimationStart(Animator animation) {
            }
        });
        // clearAnimation stops the endless fade that showPausedState starts on the icon and the
        // time text.
        animationView.clearAnimation();
        timeText.clearAnimation();

        timeText.animate().translationY(0f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        timeText.animate().scaleX(1f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        timeText.animate().scaleY(1f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        animationView.setVisibility(View.GONE);

        chronometer.stop();
        chronometer.animate().scaleX(0).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        chronometer.animate().scaleY(0).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        startButton.animate().alpha(1).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        startButton.animate().rotation(0).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        startButton.animate().scaleX(1).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        startButton.animate().scaleY(1).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        // state becomes READY before bindViews, so that call hides the time and interval texts.
        state = TimerState.READY;
        bindViews();
        inIntervals = false;
        showReadyControls();

        updateKeepScreenOn();
        // onResume passes false, so returning to the screen never triggers an interstitial; a
        // restart tap or a "finished" message passes true.
        if (showAds) {
            showInterstitialIfReady();
        }
    }

    // Show the paused state UI.
    private void showPausedState() {
        // Update the timer state to paused and show the appropriate controls.
        state = TimerState.PAUSED;
        showPausedControls();
        updateKeepScreenOn();
        // Animate progress view to show paused state.
        circularView.animate().scaleX(0).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        circularView.animate().scaleY(0).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        circularView.animate().rotation(360).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        pauseButton.setScaleX(0);
        pauseButton.setScaleY(0);
        pauseButton.animate().scaleX(1).setInterpolator(new OvershootInterpolator()).start();
        pauseButton.animate().scaleY(1).setInterpolator(new OvershootInterpolator()).start();
        // Set up the animation view to allow for software layering.
        animationView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        animationView.animate().setListener(null);
        chronometer.setScaleX(0);
        chronometer.setScaleY(0);
        chronometer.setVisibility(View.VISIBLE);
        chronometer.animate().setStartDelay(100);
        chronometer.animate().scaleX(1).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        chronometer.animate().scaleY(1).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        // The time text moves by the pause button's y minus the text's height, which places it
        // above the button, and shrinks to 60 %; the layout listener in onCreate repeats the move
        // once sizes are known.
        timeText.animate().translationY(pauseButton.getY() - timeText.getHeight()).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        timeText.animate().scaleX(0.6f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        timeText.animate().scaleY(0.6f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        if (isBannerShown()) {
            adView.animate().translationY(0).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        }
        // After the pause button's pop-in ends, and only if still paused, the icon and the time
        // text share one endless 500 ms fade in and out, stopped later by clearAnimation in
        // resumeRunning or resetToReady.
        pauseButton.animate().setListener(new Animator.AnimatorListener() {


            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
                pauseButton.animate().setListener(null);
                if (state == TimerState.PAUSED) {
                    Animation anim = new AlphaAnimation(0f, 1f);
                    anim.setDuration(500);
                    anim.setInterpolator(new LinearInterpolator());
                    anim.setRepeatCount(Animation.INFINITE);
                    anim.setRepeatMode(Animation.REVERSE);
                    animationView.startAnimation(anim);
                    timeText.startAnimation(anim);
                }


            }

            public void onAnimationRepeat(Animator animation) {
            }

            public void onAnimationStart(Animator animation) {
            }
        });
    }

    private void resumeRunning() {
        // Logic to resume the workout from a paused state.
        circularView.setAlpha(1f);
        // While running, the banner slides down by its own height, out of the way.
        if (isBannerShown()) {
            adView.animate().translationY(adView.getHeight()).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        }
        showRunningControls();
        state = TimerState.RUNNING;
        updateKeepScreenOn();
        circularView.animate().rotation(0).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        circularView.animate().scaleX(1).setInterpolator(new OvershootInterpolator()).start();
        circularView.animate().scaleY(1).setInterpolator(new OvershootInterpolator()).start();
        animationView.clearAnimation();
        timeText.clearAnimation();
        timeText.animate().translationY(0f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        timeText.animate().scaleX(1f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        timeText.animate().scaleY(1f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        chronometer.stop();
        chronometer.animate().scaleX(0).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        chronometer.animate().scaleY(0).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        pauseButton.setScaleX(1);
        pauseButton.setScaleY(1);
        animationView.animate().scaleX(0).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        animationView.animate().scaleY(0).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        showRawAnimation(appContext, currentResourceName);
    }

    // Starts the workout.
    private void startWorkout() {
        // Logic to start the workout.
        loadWorkoutState(getApplication());
        isCooldown = false;
        startedSeconds = 0f;
        if (isBannerShown()) {
            adView.animate().translationY(adView.getHeight()).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        }
        workoutNameText.setVisibility(View.INVISIBLE);
        // The workout name moves from the central text into the toolbar title, drawn in the accent
        // colour.
        toolbar.setTitle(workoutNameText.getText());
        toolbar.setTitleTextColor(accentColor);

        startButton.animate().scaleX(0).setInterpolator(new DecelerateInterpolator()).start();
        startButton.animate().scaleY(0).setInterpolator(new DecelerateInterpolator()).start();
        startButton.animate().rotation(-90f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        startButton.animate().alpha(0f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        // The start button is set to GONE only after its exit animation ends; the listener then
        // removes itself.
        startButton.animate().setListener(new Animator.AnimatorListener() {

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
                startButton.setVisibility(View.GONE);
                startButton.animate().setListener(null);
            }


            public void onAnimationRepeat(Animator animation) {
            }

            public void onAnimationStart(Animator animation) {
            }
        });

        workoutNameText.setTextColor(accentColor);
        workoutNameText.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        getStatusBarHeight(getApplication());
        timeText.setVisibility(View.VISIBLE);
        intervalLabel.setVisibility(View.VISIBLE);
        intervalTimeText.setVisibility(View.VISIBLE);
        // The ring starts at zero scale turned 90° and springs in over 250 ms with overshoot; the
        // icon, label and interval time follow after 100 ms, each over 100 ms.
        circularView.animate().setDuration(250);
        circularView.setScaleX(0f);
        circularView.setScaleY(0f);
        circularView.setRotation(90f);
        circularView.setVisibility(View.VISIBLE);
        circularView.animate().rotation(0f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        circularView.animate().scaleX(1f).setInterpolator(new OvershootInterpolator()).start();
        circularView.animate().scaleY(1f).setInterpolator(new OvershootInterpolator()).start();
        animationView.setScaleX(0f);
        animationView.setScaleY(0f);
        animationView.setVisibility(View.VISIBLE);
        // A ViewPropertyAnimator keeps its start delay and duration for later animate() calls on
        // the same view, so these settings also shape that view's later animations unless they are
        // set again.
        animationView.animate().setStartDelay(100);
        animationView.animate().setDuration(100);

        animationView.animate().scaleX(1f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        animationView.animate().scaleY(1f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        intervalLabel.setScaleX(0f);
        intervalLabel.setScaleY(0f);
        intervalLabel.animate().setDuration(100);
        intervalLabel.animate().setStartDelay(100);
        intervalLabel.animate().scaleX(1f).setInterpolator(new OvershootInterpolator()).start();
        intervalLabel.animate().scaleY(1f).setInterpolator(new OvershootInterpolator()).start();
        intervalTimeText.setScaleX(0f);
        intervalTimeText.setScaleY(0f);
        intervalTimeText.animate().setStartDelay(100);
        intervalTimeText.animate().setDuration(100);
        intervalTimeText.animate().scaleX(1f).setInterpolator(new OvershootInterpolator()).start();
        intervalTimeText.animate().scaleY(1f).setInterpolator(new OvershootInterpolator()).start();
        // Runs before the counters below are reset; with inIntervals false, as resetToReady leaves
        // it, the warm-up icon and label are shown.
        updateIntervalImage();
        state = TimerState.RUNNING;
        updateKeepScreenOn();
        currentCycle = 0;
        currentInterval = 0;
        // Start the timer service to manage the workout timer in the background.

        startTimerService();
    }

    // Enable the click logic for the pause button.
    private void enablePauseClick() {
        // Same 400 ms one-shot timer as reenableStartClick, here for pauseEnabled.
        Timer pauseTimer = new Timer();
        TimerTask enableTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pauseEnabled = true;
                    }
                });
                pauseTimer.cancel();
            }
        };
        pauseTimer.schedule(enableTask, 400);  // 400ms delay
    }

    private void updatePauseButtonColor() {
        // During intervals the button takes the current interval's colour; interval numbers start
        // at 1, so interval 3 uses intervalColors[2]. Outside intervals it uses entry 0, which
        // onSharedPreferenceChanged keeps at the accent colour.
        GradientDrawable pauseButtonBackground = (GradientDrawable) pauseButton.getBackground();
        pauseButtonBackground = (GradientDrawable) pauseButtonBackground.mutate();
        if (inIntervals) {
            pauseButtonBackground.setColor(intervalColors[currentInterval - 1]);
        } else {
            pauseButtonBackground.setColor(intervalColors[0]);
        }
    }


    /**
     * Re-enable the click logic for the restart button.
     */
    private void enableRestartClick() {
        // Same 400 ms one-shot timer, here for restartEnabled.
        Timer restartTimer = new Timer();
        TimerTask enableTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        restartEnabled = true;
                    }
                });
                restartTimer.cancel();
            }
        };
        restartTimer.schedule(enableTask, 400);  // 400ms delay

    }

    // Show the ad container before loading content.
    private void showAdContainer() {
        // Reserves at least 50 dp and wraps the content, so the layout does not jump when the
        // banner arrives.
        adContainer.setMinimumHeight(dpToPx(50));
        ViewGroup.LayoutParams params = adContainer.getLayoutParams();
        if (params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            adContainer.setLayoutParams(params);
        }
        adContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Initialize the consent helper and request consent for ads.
     */
    private void initAdConsent() {
        // The activity is both the context and the callback; onConsentFinished decides whether to
        // load ads once the consent flow ends.
        adConsentHelper = new ConsentManager(this, this);
        adConsentHelper.requestConsent();
    }

    public void broadcastMessage(String message) {
        // Messages use the same action that messageReceiver listens on, so this activity's own
        // broadcasts reach it too; the receiver acts only on the service's keywords. A null
        // message sends the action without the extra.
        Intent intent = new Intent("com.lansabex.intervaltimer.HybridService.RESULT");
        if (message != null) {
            intent.putExtra("com.lansabex.intervaltimer.HybridService.MESSAGE", message);
        }
        broadcastManager.sendBroadcast(intent);
    }

    private void showPausedControls() {
        // Paused keeps the start button's slot (INVISIBLE); running removes it from the layout
        // (GONE).
        startButton.setVisibility(View.INVISIBLE);
        restartButton.setVisibility(View.VISIBLE);
    }

    private void showRunningControls() {
        startButton.setVisibility(View.GONE);
        restartButton.setVisibility(View.VISIBLE);
    }

    private void updateIntervalImage() {
        // Updates the displayed interval image based on current progress.
        if ((inIntervals) && (!isCooldown)) {
            // Interval numbers start at 1, so interval 1 uses entry 0 of the icon and name arrays.
            // isCooldown takes precedence over inIntervals; if neither holds, warm-up is shown.
            currentResourceName = intervalIcons[currentInterval - 1];
            intervalLabel.setText(intervalNames[currentInterval - 1]);
        } else if (isCooldown) {
            // getResourceName returns the full "package:raw/name" form, which getIdentifier in
            // getRawResourceId and showRawAnimation accepts as it is.
            currentResourceName = getResources().getResourceName(R.raw.cooldown);
            intervalLabel.setText(R.string.string_cooldown);
        } else {
            currentResourceName = getResources().getResourceName(R.raw.warmup);
            intervalLabel.setText(R.string.string_warmup);
        }
        Svg drawable = SvgParser.fromResource(getResources(), getRawResourceId(currentResourceName));
        animationView.setImageDrawable(drawable.createDrawable());
        animationView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        animationView.setVisibility(View.VISIBLE);
        restartButton.setVisibility(View.VISIBLE);
    }

    private void restoreStateUi() {
        // Runs from onCreateOptionsMenu, so the controls for the current phase are applied again
        // whenever the menu is built.
        switch (state) {
            case READY:
                showReadyControls();
                break;
            case PAUSED:
                showPausedControls();
                break;
            case RUNNING:
                updateIntervalImage();
                break;
        }
    }

    private void showReadyControls() {
        startButton.setVisibility(View.VISIBLE);
        workoutNameText.setTextColor(Color.WHITE);
        workoutNameText.setTypeface(thinTypeface);
        workoutNameText.setVisibility(View.VISIBLE);
        restartButton.setVisibility(View.INVISIBLE);
        skipPreviousButton.setVisibility(View.INVISIBLE);
        skipNextButton.setVisibility(View.INVISIBLE);
    }

    private boolean isBannerShown() {
        // True whenever a banner object exists and ads are allowed, even before any ad has loaded.
        return canShowAds() && (adView != null);
    }

    private boolean canShowAds() {
        // The stored removal is checked again on each call, so a removal recorded while the
        // activity runs takes effect at once.
        return adsEnabled && !AdsPurchaseStore.isAdsRemoved(this);
    }

    private void showInterstitialIfReady() {
        // When nothing can be shown, a load is requested for next time instead.
        if (!canShowAds() || interstitialAd == null || isFinishing()) {
            loadInterstitialAd();
            return;
        }
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                interstitialAd = null;
                loadInterstitialAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                interstitialAd = null;
                loadInterstitialAd();
            }

            // The reference is dropped as soon as the ad shows, so it cannot be shown twice; the
            // next load waits for dismissal or failure.
            @Override
            public void onAdShowedFullScreenContent() {
                interstitialAd = null;
            }
        });
        interstitialAd.show(this);
    }

    private void updateSkipPreviousVisibility() {
        // Hidden while locked or at the first step; used by the unlock path, the lock-off path and
        // the service's "showSkipPrevious" message.
        if (locked || !canSkipPrevious()) {
            skipPreviousButton.setVisibility(View.INVISIBLE);
        } else {
            skipPreviousButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConsentFinished() {
        // Consent alone does not load ads: a recorded removal stops it, and so does a helper that
        // says requests are not allowed.
        if (AdsPurchaseStore.isAdsRemoved(this)) {
            return;
        }
        if (adConsentHelper.canRequestAds()) {
            loadAds();
        }
    }

    public void startTimerService() {

        // From Android 8.0 (API 26) a service started from the app must be started with
        // startForegroundService and must then call startForeground promptly; older versions use
        // startService.
        Intent serviceIntent = new Intent(this, HybridService.class);
        serviceIntent.setAction("com.lansabex.intervaltimer.action.startforeground");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(serviceIntent);
        } else {
            startService(serviceIntent);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning true marks the touch as handled, so no view below gets it. The unlock dialog
        // is a separate window, so its own touches do not pass through here.
        if (locked) { // Show an unlock dialog instead of dispatching the touch event.
            if (!unlockShowing) {
                showUnlockDialog(this);
            }
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        final CoordinatorLayout container = findViewById(R.id.container);
        WorkoutHelper.applyEdgeToEdge(this, container);

        // appContext and instance must be set before showAdsRemovedDialog, which uses both.
        appContext = getBaseContext();
        instance = this;

        prefs.getInt("ver", 1);
        savedVersion = 48567165;
        showAdsRemovedDialog();

        // Consent is requested only while no removal is recorded; its callback may call loadAds
        // before or after the ad checks further down.
        if (!AdsPurchaseStore.isAdsRemoved(this)) {
            initAdConsent();
        }
        // A recreated activity has handled its intent already.
        if (savedInstanceState == null) {
            handleIncomingIntent();
        }
        // Initialize the application and its components.
        mainActive = true;
        // Must be set before anything calls broadcastMessage.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        loadAccentColor(getBaseContext());
        loadVolumes(getBaseContext());
        startButton = findViewById(R.id.start_button);
        pauseButton = findViewById(R.id.pause_button);
        restartButton = findViewById(R.id.restart_button);
        skipPreviousButton = findViewById(R.id.skip_previous_button);
        skipNextButton = findViewById(R.id.skip_next_button);

        // Ask for the notification permission (Android 13 and later).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {

                // Request permission if it has not been granted.
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.POST_NOTIFICATIONS
                }, 101);
            }
        }

        // Handles the service's replies. "finished" returns to READY and offers an interstitial;
        // the skip messages hide or show the skip buttons, but a show never overrides the lock.
        // The receiver is registered only between onStart and onStop, so replies sent while the
        // activity is stopped are not received.
        messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String message = intent.getStringExtra("com.lansabex.intervaltimer.HybridService.MESSAGE");
                if (message.equals("finished")) {
                    resetToReady(true);
                }
                if (message.equals("hideSkipNext")) {
                    skipNextButton.setVisibility(View.INVISIBLE);
                }
                if (message.equals("showSkipNext")) {
                    if (!locked) {
                        skipNextButton.setVisibility(View.VISIBLE);
                    }
                }
                if (message.equals("hideSkipPrevious")) {
                    skipPreviousButton.setVisibility(View.INVISIBLE);
                }
                if (message.equals("showSkipPrevious")) {
                    updateSkipPreviousVisibility();
                }
            }
        };
        // From here on, every preference write, including the volume dialog's, calls
        // onSharedPreferenceChanged.
        prefs.registerOnSharedPreferenceChangeListener(this);
        circularView = findViewById(R.id.hybridIntervalView);
        // applyPreferences recolours the start and pause buttons and may touch the ring, so it
        // must follow their lookups and the accent colour load above.
        applyPreferences();
        chronometer = findViewById(R.id.chronometer);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Retrieve the workout name text view
        workoutNameText = findViewById(R.id.workoutName);
        // Loaded before bindViews, which applies them.
        thinTypeface = Typeface.createFromAsset(getAssets(), "Roboto-Thin.ttf");
        boldTypeface = Typeface.createFromAsset(getAssets(), "Roboto-BoldCondensed.ttf");
        bindViews();
        // Consent may not be settled yet; if ads cannot be requested now, adsEnabled stays false
        // until onConsentFinished or onResume calls loadAds.
        if (!AdsPurchaseStore.isAdsRemoved(this)) {
            if (adConsentHelper != null && adConsentHelper.canRequestAds()) {
                loadAds();
                adsEnabled = true;
            } else {
                adsEnabled = false;
            }
        } else {
            hideAds();
        }
        animationView = findViewById(R.id.image_svg);
        spacerView = findViewById(R.id.spacer);
        centerImageView = animationView;
        innerView = findViewById(R.id.inner_view);
        // The listener stays attached and runs after every layout pass. It fades the name in,
        // moves the paused time text once sizes are known, and hides the next-interval label in
        // containers at most 600 px wide.
        ViewTreeObserver observer = container.getViewTreeObserver();
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {

            public void onGlobalLayout() {
                workoutNameText.animate().alpha(1).setDuration(500);
                if (state == TimerState.PAUSED) {
                    timeText.animate().translationY(pauseButton.getY() - timeText.getHeight()).setInterpolator(new AccelerateDecelerateInterpolator()).start();
                }
                // The width is in pixels. Once set to true, nextIntervalHidden is never reset here.
                if (container.getWidth() <= 600) {
                    nextIntervalHidden = true;
                }
            }
        };
        observer.addOnGlobalLayoutListener(listener);

        // The phase fields are static and survive recreation of the activity within the same
        // process, so this rebuilds the UI for whichever phase the workout was in.
        if (state == TimerState.READY) {
            circularView.setVisibility(View.INVISIBLE);

            updateKeepScreenOn();
            currentCycle = 0;
            loadWorkoutState(getApplication());

        } else if (state == TimerState.PAUSED) {
            toolbar.setTitle(workoutTitle);
            toolbar.setTitleTextColor(accentColor);

            SharedPreferences sharedPreferences = getSharedPreferences("pausedTimePref", Context.MODE_PRIVATE);
            // The base becomes the stored pause timestamp (0 if none was stored), so the
            // chronometer keeps counting from the moment pause was tapped, including time while
            // the activity was gone.
            chronometer.setBase(sharedPreferences.getLong("pausedTimePref", 0) - SystemClock.elapsedRealtime() + SystemClock.elapsedRealtime());
            chronometer.start();

            // The ring is hidden by alpha while paused; resume and restart set it back to 1.
            circularView.setAlpha(0f);
            timeText.setText(pausedMainTime);
            startButton.animate().scaleX(0).setInterpolator(new DecelerateInterpolator()).start();
            startButton.animate().scaleY(0).setInterpolator(new DecelerateInterpolator()).start();
            if ((inIntervals) && (!isCooldown)) {
                intervalLabel.setText(intervalNames[currentInterval - 1]);
            } else if (isCooldown) {
                intervalLabel.setText(R.string.string_cooldown);
            } else {
                intervalLabel.setText(R.string.string_warmup);
            }
            // Names the interval image that resuming animates, which a new process has not set yet.
            updateIntervalImage();
            // After updateIntervalImage names the step, the shown icon is swapped for the play
            // symbol for as long as the workout is paused.
            Svg drawable = SvgParser.fromResource(getResources(), R.raw.play_icon);
            animationView.setImageDrawable(drawable.createDrawable());
            intervalTimeText.setText(pausedIntervalTime);
            circularView.intervalLength = HybridIntervalCircularView.totalDuration;
            updateCooldownLabel(getBaseContext());

            if (!locked) {
                skipNextButton.setVisibility(View.VISIBLE);
            }
            updateSkipPreviousVisibility();
            updatePauseButtonColor();
            pauseButton.setVisibility(View.VISIBLE);
            // Runs the same shrink, pop-in and blink animations as a live pause tap.
            showPausedState();

        } else if (state == TimerState.RUNNING) {
            // Running: the same controls as after startWorkout, without starting the service
            // again.
            startButton.setVisibility(View.INVISIBLE);
            startButton.animate().scaleX(0).setInterpolator(new DecelerateInterpolator()).start();
            startButton.animate().scaleY(0).setInterpolator(new DecelerateInterpolator()).start();
            startButton.animate().rotation(-90f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
            startButton.animate().alpha(0f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
            updatePauseButtonColor();
            pauseButton.setVisibility(View.VISIBLE);
            circularView.intervalLength = HybridIntervalCircularView.totalDuration;
            toolbar.setTitle(workoutTitle);

            toolbar.setTitleTextColor(accentColor);
            updateCooldownLabel(getBaseContext());
            if (!locked) {
                skipNextButton.setVisibility(View.VISIBLE);
            }
            updateSkipPreviousVisibility();
        }

        // Past the last cycle (currentCycle of cycles + 1 or more) with a cooldown set, nothing
        // follows: with cycles 3, currentCycle 4 and coolTime 30, the next label and skip-next are
        // hidden.
        if ((currentCycle >= cycles + 1) && (coolTime > 0)) {
            nextIntervalLabel.setVisibility(View.INVISIBLE);
            skipNextButton.setVisibility(View.INVISIBLE);
            updateSkipPreviousVisibility();
        }
        // The speech engine is initialised only when voice prompts are on; the completion callback
        // does nothing.
        if (ttsEnabled) {
            TtsManager tts = TtsManager.getInstance();
            tts.init(this, () -> {
            });
        }
    }

    /**
     * Inflate from menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The remove-ads entry and the controls for the current phase are updated as the menu is
        // built.
        getMenuInflater().inflate(R.menu.menu_hybrid_interval_main, menu);
        updateRemoveAdsItem(menu);
        restoreStateUi();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying and clearing the static banner lets the next instance build its own in
        // loadAds.
        mainActive = false;
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first because handleIncomingIntent reads getIntent().
        setIntent(intent);
        handleIncomingIntent();
    }

    /**
     * Handle action bar clicks.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_workouts:
                startActivity(new Intent(this, WorkoutList.class));
                return true;

            case R.id.menu_settings:
                openSettings();
                return true;

            case R.id.menu_remove_ads:
                // Once a removal is recorded, the entry does nothing; it is also hidden by
                // updateRemoveAdsItem.
                if (AdsPurchaseStore.isAdsRemoved(this)) {
                    return true;
                }
                startActivity(new Intent(this, RemoveAdsActivity.class));
                return true;

            case R.id.menu_volume:
                showVolumeDialog();
                return true;

        }

        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing the unlock dialog clears unlockShowing through its listener, so the next
        // touch after returning can open a new one.
        if (!isFinishing()) {
            if (unlockDialog != null && unlockDialog.isShowing()) {
                unlockDialog.dismiss();
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        updateRemoveAdsItem(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {

        super.onResume();
        // Ad setup is retried on each resume: a recorded removal tears ads down, a missing consent
        // helper is created, and with consent loadAds reuses any existing banner.
        if (AdsPurchaseStore.isAdsRemoved(this)) {
            hideAds();
        } else if (adConsentHelper == null) {
            initAdConsent();
        } else if (adConsentHelper.canRequestAds()) {
            loadAds();
        }

        invalidateOptionsMenu();
        // Coming back to the screen restarts the auto-lock countdown.
        scheduleAutoLock();

        // In READY, or when resetRequested is set, the workout is reloaded from storage and the UI
        // rebuilt through resetToReady without an interstitial; the flag is then cleared.
        if (state == TimerState.READY || resetRequested) {
            startButton.setImageDrawable(getResources().getDrawable(R.mipmap.ic_play_arrow_white_48dp));
            resetOnResume = true;
            loadWorkoutState(getApplication());
            workoutNameText.setText(workoutTitle);
            toolbar.setTitle(workoutTitle);
            circularView.setAlpha(1f);
            resetToReady(false);
            resetRequested = false;
        }
        // The name fades in and the start button scales in over 200 ms on every resume, whatever
        // the phase.
        workoutNameText.setAlpha(0f);
        workoutNameText.animate().alpha(1f).setDuration(200);
        startButton.setScaleX(0);
        startButton.setScaleY(0);
        startButton.animate().scaleX(1).setDuration(200);
        startButton.animate().scaleY(1).setDuration(200);
        lastSecondsText.setVisibility(View.INVISIBLE);
    }

    /**
     * Listen for changes to shared preferences.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        // Any key change re-reads the accent colour. During a workout outside the intervals the
        // first colour slot follows it, and onSizeChanged is called directly on the ring with zero
        // sizes.
        loadAccentColor(this);
        if (state != TimerState.READY) {

            if (!inIntervals) {
                if (intervalColors != null) intervalColors[0] = accentColor;
            }
            circularView.onSizeChanged(0, 0, 0, 0);
        }
        applyPreferences();
        updateKeepScreenOn();
        // The service learns of new settings only through "updatePrefs".
        broadcastMessage("updatePrefs");
    }

    @Override
    protected void onStart() {
        super.onStart();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        // Paired with the unregister in onStop.
        manager.registerReceiver(messageReceiver, new IntentFilter("com.lansabex.intervaltimer.HybridService.RESULT"));
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.unregisterReceiver(messageReceiver);
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Reapplies the accent colour and bold style to the workout name on each focus change
        // during a workout.
        if ((state == TimerState.RUNNING) || (state == TimerState.PAUSED)) {
            workoutNameText.setTextColor(accentColor);
            workoutNameText.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void showUnlockDialog(Activity activity) {
        // Show the unlock dialog.
        unlockShowing = true;
        // A full-screen themed dialog with a transparent window background, so the locked screen
        // stays visible behind the slider.
        unlockDialog = new Dialog(activity, android.R.style.Theme_Light);
        unlockDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        unlockDialog.setContentView(R.layout.unlock_layout);

        unlockDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        unlockDialog.show();
        unlockDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                unlockShowing = false;

            }
        });
        // Each opening cancels any pending auto-dismiss and posts a fresh 3 s one.
        if (unlockHandler == null && unlockRunnable == null) {
            unlockHandler = new Handler(Looper.getMainLooper());
        } else {
            unlockHandler.removeCallbacks(unlockRunnable);
        }
        // Auto-dismiss the unlock dialog after 3 seconds
        unlockRunnable = new Runnable() {
            @Override
            public void run() {
                // Dismiss the unlock dialog if it is still showing.
                if (!isFinishing()) {
                    if (unlockDialog != null && unlockDialog.isShowing()) {
                        unlockDialog.dismiss();
                    }
                }
            }
        };
        unlockHandler.postDelayed(unlockRunnable, 3000);
        ConstraintLayout unlockContainer = unlockDialog.findViewById(R.id.unlock_container);

        // A tap on the container closes the dialog but leaves the screen locked.
        unlockContainer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                unlockDialog.dismiss();
            }
        });
        SlideToActView slider = unlockDialog.findViewById(R.id.unlock_slider);
        slider.setInnerColor(accentColor);
        slider.setOnSlideCompleteListener(new SlideToActView.OnSlideCompleteListener() {
            @Override
            public void onSlideComplete(SlideToActView view) {
                unlockDialog.dismiss();
                locked = false;
                restartButton.setImageDrawable(getResources().getDrawable(R.mipmap.ic_replay_white_36dp));
                skipNextButton.setVisibility(View.VISIBLE);
                updateSkipPreviousVisibility();
                scheduleAutoLock();
            }
        });

    }

    private static void handlePermissionResult(final Boolean result) {
        // The outcome of the notification permission request is not used further.
        result.booleanValue();
    }

    /**
     * Registered in a field initializer, so the launcher exists before the activity starts, as the
     * activity result API requires.
     */
    private final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), result -> {
        handlePermissionResult(result);
    });
}
