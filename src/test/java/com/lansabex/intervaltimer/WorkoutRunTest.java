/*
 * Runs workouts end to end under Robolectric: the main screen's controls start, pause, skip and
 * restart a timer driven by HybridService, and the host's clock is advanced to check labels,
 * times, colours, the notification, sounds, speech, vibration and the saved session. Timer state
 * is read from WorkoutHelper's static fields and HybridIntervalCircularView.arcCount, and the
 * newest service comes from host.services. The click, tapOn and advanceMillis helpers settle or
 * advance the host so UI and service work lands before each assertion. Some tests kill the process
 * and restart the service with a null intent to check what the saved session restores.
 */
package com.lansabex.intervaltimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.ncorti.slidetoact.SlideToActView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.resource.TimerController;

/** Running a workout: the main screen and HybridService as one timer. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutRunTest {

    /**
     * Neither field is final, because killProcess replaces the host and open and recreate replace
     * the activity.
     */
    private AppHost host;
    private Activity main;

    @Before
    public void setUp() {
        host = new AppHost();
    }

    private void open() throws Exception {
        main = host.launch();
    }

    private void click(int id) {
        // Settling after the click lets work posted by the screen and the service run before
        // anything is asserted.
        main.findViewById(id).performClick();
        host.settle();
    }

    private void advanceMillis(long millis) {
        host.advance(Duration.ofMillis(millis));
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private int pauseColour() {
        // Reads the solid fill of the pause button's background, which tracks the colour of the
        // current step.
        return ((GradientDrawable) main.findViewById(R.id.pause_button).getBackground()).getColor().getDefaultColor();
    }

    /** Label, interval time, next label and main time at one moment. */
    private void assertStep(String label, String intervalTime, String next, String mainTime) {
        assertEquals(label, text(R.id.intervalLabel));
        assertEquals(intervalTime, text(R.id.interval_time));
        assertEquals(next, text(R.id.next_interval_label));
        assertEquals(mainTime, text(R.id.mainTime));
    }

    @Test
    public void runsWarmupEachIntervalOfEachRoundAndCooldownThenReady() throws Exception {
        AppHost.storeWorkout("Legs", 5, 5, 2, "Run", 3, "Rest", 4);
        open();
        click(R.id.start_button);
        // Half a second in, 4.5 s of warmup and 23.5 s overall remain, shown as 00:05 and 00:24,
        // so partial seconds are shown rounded up.
        advanceMillis(500);
        assertStep("Warmup", "00:05", "Run", "00:24");
        // The warmup uses the accent colour, while each interval uses the colour at its own index.
        assertEquals(WorkoutHelper.accentColor, pauseColour());
        advanceMillis(5000);
        assertEquals("Run", text(R.id.intervalLabel));
        assertEquals("Rest", text(R.id.next_interval_label));
        assertEquals(1, WorkoutHelper.currentCycle);
        // arcCount follows the step: 2 in a round of Run and Rest, and 1 in the cooldown.
        assertEquals(2, HybridIntervalCircularView.arcCount);
        assertEquals(AppHost.COLORS[0], pauseColour());
        assertTrue(shown(R.id.last_big_seconds));
        // Run has just started with 2.5 s left, and the large countdown figure reads 3.
        assertEquals("3", text(R.id.last_big_seconds));
        advanceMillis(3000);
        // At 8.5 s Rest begins, leaving 24 − 8.5 = 15.5 s overall, shown as 00:16.
        assertStep("Rest", "00:04", "Run", "00:16");
        assertEquals(AppHost.COLORS[1], pauseColour());
        advanceMillis(4000);
        assertEquals("Run", text(R.id.intervalLabel));
        assertEquals(2, WorkoutHelper.currentCycle);
        advanceMillis(3000);
        // In the last round, Rest announces Cooldown as next, with 8.5 s left shown as 00:09.
        assertStep("Rest", "00:04", "Cooldown", "00:09");
        advanceMillis(4000);
        assertEquals("Cooldown", text(R.id.intervalLabel));
        assertEquals(1, HybridIntervalCircularView.arcCount);
        advanceMillis(5000);
        // At 25.5 s all 24 s have run, so the timer is ready again with the start button back.
        assertEquals(WorkoutHelper.TimerState.READY, WorkoutHelper.state);
        assertTrue(shown(R.id.start_button));
        assertFalse(shown(R.id.pause_button));
        host.waitForTapGates();

        // Run again, in a new service: pause, resume and the skips move this run alone.
        click(R.id.start_button);
        advanceMillis(2000);
        click(R.id.pause_button);
        advanceMillis(5000);
        host.waitForTapGates();
        click(R.id.pause_button);
        advanceMillis(1000);
        // After 2 s running, 5 s paused and 1 s more, 3 s have counted, leaving 5 − 3 = 2 s of
        // warmup and 24 − 3 = 21 s overall; the paused time is not counted.
        assertStep("Warmup", "00:02", "Run", "00:21");
        assertEquals("Warmup", notificationTitle());
        click(R.id.skip_next_button);
        // A skip changes the step at once, without advancing the clock.
        assertEquals("Run", text(R.id.intervalLabel));
        advanceMillis(600);
        click(R.id.skip_next_button);
        assertEquals("Rest", text(R.id.intervalLabel));
        // The second skip goes from Run to Rest within round 1, and the notification title
        // follows.
        assertEquals(1, WorkoutHelper.currentCycle);
        assertEquals("Rest", notificationTitle());
    }

    @Test
    public void withoutPrepAndCooldownItStartsWithTheFirstIntervalAndEndsAfterTheLastRound() throws Exception {
        AppHost.storeWorkout("Core", 0, 0, 1, "Plank", 4, "Rest", 2);
        open();
        click(R.id.start_button);
        advanceMillis(500);
        // With no warmup or cooldown, the total is 1 × (4 + 2) = 6 s and the first step is Plank.
        assertStep("Plank", "00:04", "Rest", "00:06");
        advanceMillis(4000);
        assertEquals("Rest", text(R.id.intervalLabel));
        // The state stays RUNNING through the last interval and turns READY only after it ends.
        assertEquals(WorkoutHelper.TimerState.RUNNING, WorkoutHelper.state);
        advanceMillis(2000);
        assertEquals(WorkoutHelper.TimerState.READY, WorkoutHelper.state);
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The timer's notification is looked up by id 101.
        return shadowOf(manager).getNotification(101);
    }

    @Test
    public void notificationShowsTheIntervalAndRoundWithThePlayOrPauseIcon() throws Exception {
        AppHost.storeWorkout("Legs", 0, 0, 2, "Run", 5, "Rest", 5);
        open();
        click(R.id.start_button);
        advanceMillis(1500);
        Notification running = notification();
        assertEquals("Run", running.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // At 1.5 s into a 5 s Run, 3.5 s remain, shown as 00:04, in round 1 of 2; the text begins
        // with a space.
        assertEquals(" 00:04 - 1/2", running.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.mipmap.ic_play_arrow_white_24dp, running.getSmallIcon().getResId());

        click(R.id.pause_button);
        assertEquals(R.mipmap.ic_pause_white_24dp, notification().getSmallIcon().getResId());

        host.waitForTapGates();
        click(R.id.restart_button);
        // Restarting removes the notification.
        assertEquals(null, notification());
    }

    @Test
    public void pauseStopsTheCountdownAndResumeGoesOnFromTheTimeLeft() throws Exception {
        AppHost.storeWorkout("Legs", 0, 0, 1, "Run", 10, "Rest", 5);
        open();
        click(R.id.start_button);
        advanceMillis(3500);
        click(R.id.pause_button);
        assertEquals(WorkoutHelper.TimerState.PAUSED, WorkoutHelper.state);
        assertTrue(shown(R.id.chronometer));
        // Pausing saves paused = true in the timer_session preferences.
        assertTrue(main.getSharedPreferences("timer_session", Context.MODE_PRIVATE).getBoolean("paused", false));
        advanceMillis(10000);
        // While paused, the main time carries an animation and the interval time holds at 10 − 3.5
        // = 6.5 s, shown as 00:07.
        assertTrue(main.findViewById(R.id.mainTime).getAnimation() != null);
        assertEquals("00:07", text(R.id.interval_time));
        assertEquals("Run", text(R.id.intervalLabel));

        // The screen turns while paused and again while running: the pause button stays.
        main = host.recreate(main);
        assertTrue(shown(R.id.pause_button));
        host.waitForTapGates();
        click(R.id.pause_button);
        assertEquals(WorkoutHelper.TimerState.RUNNING, WorkoutHelper.state);
        advanceMillis(2000);
        // 2 s after resuming, 6.5 − 2 = 4.5 s remain, shown as 00:05.
        assertEquals("00:05", text(R.id.interval_time));
        main = host.recreate(main);
        assertTrue(shown(R.id.pause_button));
        // 5 s more passes the 4.5 s left, so Rest begins.
        advanceMillis(5000);
        assertEquals("Rest", text(R.id.intervalLabel));
    }

    @Test
    public void skipNextAndPreviousMoveBetweenStepsAndHideAtTheEnds() throws Exception {
        AppHost.storeWorkout("Legs", 5, 5, 2, "Run", 3, "Rest", 4);
        open();
        click(R.id.start_button);
        advanceMillis(500);
        // On the first step there is nothing to go back to, so skip-previous is hidden.
        assertFalse(shown(R.id.skip_previous_button));
        click(R.id.skip_next_button);
        // Skipping the warmup 0.5 s in leaves exactly 3 + 4 + 3 + 4 + 5 = 19 s overall.
        assertStep("Run", "00:03", "Rest", "00:19");
        assertTrue(shown(R.id.skip_previous_button));
        click(R.id.skip_previous_button);
        assertEquals("Warmup", text(R.id.intervalLabel));
        assertEquals("00:05", text(R.id.interval_time));
        assertFalse(shown(R.id.skip_previous_button));
        // Five skips from the warmup pass Run, Rest, Run and Rest to the cooldown, which starts
        // with its full 5 s.
        for (int step = 0; step < 5; step++) {
            advanceMillis(600);
            click(R.id.skip_next_button);
        }
        assertEquals("Cooldown", text(R.id.intervalLabel));
        assertEquals("00:05", text(R.id.interval_time));
        assertFalse(shown(R.id.skip_next_button));
        advanceMillis(600);
        // Going back from the cooldown lands on Rest in round 2, not round 1.
        click(R.id.skip_previous_button);
        assertEquals("Rest", text(R.id.intervalLabel));
        assertEquals(2, WorkoutHelper.currentCycle);
        assertTrue(shown(R.id.skip_next_button));
    }

    @Test
    public void restartReturnsToReadyStopsTheServiceAndClearsTheSession() throws Exception {
        AppHost.storeWorkout("Legs", 5, 0, 1, "Run", 3);
        open();
        click(R.id.start_button);
        advanceMillis(1500);
        click(R.id.restart_button);
        advanceMillis(500);
        assertEquals(WorkoutHelper.TimerState.READY, WorkoutHelper.state);
        assertTrue(shown(R.id.start_button));
        // Restart stops the service, leaving no controller in host.services, and removes the
        // session's active key.
        assertTrue(host.services.isEmpty());
        assertFalse(main.getSharedPreferences("timer_session", Context.MODE_PRIVATE).contains("active"));
        String time = text(R.id.interval_time);
        advanceMillis(3000);
        // After restart the shown time stays frozen while the clock moves on.
        assertEquals(time, text(R.id.interval_time));
    }

    private HybridService service() {
        // Takes the controller added last, so after restartKilledService it returns the restarted
        // service.
        return host.services.get(host.services.size() - 1).get();
    }

    private void setPreference(String key, Object value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AppHost.app()).edit();
        // Any value that is neither Boolean nor Float is cast to String, so only these three types
        // may be passed.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, (String) value);
        }
        // commit writes synchronously, so the change is in place before the screen or service is
        // started.
        editor.commit();
    }

    private List<String> spoken() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Returns an empty list when no TextToSpeech instance has been created.
        return tts == null ? Collections.emptyList() : shadowOf(tts).getSpokenTextList();
    }

    @Test
    public void soundsSpeechAndVibrationFollowThePreferencesAndVolumes() throws Exception {
        setPreference("pref_interval_vibrate", true);
        setPreference("countdown_volume", 0.3f);
        setPreference("interval_volume", 0.6f);
        setPreference("tts_volume", 0.8f);
        AppHost.storeWorkout("Legs", 0, 0, 2, "Run", 4);
        open();
        click(R.id.start_button);
        advanceMillis(2000);
        MediaPlayer beep = ReflectionHelpers.getField(service(), "countdownPlayer");
        // 2 s into a 4 s Run the countdown beep has started, leaving the PREPARED state, at the
        // countdown volume of 0.3.
        assertNotEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(beep).getState());
        assertEquals(0.3f, shadowOf(beep).getLeftVolume(), 0.001f);
        advanceMillis(2000);
        Ringtone ringtone = ReflectionHelpers.getField(service(), "ringtone");
        // At 4 s the interval ends: the ringtone plays at the interval volume of 0.6 and the
        // device vibrates.
        assertTrue(ringtone.isPlaying());
        assertEquals(0.6f, ringtone.getVolume(), 0.001f);
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        advanceMillis(4000);
        // Each interval speaks its label, then its round, with "Last round" added in the final
        // round, then counts 3, 2, 1; the end speaks "Exercise finished".
        assertEquals(Arrays.asList("Run", "Round 1", "3", "2", "1", "Run", "Round 2", "Last round", "3", "2", "1",
                "Exercise finished"), spoken());
        // The finish sound plays on after the workout has ended.
        assertTrue(ringtone.isPlaying());
        // Speech uses the tts_volume of 0.8 as its volume parameter.
        assertEquals(0.8f, ShadowTextToSpeech.getLastParams().getFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME), 0.001f);
    }

    @Test
    public void soundsSpeechAndVibrationSwitchedOffStayOff() throws Exception {
        setPreference("pref_countdown_sound", false);
        setPreference("pref_interval_sound", false);
        setPreference("pref_tts", false);
        AppHost.storeWorkout("Legs", 0, 0, 2, "Run", 4);
        open();
        click(R.id.start_button);
        advanceMillis(4500);
        MediaPlayer beep = ReflectionHelpers.getField(service(), "countdownPlayer");
        // With the countdown sound off, the beep is prepared but never started; with the interval
        // sound off, no ringtone is created.
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(beep).getState());
        assertEquals(null, ReflectionHelpers.getField(service(), "ringtone"));
        assertFalse(shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        advanceMillis(4000);
        assertTrue(spoken().isEmpty());
    }

    /**
     * The system kills the process and later restarts the sticky service with a null intent, with
     * no screen open.
     */
    private HybridService restartKilledService() {
        // killProcess returns a new host, which the field must take so later helpers use it.
        host = host.killProcess();
        ServiceController<HybridService> restarted = Robolectric.buildService(HybridService.class).create();
        // A null intent with start id 2 is what a sticky service receives when the system restarts
        // it.
        restarted.get().onStartCommand(null, 0, 2);
        // Adding the controller lets service() return the restarted instance.
        host.services.add(restarted);
        return restarted.get();
    }

    private String notificationTitle() {
        Notification notification = notification();
        // Returns null when no notification is posted.
        return notification == null ? null : notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    @Test
    public void aRestartedServiceResumesTheSavedStepWithTheTimeLeft() throws Exception {
        AppHost.storeWorkout("Legs", 6, 0, 1, "Run", 10, "Rest", 10);
        open();
        click(R.id.start_button);
        advanceMillis(2500);
        // The service is killed 2.5 s into a 6 s warmup, so the restored warmup has about 3.5 s
        // left.
        restartKilledService();
        advanceMillis(2000);
        assertEquals(WorkoutHelper.TimerState.RUNNING, WorkoutHelper.state);
        assertEquals("Warmup", notificationTitle());
        // The restored warmup ends in the first interval, not in the warmup again.
        advanceMillis(3000);
        // 2 + 3 = 5 s after the restart, more than the 3.5 s left has passed.
        assertEquals("Run", notificationTitle());
        // Killed again during Run, the restored Run goes on: after 2 + 9 = 11 s it has passed its
        // 10 s and Rest shows.
        restartKilledService();
        advanceMillis(2000);
        assertEquals("Run", notificationTitle());
        advanceMillis(9000);
        assertEquals("Rest", notificationTitle());
    }

    @Test
    @Config(qualifiers = "vi-rVN")
    public void speechIsInTheDevicesLanguage() throws Exception {
        open();
        // The speech language comes from the device locale set by the test qualifiers.
        assertEquals(new Locale("vi", "VN"), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getCurrentLanguage());
    }

    @Test
    public void aRestartedServiceStaysPausedAndAStoppedOneIsNotResumed() throws Exception {
        AppHost.storeWorkout("Legs", 6, 0, 1, "Run", 10, "Rest", 10);
        open();
        click(R.id.start_button);
        advanceMillis(2500);
        click(R.id.pause_button);
        advanceMillis(500);
        HybridService restarted = restartKilledService();
        // Paused 2.5 s into the 6 s warmup, the restarted service stays paused through the 10 s
        // that follow.
        advanceMillis(10000);
        assertEquals(WorkoutHelper.TimerState.PAUSED, WorkoutHelper.state);
        assertEquals("Warmup", notificationTitle());
        assertEquals(R.mipmap.ic_pause_white_24dp, notification().getSmallIcon().getResId());
        TimerController timer = ReflectionHelpers.getField(restarted, "countdownTimer");
        // 6000 − 2500 leaves about 3500 ms, inside the 3400 ± 200 ms window.
        assertEquals(3400, timer.getRemainingMillis(), 200);

        // The screen shows the paused times and resumes the warmup, which ends in the first interval.
        open();
        // The reopened screen shows 3.5 s rounded up as 00:04, and 26 − 2.5 = 23.5 s overall as
        // 00:24.
        assertEquals("00:04", text(R.id.interval_time));
        assertEquals("00:24", text(R.id.mainTime));
        assertTrue(shown(R.id.pause_button));
        host.waitForTapGates();
        click(R.id.pause_button);
        // Resuming for 4 s passes the 3.5 s left, so the timer enters Run.
        advanceMillis(4000);
        assertEquals("Run", notificationTitle());

        host.waitForTapGates();
        click(R.id.restart_button);
        advanceMillis(1000);
        // After a restart, a service restarted by the system must not bring the workout back: the
        // state is READY and no notification remains.
        restartKilledService();
        advanceMillis(1000);
        assertEquals(WorkoutHelper.TimerState.READY, WorkoutHelper.state);
        assertEquals(null, notification());
    }

    /** A finger tap on the view, dispatched through the screen as the system does. */
    private void tapOn(int id) {
        int[] at = new int[2];
        View view = main.findViewById(id);
        view.getLocationInWindow(at);
        // Aims at the centre of the view in window coordinates.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // Unlike performClick, the touch passes through the activity's dispatch, so whatever
        // covers the screen while it is locked receives it first.
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        host.settle();
    }

    @Test
    public void autoLockLocksTheRunningScreenAndTheSliderUnlocksIt() throws Exception {
        // The lock preference is stored as a string, so setPreference takes its String branch.
        setPreference("ui_lock_key", "2");
        AppHost.storeWorkout("Legs", 0, 0, 1, "Run", 30);
        open();
        click(R.id.start_button);
        advanceMillis(2500);
        ImageButton restart = main.findViewById(R.id.restart_button);
        // After 2.5 s of running, the restart button shows a lock icon and the skip buttons are
        // hidden.
        assertEquals(R.drawable.ic_baseline_lock_24, shadowOf(((BitmapDrawable) restart.getDrawable()).getBitmap()).getCreatedFromResId());
        assertFalse(shown(R.id.skip_next_button));

        tapOn(R.id.pause_button);
        // A tap while locked does not pause the timer; it opens the unlock dialog instead.
        assertEquals(WorkoutHelper.TimerState.RUNNING, WorkoutHelper.state);
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(unlock.isShowing());
        advanceMillis(3100);
        // Left alone, the unlock dialog closes within 3.1 s.
        assertFalse(unlock.isShowing());

        tapOn(R.id.pause_button);
        unlock = ShadowDialog.getLatestDialog();
        SlideToActView slider = unlock.findViewById(R.id.unlock_slider);
        float y = slider.getHeight() / 2f;
        // The drag starts half the slider's height from its left edge and ends at its full width,
        // completing the slide.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, slider.getHeight() / 2f, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, slider.getWidth(), y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, slider.getWidth(), y, 0));
        advanceMillis(1500);
        assertFalse(unlock.isShowing());
        assertTrue(shown(R.id.skip_next_button));
        // Unlocking brings back the skip buttons and the restart icon.
        assertEquals(R.mipmap.ic_replay_white_36dp, shadowOf(((BitmapDrawable) restart.getDrawable()).getBitmap()).getCreatedFromResId());
        advanceMillis(2000);
        // 2 s after unlocking, the skip button is hidden again.
        assertFalse(shown(R.id.skip_next_button));
    }

    @Test
    public void volumeDialogSetsAndSavesTheThreeVolumesAndDimsDisabledSounds() throws Exception {
        setPreference("pref_tts", false);
        open();
        shadowOf(main).clickMenuItem(R.id.menu_volume);
        host.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar countdown = dialog.findViewById(R.id.countdown_volume_slider);
        SeekBar voice = dialog.findViewById(R.id.volume_slider_tts);
        // Sliders run from 0 to 100 for volumes from 0 to 1, so the default of 1 shows as 100.
        assertEquals(100, countdown.getProgress());
        assertFalse(voice.isEnabled());
        // With speech switched off, its slider is disabled and dimmed to an alpha of 0.2.
        assertEquals(0.2f, voice.getAlpha(), 0.001f);
        // The settings button stays hidden while the countdown and interval sounds are on.
        assertFalse(shown(dialog, R.id.volume_settings_button));
        countdown.setProgress(40);
        ((SeekBar) dialog.findViewById(R.id.interval_volume_slider)).setProgress(0);
        // The volumes are saved when the dialog is dismissed: 40 becomes 0.4, 0 becomes 0, and the
        // untouched speech volume is saved as 1.
        dialog.dismiss();
        host.settle();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppHost.app());
        assertEquals(0.4f, prefs.getFloat("countdown_volume", 1f), 0.001f);
        assertEquals(0f, prefs.getFloat("interval_volume", 1f), 0.001f);
        assertEquals(1f, prefs.getFloat("tts_volume", 0f), 0.001f);

        setPreference("pref_countdown_sound", false);
        setPreference("pref_interval_sound", false);
        shadowOf(main).clickMenuItem(R.id.menu_volume);
        host.settle();
        dialog = ShadowDialog.getLatestDialog();
        // With all three sounds off, the settings button appears, and it opens SettingsActivity.
        assertTrue(shown(dialog, R.id.volume_settings_button));
        dialog.findViewById(R.id.volume_settings_button).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private boolean shown(Dialog dialog, int id) {
        return dialog.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
