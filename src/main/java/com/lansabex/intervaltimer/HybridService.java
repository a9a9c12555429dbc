/*
 * Runs an interval workout (a warmup, rounds of work intervals, a cooldown) as an Android service
 * that keeps counting with no screen shown, sounding, speaking and updating a foreground
 * notification as steps change. A TimerController calls back into onTick and onFinish. onFinish
 * sounds the end of a step and calls advanceInterval, which moves the step counters held in static
 * WorkoutHelper fields forward and starts the next countdown through startInterval. Commands
 * arrive as local broadcasts or start actions. In advanceInterval, onTick and
 * updateCountdownDisplay, screen updates go to the static HybridIntervalMain views only when
 * areViewsReady finds all of them. Each step started by advanceInterval is written to the
 * "timer_session" preferences, so restoreSession can rebuild the position when the system restarts
 * the service with a null intent.
 */
package com.lansabex.intervaltimer;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PictureDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.IOException;

import app.resource.TimerController;
import app.resource.TimerListener;
import app.resource.TtsManager;
import svg.Svg;
import svg.SvgParser;

public class HybridService extends Service implements TimerListener {

    /**
     * Delivers the ticks and the end of each step to onTick and onFinish; it is created in
     * onCreate after loadPreferences and reset on seek, stop and destroy.
     */
    private TimerController countdownTimer;

    /**
     * Partial wake lock that keeps the CPU counting with the screen off; onCreate makes it not
     * reference counted, so a single release frees it however many times it was acquired.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * Title of the notification and the text spoken when the views are absent; it is saved with
     * the session and put back by restoreSession.
     */
    private String intervalName = "NOTHING";
    /**
     * Resource name of the current step's icon, set from getResourceName or the workout's icon
     * list; updateIconBitmap and advanceInterval look it up as a raw resource. It is null before
     * the first step and after a stop.
     */
    private String intervalIcon;

    /**
     * paint fills the circle behind the icon in the current step's color; iconBitmap is the 500 px
     * picture that updateNotification scales to iconSize for the large icon.
     */
    private Paint paint;
    private Bitmap iconBitmap;
    private int iconSize;

    /**
     * Seconds value of the previous tick. onTick rebuilds the notification only when the shown
     * seconds drop below it, so the notification changes once per second rather than on every
     * tick.
     */
    private long lastTickSecond = 0;

    /**
     * The SoundPool path plays a tone only when soundsLoaded is true and the tone's measured
     * length is at most 7000 ms; otherwise onFinish uses ringtone and onTick uses countdownPlayer.
     * loadPreferences measures both lengths only while soundsLoaded is true.
     */
    private SoundPool soundPool;
    private long ringtoneDurationMs = 0;
    private long countdownDurationMs = 0;
    private int intervalSoundId = -1;
    private int countdownSoundId = -1;
    private boolean soundsLoaded = false;

    /**
     * Last seconds value animated in the final-seconds display, so several ticks within one second
     * start the animation only once; seeking and stopping set it back to 0.
     */
    private long lastSecondShown = 0;
    /**
     * The spoken and sounded countdown starts at 3. nextBeepSecond is the seconds value at or
     * below which onTick next beeps, and each new step, stop and seek sets it back to the start
     * value.
     */
    private int beepCountdownStartSecond = 3;
    private int nextBeepSecond = beepCountdownStartSecond;

    private boolean firstTick = true;

    /**
     * Round number shown in the notification as round/cycles.
     */
    private int displayedRound;

    /**
     * Time left in the step, as last formatted by onTick for the notification text.
     */
    private String notificationTimeText = "00:00";
    /**
     * While true, the next updateNotification calls startForeground instead of notify; a stop sets
     * it true again.
     */
    private boolean firstNotification = true;
    /**
     * Opens HybridIntervalMain when the notification is tapped; createContentIntent builds it on a
     * start action or a restore.
     */
    private PendingIntent contentIntent;
    private String ringtoneUriString;
    private String countdownToneUriString;
    private NotificationManager notificationManager;
    /**
     * URI of the loaded ringtone; loadPreferences builds a new Ringtone only when the chosen URI
     * differs from it.
     */
    private Uri lastRingtoneUri;
    private MediaPlayer countdownPlayer;
    /**
     * Set true only by the prepared listener of countdownPlayer; playCountdownBeep plays nothing
     * while it is false.
     */
    private boolean prepared;
    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver messageReceiver;
    private Ringtone ringtone;
    /**
     * Written by formatTime with the workout time left; shown in timeText and kept as
     * pausedMainTime on pause.
     */
    private String totalTimeText;
    private NotificationCompat.Builder notificationBuilder;

    private float currentArcAngle;


    /**
     * True once advanceInterval has loaded the arcs of the work intervals after the warmup;
     * seekToStep and the stop message set it false so the arcs load again.
     */
    private boolean intervalArcsLoaded;


    /**
     * Written by updateCountdownDisplay with the time left in the current step.
     */
    private String countdownText = "00:00";



    /**
     * Removing every key, "active" included, makes restoreSession return false on the next
     * restart.
     */
    private void clearSession() {
        getSessionPrefs().edit().clear().apply();
    }



    /**
     * Returns the largest rectangle with width/height ratio targetRatio centered inside source.
     * Example with source 80,80,420,420 (a 340 square) and ratio 2: sourceRatio 1 is not above 2,
     * so the width stays 340, the height becomes 170 and the top moves down by 85, giving
     * 80,165,420,335. With ratio 0.5 the first branch gives 165,80,335,420.
     */
    private RectF fitRect(RectF source, float targetRatio) {
        float width = source.width();
        float height = source.height();
        float sourceRatio = width / height;

        // A source wider than the target keeps its full height and trims the width equally on both
        // sides.
        if (sourceRatio > targetRatio) {
            float newHeight = height;
            float newWidth = newHeight * targetRatio;
            return new RectF(source.left + (width - newWidth) / 2f, source.top,
                            source.left + (width - newWidth) / 2f + newWidth, source.bottom);
        }

        float newWidth = width;
        float newHeight = newWidth / targetRatio;
        return new RectF(source.left, source.top + (height - newHeight) / 2f,
                source.right, source.top + (height - newHeight) / 2f + newHeight);
    }

    /**
     * Immutable PendingIntent with request code 0 for the activity, used as the notification's tap
     * action.
     */
    private void createContentIntent() {
        Intent showTaskIntent = new Intent(getBaseContext(), HybridIntervalMain.class);

        contentIntent =
                PendingIntent.getActivity(
                        getBaseContext(),
                        0,
                        showTaskIntent,
                        PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Maps the current position to a flat step index. Step 0 is the warmup when prepTime is
     * positive, then come the work steps round by round, then the cooldown. Example with prepTime
     * 10, intervalCount 3 and cycles 4: round 2, interval 1 gives 1 + 3 + 0 = 4, and the cooldown
     * gives 1 + 12 = 13.
     */
    private int getStepIndex(int intervalCount) {
        int warmupStepCount = WorkoutHelper.prepTime > 0 ? 1 : 0;
        if (WorkoutHelper.isCooldown) {
            return warmupStepCount + intervalCount * WorkoutHelper.cycles;
        }
        // Outside the work intervals, with a warmup configured, the position is the warmup.
        if (!WorkoutHelper.inIntervals && WorkoutHelper.prepTime > 0) {
            return 0;
        }

        // Math.max(1, …) maps a round or interval of 0, held before the first work step starts, to
        // the first step.
        int workRound = Math.max(1, WorkoutHelper.currentCycle);
        return warmupStepCount + (workRound - 1) * intervalCount + Math.max(1, WorkoutHelper.currentInterval) - 1;
    }

    /**
     * Returns the workout second at which the given step starts, which is the sum of the lengths
     * of all earlier steps. Example with prepTime 10, intervalTimes {20, 30, 40} and intervalCount
     * 3: step 5 becomes work step 4, which is one full round of 90 s plus the first interval of 20
     * s, so 10 + 90 + 20 = 120. intervalCount is a divisor here, so it must be positive, as
     * skipToPrevious checks.
     */
    private long getElapsedSeconds(int stepIndex, int intervalCount) {
        long elapsed = 0;
        int workStepIndex = stepIndex;
        if (WorkoutHelper.prepTime > 0) {
            if (stepIndex == 0) {
                return 0;
            }
            elapsed = WorkoutHelper.prepTime;
            workStepIndex = stepIndex - 1;
        }

        long roundSeconds = 0;
        for (int i = 0; i < intervalCount && i < WorkoutHelper.intervalTimes.length; i++) {
            roundSeconds += WorkoutHelper.intervalTimes[i];
        }

        // Any index past the last work step is the cooldown, which starts after every round.
        if (workStepIndex >= intervalCount * WorkoutHelper.cycles) {
            return elapsed + roundSeconds * WorkoutHelper.cycles;
        }

        elapsed += (workStepIndex / intervalCount) * roundSeconds;
        for (int i = 0; i < workStepIndex % intervalCount && i < WorkoutHelper.intervalTimes.length; i++) {
            elapsed += WorkoutHelper.intervalTimes[i];
        }
        return elapsed;
    }

    /**
     * Prepares a throwaway MediaPlayer synchronously just to read the length in milliseconds. The
     * length is read before the finally block releases the player, and a failed read returns -1.
     */
    private long getDurationMs(Uri uri) {
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(getApplicationContext(), uri);
            mp.prepare();
            return mp.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mp.release();
        }
        return -1;
    }

    /**
     * Returns 0 when no raw resource has that name; callers test for 0 before using the id.
     */
    private int getRawResourceId(String name) {
        return getResources().getIdentifier(name, "raw", getPackageName());
    }

    /**
     * The activity's views are static fields that can be null when no screen is shown, so callers
     * check all eight before touching any of them.
     */
    private boolean areViewsReady() {
        return HybridIntervalMain.circularView != null
                && HybridIntervalMain.pauseButton != null
                && HybridIntervalMain.intervalTimeText != null
                && HybridIntervalMain.intervalLabel != null
                && HybridIntervalMain.timeText != null
                && HybridIntervalMain.animationView != null
                && HybridIntervalMain.lastSecondsText != null
                && HybridIntervalMain.nextIntervalLabel != null;
    }

    /**
     * Going back is allowed in the cooldown, and in the work intervals except at round 1, interval
     * 1 with no warmup, where there is no earlier step. It is refused whenever the position is in
     * neither the intervals nor the cooldown, as during the warmup.
     */
    private boolean canSkipPrevious() {
        if (WorkoutHelper.isCooldown) {
            return true;
        }
        if (!WorkoutHelper.inIntervals) {
            return false;
        }
        return WorkoutHelper.prepTime > 0 || WorkoutHelper.currentCycle > 1 || WorkoutHelper.currentInterval > 1;
    }

    /**
     * Reloads the workout's intervals before reading the count, because in the warmup and cooldown
     * recalculateArcs sets intervalCount to 1.
     */
    private int getIntervalCount() {
        WorkoutHelper.loadIntervals(getApplication());
        return WorkoutHelper.intervalCount;
    }

    /**
     * Refreshes the foreground notification (id 101) from the current name, time and round. A
     * running or ready timer shows the play icon, a paused one shows the pause icon with a
     * chronometer, and other states reuse the builder's earlier content.
     */
    private void updateNotification() {
        if (WorkoutHelper.state == WorkoutHelper.TimerState.RUNNING || WorkoutHelper.state == WorkoutHelper.TimerState.READY) {
            // Round 0 (the warmup) shows 0/cycles. Once displayedRound reaches cycles it stays
            // there, so when currentCycle passes cycles after the last round the text still reads,
            // for cycles 4, 4/4 rather than 5/4.
            if (WorkoutHelper.currentCycle == 0) {
                displayedRound = 0;
            } else if (displayedRound != WorkoutHelper.cycles) {
                displayedRound = WorkoutHelper.currentCycle;
            } else {
                displayedRound = WorkoutHelper.cycles;
            }
            iconSize = 128;

            notificationBuilder.setContentTitle(intervalName)
                    .setSubText("Hybrid Interval Timer")
                    .setContentIntent(contentIntent)
                    .setContentText(" " + notificationTimeText + " - " + displayedRound + "/" + WorkoutHelper.cycles)
                    .setSmallIcon(R.mipmap.ic_play_arrow_white_24dp)
                    .setColor(WorkoutHelper.accentColor)
                    .setWhen(0L)
                    .setVibrate(null)
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(true);

            if (iconBitmap != null) {
                notificationBuilder.setLargeIcon(Bitmap.createScaledBitmap(iconBitmap, iconSize, iconSize, false));
            }
        }
        if (WorkoutHelper.state == WorkoutHelper.TimerState.PAUSED)
            notificationBuilder
                    .setContentTitle(intervalName)
                    .setSubText("Hybrid Interval Timer")
                    .setContentIntent(contentIntent)
                    .setContentText(" " + notificationTimeText + " - " + displayedRound + "/" + WorkoutHelper.cycles)
                    .setSmallIcon(R.mipmap.ic_pause_white_24dp)
                    .setColor(WorkoutHelper.accentColor)
                    .setUsesChronometer(true)
                    .setVibrate(null)
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(true);

        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        // The first update promotes the service to the foreground with this notification; later
        // ones replace it through the NotificationManager under the same id.
        if (firstNotification) {
            startForeground(101, notificationBuilder.build());
            firstNotification = false;
        } else {
            if (notificationManager != null) {
                notificationManager.notify(101, notificationBuilder.build());
            }
        }
    }

    /**
     * Plays at full left and right volume, with priority 1, no loop and normal rate.
     */
    private void playSound(int soundId) {
        soundPool.play(soundId, 1f, 1f, 1, 0, 1.0f);
    }

    /**
     * Replaces countdownPlayer with a new player prepared on uri. prepared is cleared first and
     * set true only by the prepared listener, so a failed setDataSource or prepare leaves the beep
     * silent instead of starting an unprepared player.
     */
    private void prepareCountdownPlayer(Uri uri) {
        AssetFileDescriptor fd = getResources().openRawResourceFd(R.raw.countdown_beep1);

        if (countdownPlayer != null) {
            countdownPlayer.release();
        }
        countdownPlayer = new MediaPlayer();

        prepared = false;

        // Rewinding on completion leaves the player ready to start again on the next beep.
        countdownPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.seekTo(0);
            }
        });

        countdownPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
            }
        });

        try {
            countdownPlayer.setDataSource(getApplicationContext(), uri);
            fd.close();
            countdownPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds a saved session after the system restarts the service, and returns false when no
     * session is active. The workout is loaded by id first, then the saved counters and phase
     * flags are set, so the arcs, icon and notification reflect the saved step. A paused session
     * gets its remaining time and stays stopped; a running one resumes with the time left until
     * its saved end.
     */
    private boolean restoreSession() {
        SharedPreferences prefs = getSessionPrefs();
        if (!prefs.getBoolean("active", false)) {
            return false;
        }

        createContentIntent();
        saveWorkoutId(prefs.getInt("workout_id", WorkoutHelper.workoutId));
        WorkoutHelper.currentCycle = prefs.getInt("current_round", WorkoutHelper.currentCycle);
        WorkoutHelper.currentArc = prefs.getInt("current_arc", WorkoutHelper.currentArc);
        WorkoutHelper.currentInterval = prefs.getInt("current_interval", WorkoutHelper.currentInterval);
        WorkoutHelper.prepSkipped = prefs.getBoolean("warmup_finished", WorkoutHelper.prepSkipped);
        WorkoutHelper.isCooldown = prefs.getBoolean("intervals_finished", WorkoutHelper.isCooldown);
        WorkoutHelper.inIntervals = prefs.getBoolean("warm_finish_background", WorkoutHelper.inIntervals);
        HybridIntervalMain.startedSeconds = prefs.getFloat("last_seconds", HybridIntervalMain.startedSeconds);
        intervalName = prefs.getString("interval_name", intervalName);
        intervalIcon = prefs.getString("interval_icon", intervalIcon);
        WorkoutHelper.state = prefs.getBoolean("paused", false) ?
                WorkoutHelper.TimerState.PAUSED : WorkoutHelper.TimerState.RUNNING;

        recalculateArcs();
        updateIconBitmap();
        updateNotification();
        // The saved step has started, as after advanceInterval, so its end moves on to the next one.
        WorkoutHelper.prepSkipped = true;

        if (WorkoutHelper.state == WorkoutHelper.TimerState.PAUSED) {
            countdownTimer.setRemainingMillis(prefs.getLong("interval_remaining_ms", 0));
            // The paused times that the screen shows and a resume reads are worked out again, as
            // onTick does.
            long seconds = (countdownTimer.getRemainingMillis() + 1000) / 1000;
            updateCountdownDisplay(seconds);
            formatTime((long) (WorkoutHelper.totalTime - (HybridIntervalMain.startedSeconds - seconds)));
            WorkoutHelper.pausedIntervalTime = countdownText;
            WorkoutHelper.pausedMainTime = totalTimeText;
            return true;
        }

        // elapsedRealtime keeps counting through deep sleep (it restarts only at boot), so the
        // saved end minus now is the time still left in the step while the service was gone.
        long remainingMs = prefs.getLong("interval_end_elapsed", 0)
                - SystemClock.elapsedRealtime();
        // A step whose end has already passed is finished at once, which moves on to the next
        // step.
        if (remainingMs <= 0) {
            onFinish();
            return true;
        }

        // Rounds up to whole seconds, so 4001 ms left restarts a 5 s countdown. The wake lock
        // covers the remainder plus one second.
        countdownTimer.startCountdown((remainingMs + 999) / 1000);
        acquireWakeLock(Math.max(remainingMs + 1000L, 1000L));
        return true;
    }

    /**
     * Stores the id in the "workoutId" preferences, then reloads the workout state from the
     * application.
     */
    private void saveWorkoutId(int workoutId) {
        SharedPreferences myPrefs = getApplication().getSharedPreferences("workoutId", MODE_PRIVATE);
        myPrefs.edit().putInt("workout_id_key", workoutId).apply();
        WorkoutHelper.loadWorkoutState(getApplication());
    }

    /**
     * Saves the paused position with the timer's remaining milliseconds. warmup_finished is taken
     * from the phase flags rather than prepSkipped because advanceInterval sets prepSkipped right
     * after starting the warmup. During the warmup both flags are false, so a restore rebuilds the
     * warmup arc.
     */
    private void saveSessionPaused() {
        SharedPreferences.Editor editor = getSessionPrefs().edit()
                .putBoolean("active", true)
                .putBoolean("paused", true)
                .putLong("interval_remaining_ms", countdownTimer.getRemainingMillis())
                .putFloat("last_seconds", HybridIntervalMain.startedSeconds)
                .putInt("workout_id", WorkoutHelper.workoutId)
                .putInt("current_round", WorkoutHelper.currentCycle)
                .putInt("current_arc", WorkoutHelper.currentArc)
                .putInt("current_interval", WorkoutHelper.currentInterval)
                .putBoolean("warmup_finished", WorkoutHelper.inIntervals || WorkoutHelper.isCooldown)
                .putBoolean("intervals_finished", WorkoutHelper.isCooldown)
                .putBoolean("warm_finish_background", WorkoutHelper.inIntervals)
                .putString("interval_name", intervalName)
                .putString("interval_icon", intervalIcon);
        editor.apply();
    }

    /**
     * Stores the step's absolute end on the elapsedRealtime clock along with its length, so
     * restoreSession can compute the time left. For the warmup this runs inside startInterval
     * before advanceInterval sets prepSkipped, so warmup_finished is saved as false.
     */
    private void saveSessionRunning(long durationSeconds) {
        long durationMs = durationSeconds * 1000L;
        getSessionPrefs().edit()
                .putBoolean("active", true)
                .putBoolean("paused", false)
                .putLong("interval_end_elapsed", SystemClock.elapsedRealtime() + durationMs)
                .putLong("interval_remaining_ms", durationMs)
                .putFloat("last_seconds", HybridIntervalMain.startedSeconds)
                .putInt("workout_id", WorkoutHelper.workoutId)
                .putInt("current_round", WorkoutHelper.currentCycle)
                .putInt("current_arc", WorkoutHelper.currentArc)
                .putInt("current_interval", WorkoutHelper.currentInterval)
                .putBoolean("warmup_finished", WorkoutHelper.prepSkipped)
                .putBoolean("intervals_finished", WorkoutHelper.isCooldown)
                .putBoolean("warm_finish_background", WorkoutHelper.inIntervals)
                .putString("interval_name", intervalName)
                .putString("interval_icon", intervalIcon)
                .apply();
    }

    /**
     * Steps back one step from the current one, never below step 0.
     */
    private void skipToPrevious() {
        int intervalCount = getIntervalCount();
        if (intervalCount <= 0) {
            return;
        }

        seekToStep(Math.max(0, getStepIndex(intervalCount) - 1), intervalCount);
    }

    /**
     * Moves to a step by setting the counters to the step before it and calling advanceInterval,
     * which starts it. startedSeconds is set to the step's start because startInterval then adds
     * the step's length. With prepTime 10 and intervalTimes {20, 30, 40}, step 5 sets 120, and
     * round 2, interval 2 then adds 30 for a total of 150.
     */
    private void seekToStep(int stepIndex, int intervalCount) {
        countdownTimer.reset();
        lastSecondShown = 0;
        nextBeepSecond = beepCountdownStartSecond;
        HybridIntervalMain.startedSeconds = getElapsedSeconds(stepIndex, intervalCount);

        int warmupStepCount = WorkoutHelper.prepTime > 0 ? 1 : 0;
        int workoutStepCount = WorkoutHelper.cycles * intervalCount;
        // Step 0 is the warmup when prepTime is positive. Clearing the phase flags and setting
        // currentArc to intervalCount makes advanceInterval wrap the arc to 1 and start the warmup
        // again.
        if (stepIndex < warmupStepCount) {
            WorkoutHelper.prepSkipped = false;
            WorkoutHelper.isCooldown = false;
            WorkoutHelper.inIntervals = false;
            WorkoutHelper.currentCycle = 0;
            WorkoutHelper.currentInterval = 0;
            intervalArcsLoaded = false;
            recalculateArcs();
            WorkoutHelper.currentArc = WorkoutHelper.intervalCount;
            advanceInterval();
            return;
        }

        // Past the warmup the work phase is forced. intervalCount and arcCount are set here
        // because the loaded arrays may still be the one-arc warmup or cooldown arrays, and
        // intervalArcsLoaded is cleared so advanceInterval reloads the work arcs.
        stepIndex -= warmupStepCount;
        WorkoutHelper.prepSkipped = true;
        WorkoutHelper.isCooldown = false;
        WorkoutHelper.inIntervals = true;
        intervalArcsLoaded = false;
        WorkoutHelper.intervalCount = intervalCount;
        HybridIntervalCircularView.arcCount = intervalCount;
        // An index beyond the work steps is the cooldown. With the counters at the last interval
        // of the last round, advanceInterval wraps to round cycles + 1 and starts the cooldown, or
        // finishes when coolTime is 0.
        if (stepIndex >= workoutStepCount) {
            WorkoutHelper.currentCycle = WorkoutHelper.cycles;
            WorkoutHelper.currentInterval = intervalCount;
            WorkoutHelper.currentArc = intervalCount;
            advanceInterval();
            return;
        }

        // The chosen step is re-entered through advanceInterval(), so state is set to the step before it.
        int round = stepIndex / intervalCount + 1;
        int stepInRound = (stepIndex % intervalCount) + 1;
        // Round 1, step 1: all counters are 0, and advanceInterval raises round, interval and arc
        // to 1.
        if (stepInRound == 1 && round == 1) {
            WorkoutHelper.currentCycle = 0;
            WorkoutHelper.currentInterval = 0;
            WorkoutHelper.currentArc = 0;
        } else if (stepInRound == 1) {
            WorkoutHelper.currentCycle = round - 1;
            WorkoutHelper.currentInterval = intervalCount;
            WorkoutHelper.currentArc = intervalCount;
        } else {
            // Any other step keeps the same round and points at the previous interval. Example for
            // step 2 of round 2: interval 1 becomes interval 2.
            WorkoutHelper.currentCycle = round;
            WorkoutHelper.currentInterval = stepInRound - 1;
            WorkoutHelper.currentArc = stepInRound - 1;
        }
        advanceInterval();
    }

    /**
     * Starts the countdown and adds its length to startedSeconds before saving, so the saved
     * last_seconds value and the sums in onTick count the current step.
     */
    private void startInterval(long durationSeconds) {
        countdownTimer.startCountdown(durationSeconds);
        HybridIntervalMain.startedSeconds += durationSeconds;
        saveSessionRunning(durationSeconds);
    }

    private SharedPreferences getSessionPrefs() {
        return getSharedPreferences("timer_session", MODE_PRIVATE);
    }

    /**
     * Reads the TTS toggles and the URIs of the interval and countdown tones, defaulting to the
     * bundled raw sounds as android.resource URIs. The countdown player is rebuilt on every call.
     * The interval Ringtone is rebuilt only when its URI changed or none is loaded, falling back
     * to a valid system ringtone.
     */
    private void loadPreferences() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        WorkoutHelper.ttsCountdownEnabled = preferences.getBoolean("tts_countdown", true);
        WorkoutHelper.ttsRoundsEnabled = preferences.getBoolean("tts_rounds", true);

        ringtoneUriString = preferences.getString(getString(R.string.pref_ringtone_key),
                "android.resource://" + getPackageName() + "/" + R.raw.ringtone_softer_bells);

        countdownToneUriString = preferences.getString("countdown_tone",
                "android.resource://" + getPackageName() + "/" + R.raw.countdown_beep1);

        if (soundsLoaded) {
            ringtoneDurationMs = getDurationMs(Uri.parse(ringtoneUriString));
            countdownDurationMs = getDurationMs(Uri.parse(countdownToneUriString));
        }

        prepareCountdownPlayer(Uri.parse(countdownToneUriString));

        if (WorkoutHelper.intervalSoundEnabled) {

            Uri newUri = Uri.parse(ringtoneUriString);

            if (!newUri.equals(lastRingtoneUri)) {
                lastRingtoneUri = newUri;
                if (ringtone != null && ringtone.isPlaying()) {
                    ringtone.stop();
                }
                ringtone = RingtoneManager.getRingtone(this, newUri);
            }

            if (ringtone == null) {
                ringtone = RingtoneManager.getRingtone(this, newUri);
            }

            if (ringtone == null) {
                Log.e(getClass().toString(), "Couldn't load ringtone. Loading something.");
                ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getValidRingtoneUri(this));
            }

            if (ringtone != null) {
                // The ringtone plays on the music stream, so it follows the media volume.
                ringtone.setStreamType(AudioManager.STREAM_MUSIC);
            }
        }
    }

    private void updateSkipButtons() {
        if (canSkipPrevious()) {
            broadcast("showSkipPrevious");
        } else {
            broadcast("hideSkipPrevious");
        }
    }

    /**
     * Acquires the wake lock for a limited time.
     *
     * @param milliseconds The milliseconds for which the WakeLock will be hold.
     */
    private void acquireWakeLock(long milliseconds) {
        wakeLock.acquire(milliseconds);
    }

    /**
     * Loads the arrays for the current phase and works out the angles of each arc. The phase is
     * one arc of prepTime before the warmup ends, the work intervals, or one arc of coolTime.
     * Angles start from -90, and each sweep is shortened by a 5 degree gap. Example with
     * intervalTimes exactly {20, 30, 40}: the starts are -90, -10 and 110, and the sweeps are 75,
     * 115 and 155.
     */
    public void recalculateArcs() {

        HybridIntervalCircularView.totalDuration = 0;

        if (!WorkoutHelper.prepSkipped) {
            WorkoutHelper.intervalCount = 1;
            WorkoutHelper.allocateArrays();
            HybridIntervalCircularView.arcCount = WorkoutHelper.intervalCount;
            WorkoutHelper.intervalTimes[0] = (int) WorkoutHelper.prepTime;
            WorkoutHelper.intervalColors[0] = WorkoutHelper.accentColor;
            WorkoutHelper.showFirstWorkoutName(getApplication());
        } else if (WorkoutHelper.prepSkipped && !WorkoutHelper.isCooldown) {
            WorkoutHelper.loadIntervals(getApplication());
        } else if (WorkoutHelper.prepSkipped && WorkoutHelper.isCooldown) {
            WorkoutHelper.intervalCount = 1;
            WorkoutHelper.allocateArrays();
            HybridIntervalCircularView.arcCount = WorkoutHelper.intervalCount;
            WorkoutHelper.intervalTimes[0] = (int) WorkoutHelper.coolTime;
            WorkoutHelper.intervalColors[0] = WorkoutHelper.accentColor;
        }

        for (int c : WorkoutHelper.intervalTimes) {
            HybridIntervalCircularView.totalDuration += c;
        }

        float precedingSeconds = 0;

        currentArcAngle = 0;

        for (int i = 0; i < WorkoutHelper.intervalCount; i++) {

            float newStartAngle = (360f * precedingSeconds / HybridIntervalCircularView.totalDuration) - 90;

            float newSweepAngle = (360f * WorkoutHelper.intervalTimes[i] / HybridIntervalCircularView.totalDuration);

            WorkoutHelper.startAngles[i] = newStartAngle;
            // Math.abs keeps a sweep under 5 degrees positive: a 3 degree arc gives 2.
            WorkoutHelper.sweepAngles[i] = Math.abs(newSweepAngle - 5f);

            currentArcAngle = newSweepAngle;

            // The first arc's cumulative angle is its own sweep, a middle arc's is its sweep plus
            // the previous arc's, and the last arc's is 360. In the example above this gives 75,
            // 190 and 360; a single arc gets 360.
            if (i > 0 && i < WorkoutHelper.intervalCount - 1) {
                WorkoutHelper.cumulativeAngles[i] = WorkoutHelper.sweepAngles[i] + WorkoutHelper.sweepAngles[i - 1];
            } else if (i == WorkoutHelper.intervalCount - 1) {
                WorkoutHelper.cumulativeAngles[i] = 360f;
            } else {
                WorkoutHelper.cumulativeAngles[i] = WorkoutHelper.sweepAngles[i];
            }

            precedingSeconds += WorkoutHelper.intervalTimes[i];
        }
    }

    /**
     * Writes totalTimeText as mm:ss, or as hh:mm:ss from one hour up. Example: 125 gives 02:05 and
     * 3725 gives 01:02:05.
     */
    public void formatTime(long seconds) {
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        seconds %= 60;

        if (hours >= 1) {
            totalTimeText = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            totalTimeText = String.format("%02d:%02d", minutes, seconds);
        }
    }

    /**
     * Writes countdownText and, in the last 3 seconds, swaps the step time for a large single
     * number. Example: at seconds 3 lastSecondsText is set to "3", fades in from alpha 0 over 1000
     * ms, and shrinks from 4x to 1x over 300 ms. Above 3, the normal views come back only if the
     * number was showing.
     */
    public void updateCountdownDisplay(long seconds) {
        int hours = (int) (seconds / 3600);
        int minutes = (int) ((seconds % 3600) / 60);
        int secs = (int) (seconds % 60);

        if (hours >= 1) {
            countdownText = String.format("%02d:%02d:%02d", hours, minutes, secs);
        } else {
            countdownText = String.format("%02d:%02d", minutes, secs);
        }

        if (areViewsReady()) {
            HybridIntervalMain.intervalTimeText.setText(countdownText);

            if (seconds <= 3) {
                HybridIntervalMain.intervalTimeText.setVisibility(View.INVISIBLE);
                HybridIntervalMain.intervalLabel.setVisibility(View.INVISIBLE);
                HybridIntervalMain.animationView.setVisibility(View.INVISIBLE);
                HybridIntervalMain.lastSecondsText.setVisibility(View.VISIBLE);
                HybridIntervalMain.lastSecondsText.setText(seconds + "");

                // Later ticks within the same second return here, so the animation is not
                // restarted.
                if (lastSecondShown == seconds) {
                    return;
                }
                lastSecondShown = seconds;

                firstTick = false;

                HybridIntervalMain.lastSecondsText.setAlpha(0f);
                HybridIntervalMain.lastSecondsText.setScaleX(4f);
                HybridIntervalMain.lastSecondsText.setScaleY(4f);

                HybridIntervalMain.lastSecondsText.animate()
                        .alpha(1f)
                        .setDuration(1000L);

                HybridIntervalMain.lastSecondsText.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(300L);
            } else if (HybridIntervalMain.lastSecondsText.getVisibility() == View.VISIBLE) {
                HybridIntervalMain.lastSecondsText.setVisibility(View.INVISIBLE);
                HybridIntervalMain.intervalTimeText.setVisibility(View.VISIBLE);
                HybridIntervalMain.intervalLabel.setVisibility(View.VISIBLE);
                HybridIntervalMain.animationView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Draws the notification's large icon: a 500 px circle in the step's color with the step's SVG
     * fitted into the 340 px square inside it. The warmup SVG is the default, and it is kept when
     * a work icon names no raw resource.
     */
    public void updateIconBitmap() {
        int bitmapHeight = 500;
        int bitmapWidth = 500;
        Svg svg = SvgParser.fromResource(getResources(), R.raw.warmup);
        int color = WorkoutHelper.accentColor;

        if (!WorkoutHelper.prepSkipped) {
            svg = SvgParser.fromResource(getResources(), R.raw.warmup);
            color = WorkoutHelper.accentColor;
        } else if (WorkoutHelper.prepSkipped && !WorkoutHelper.isCooldown) {
            if (intervalIcon != null) {
                if (getRawResourceId(intervalIcon) != 0) {
                    svg = SvgParser.fromResource(getResources(), getRawResourceId(intervalIcon));
                }
                // intervalColors is indexed by currentInterval - 1, so this branch needs currentInterval
                // of at least 1.
                color = WorkoutHelper.intervalColors[WorkoutHelper.currentInterval - 1];
            } else {
                svg = SvgParser.fromResource(getResources(), R.raw.warmup);
                color = WorkoutHelper.accentColor;
            }
        } else if (WorkoutHelper.prepSkipped && WorkoutHelper.isCooldown) {
            svg = SvgParser.fromResource(getResources(), R.raw.cooldown);
            color = WorkoutHelper.accentColor;
        }

        paint.setColor(color);

        PictureDrawable pictureDrawable = svg.createDrawable();
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle((float) bitmapWidth / 2, (float) bitmapHeight / 2, (float) bitmapWidth / 2, paint);
        // Draw the icon inside the circle, leaving an 80 px margin.
        RectF rect = new RectF(80f, 80f, canvas.getWidth() - 80, canvas.getWidth() - 80);

        // Using the SVG's own intrinsic ratio keeps the icon undistorted inside the square.
        float iconAspectRatio = pictureDrawable.getIntrinsicWidth() / (float) pictureDrawable.getIntrinsicHeight();

        rect = fitRect(rect, iconAspectRatio);

        canvas.drawPicture(pictureDrawable.getPicture(), new Rect((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom));
        iconBitmap = bitmap;
    }

    /**
     * Rewinds before starting, so a beep that is still playing restarts from the beginning.
     */
    public void playCountdownBeep() {
        if (countdownPlayer != null && prepared) {
            countdownPlayer.setVolume(WorkoutHelper.countdownVolume, WorkoutHelper.countdownVolume);
            countdownPlayer.seekTo(0);
            countdownPlayer.start();
        }
    }

    public void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Sends on the same action the service's own receiver listens to; the receiver gets these
     * messages too, but handles none of the strings sent from this class.
     */
    public void broadcast(String message) {
        Intent intent = new Intent("com.lansabex.intervaltimer.HybridService.RESULT");
        if (message != null) {
            intent.putExtra("com.lansabex.intervaltimer.HybridService.MESSAGE", message);
        }
        localBroadcastManager.sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        // Sets up the wake lock, a silent low-importance notification channel on API 26 and up,
        // the builder, the icon paint, the preferences, the timer and the command receiver, which
        // is registered last.
        super.onCreate();

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                "HybridIntervalTimer:Wakelock");
        wakeLock.setReferenceCounted(false);

        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(
                        "com.lansabex.intervaltimer.notification", "Notification",
                        NotificationManager.IMPORTANCE_LOW);
            // No sound and a zero vibration pattern keep the per-second notification updates
            // silent.
            channel.setVibrationPattern(new long[]{0L});
            channel.enableVibration(true);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }

        notificationBuilder = new NotificationCompat.Builder(this, "com.lansabex.intervaltimer.notification");
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        loadPreferences();

        countdownTimer = new TimerController(this);

        messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Commands from the activity arrive as the MESSAGE extra on the RESULT action.
                String message = intent.getStringExtra("com.lansabex.intervaltimer.HybridService.MESSAGE");

                if (message.equals("updatePrefs")) {
                    loadPreferences();
                }

                if (message.equals("nextInterval")) {
                    advanceInterval();
                    // Rebuilds the arcs for whatever phase advanceInterval has just left the
                    // counters in.
                    recalculateArcs();
                }

                if (message.equals("previousInterval")) {
                    skipToPrevious();
                }

                if (message.equals("paused")) {
                    updateNotification();

                    if (ringtone != null && ringtone.isPlaying()) {
                        ringtone.stop();
                    }

                    // The timer is stopped before saving, so the saved remaining time is the pause
                    // point; the texts on screen are kept as pausedMainTime and pausedIntervalTime
                    // for the resume.
                    countdownTimer.stopTimer();
                    saveSessionPaused();

                    WorkoutHelper.pausedMainTime = totalTimeText;
                    WorkoutHelper.pausedIntervalTime = HybridIntervalMain.intervalTimeText.getText().toString();
                    HybridIntervalMain.lastSecondsText.setVisibility(View.INVISIBLE);
                    HybridIntervalMain.intervalLabel.setVisibility(View.VISIBLE);
                    HybridIntervalMain.intervalTimeText.setVisibility(View.VISIBLE);

                    releaseWakeLock();

                } else if (message.equals("resumed")) {
                    countdownTimer.resume();

                    // Saves a new end time of now plus the remaining time, so a restart during the
                    // resumed step finds the right end.
                    getSessionPrefs().edit()
                            .putBoolean("active", true)
                            .putBoolean("paused", false)
                            .putLong("interval_end_elapsed", SystemClock.elapsedRealtime()
                                    + countdownTimer.getRemainingMillis())
                            .putLong("interval_remaining_ms", countdownTimer.getRemainingMillis())
                            .apply();

                    // Held for pausedMainTime, the remaining workout time shown when the timer was
                    // paused.
                    acquireWakeLock(WorkoutHelper.parseDuration(WorkoutHelper.pausedMainTime));

                } else if (message.equals("started")) {

                    // Same start sequence as the startforeground action: setting currentArc to
                    // intervalCount makes advanceInterval's wrap select arc 1 for the first step.
                    updateIconBitmap();
                    recalculateArcs();
                    WorkoutHelper.currentArc = WorkoutHelper.intervalCount;
                    advanceInterval();

                } else if (message.equals("stopped")) {

                    // Returns the service to its starting state and clears the saved session. It
                    // then posts a replay-icon notification with startForeground just before
                    // stopForeground(true) removes it and stopSelf ends the service.
                    releaseWakeLock();

                    lastSecondShown = 0;

                    HybridIntervalMain.lastSecondsText.setVisibility(View.INVISIBLE);
                    HybridIntervalMain.nextIntervalLabel.setVisibility(View.INVISIBLE);

                    HybridIntervalMain.timeText.setText("");

                    nextBeepSecond = beepCountdownStartSecond;

                    if (ringtone != null && ringtone.isPlaying()) {
                        ringtone.stop();
                    }

                    prepared = false;

                    if (countdownPlayer != null) {
                        countdownPlayer.stop();
                        countdownPlayer.reset();
                        countdownPlayer.release();
                        countdownPlayer = null;
                    }

                    countdownTimer.reset();

                    firstNotification = true;
                    intervalIcon = null;

                    intervalArcsLoaded = false;

                    clearSession();

                    notificationBuilder.setContentTitle(intervalName)
                            .setSubText("Hybrid Interval Timer")
                            .setContentIntent(contentIntent)
                            .setContentText(" " + notificationTimeText + " - " + displayedRound + "/" + WorkoutHelper.cycles)
                            .setSmallIcon(R.mipmap.ic_replay_white_36dp)
                            .setColor(WorkoutHelper.accentColor)
                            .setWhen(0L)
                            .setVibrate(null)
                            .setAutoCancel(true)
                            .setOnlyAlertOnce(true);

                    notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

                    startForeground(101, notificationBuilder.build());
                    stopForeground(true);
                    stopSelf();
                }
            }
        };

        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, new IntentFilter("com.lansabex.intervaltimer.HybridService.RESULT"));
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered first, so no command runs during teardown. TTS is not shut
        // down directly: the new listener shuts it down when an utterance finishes, so speech
        // already in progress can complete.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                messageReceiver);

        super.onDestroy();

        countdownTimer.reset();

        if (countdownPlayer != null) {
            countdownPlayer.release();
            countdownPlayer = null;
        }

        TtsManager.getInstance().setListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String s) {

            }

            @Override
            public void onDone(String s) {
                TtsManager.getInstance().shutdown();
            }

            @Override
            public void onError(String s) {

            }
        });

        releaseWakeLock();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent or a null action means a system restart. With no active session the
        // service stays started without running a step.
        if (intent == null || intent.getAction() == null) {
            if (restoreSession()) {
                return START_STICKY;
            }
        } else if (intent.getAction().equals("com.lansabex.intervaltimer.action.startforeground")) {

            createContentIntent();

            updateIconBitmap();
            recalculateArcs();
            WorkoutHelper.currentArc = WorkoutHelper.intervalCount;
            advanceInterval();
            // The wake lock is held for the whole workout length, converted to milliseconds.
            acquireWakeLock(WorkoutHelper.totalTime * 1000L); // milliseconds

        } else if (intent.getAction().equals("com.lansabex.intervaltimer.action.stopforeground")) {
            startForeground(101, notificationBuilder.build());
            stopForeground(true);
            stopSelf();
        }
        // Every path returns START_STICKY, so the system may restart the service with a null
        // intent, which is what triggers restoreSession.
        return START_STICKY;
    }

    /**
     * Moves to the next step and starts it: the warmup while prepSkipped is false, otherwise the
     * next work interval, then the cooldown or the end once the rounds run out. Along the way it
     * animates the views, updates the icon and notification, speaks the step and sets the skip
     * buttons.
     */
    public void advanceInterval() {

        nextBeepSecond = beepCountdownStartSecond;

        // Cuts off any speech still running from the previous step.
        TtsManager.getInstance().stop();

        boolean viewsReady = areViewsReady();

        if (viewsReady && !WorkoutHelper.nextIntervalHidden) {
            HybridIntervalMain.nextIntervalLabel.setVisibility(View.VISIBLE);
        }

        if (viewsReady) {
            HybridIntervalMain.pauseButton.setVisibility(View.VISIBLE);
            HybridIntervalMain.pauseButton.setScaleX(0);
            HybridIntervalMain.pauseButton.setScaleY(0);

            // The pause button pops in from scale 0 only while the timer is running.
            if (WorkoutHelper.state == WorkoutHelper.TimerState.RUNNING) {
                HybridIntervalMain.pauseButton.animate().setStartDelay(100);
                HybridIntervalMain.pauseButton.animate().scaleX(1).setInterpolator(new AccelerateDecelerateInterpolator()).start();
                HybridIntervalMain.pauseButton.animate().scaleY(1).setInterpolator(new AccelerateDecelerateInterpolator()).start();
            }
        }

        // currentArc cycles from 1 to intervalCount and wraps to 1 after the last arc.
        if (WorkoutHelper.currentArc < WorkoutHelper.intervalCount) {
            WorkoutHelper.currentArc++;
        } else {
            WorkoutHelper.currentArc = 1;
        }

        // Hide Skip Next on the last interval of the last round when there is no cooldown.
        if ((WorkoutHelper.currentArc == WorkoutHelper.intervalCount) && (WorkoutHelper.currentCycle == WorkoutHelper.cycles) &&
                (WorkoutHelper.coolTime < 1)) {
            broadcast("hideSkipNext");
        } else {
            broadcast("showSkipNext");
        }


        // prepSkipped is false only before the warmup starts; setting it once the warmup countdown
        // starts sends the next call to the work intervals.
        if (!WorkoutHelper.prepSkipped) {
            intervalName = getResources().getString(R.string.string_warmup);
            intervalIcon = getResources().getResourceName(R.raw.warmup);
            startInterval(WorkoutHelper.prepTime);
            WorkoutHelper.prepSkipped = true;
            if (viewsReady) {
                GradientDrawable bgShape = (GradientDrawable) HybridIntervalMain.pauseButton.
                        getBackground();
                bgShape = (GradientDrawable) bgShape.mutate();
                bgShape.setColor(WorkoutHelper.intervalColors[0]);
                HybridIntervalMain.intervalLabel.setText(R.string.string_warmup);
            }
        } else {
            if (viewsReady) {
                HybridIntervalMain.circularView.animate().rotation(360).
                        setInterpolator(new AccelerateDecelerateInterpolator()).start();
            }

            // Interval arcs are loaded once after the warmup. Seeking and stopping reset
            // intervalArcsLoaded so this runs again.
            if (!intervalArcsLoaded) {
                WorkoutHelper.inIntervals = true;
                recalculateArcs();
                intervalArcsLoaded = true;
            }

            // Round 0 before the first work step becomes round 1 here, so the wrap below does not
            // also raise it.
            if (WorkoutHelper.currentCycle == 0) {
                WorkoutHelper.currentCycle++;
            }

            // After a round's last interval the interval wraps to 1 and the round goes up. A round
            // above cycles means the work intervals are done.
            if (WorkoutHelper.currentInterval < WorkoutHelper.intervalCount) {
                WorkoutHelper.currentInterval++;
            } else {
                WorkoutHelper.currentInterval = 1;
                WorkoutHelper.currentCycle++;
            }

            // Example with cycles 3 and 2 intervals: after round 3, interval 2, the next call
            // wraps to interval 1 of round 4, which fails this test and goes to the cooldown or
            // the end.
            if (WorkoutHelper.currentCycle < WorkoutHelper.cycles + 1) {

                if (viewsReady) {
                    HybridIntervalMain.circularView.intervalLength = HybridIntervalCircularView.totalDuration;
                }

                // The new arc starts with no sweep, and onTick then grows it as the step runs.
                WorkoutHelper.sweepAngles[WorkoutHelper.currentArc - 1] = 0;

                intervalName = WorkoutHelper.intervalNames[WorkoutHelper.currentInterval - 1];
                intervalIcon = WorkoutHelper.intervalIcons[WorkoutHelper.currentInterval - 1];

                startInterval(WorkoutHelper.intervalTimes[WorkoutHelper.currentInterval - 1]);

                if (viewsReady) {
                    GradientDrawable bgShape = (GradientDrawable) HybridIntervalMain.pauseButton.
                            getBackground();
                    bgShape = (GradientDrawable) bgShape.mutate();
                    bgShape.setColor(WorkoutHelper.intervalColors[WorkoutHelper.currentInterval - 1]);

                    HybridIntervalMain.intervalLabel.setText(WorkoutHelper.intervalNames[WorkoutHelper.currentInterval - 1]);
                }

                WorkoutHelper.updateCooldownLabel(getBaseContext());

                // The icon animation shows only for a name that exists as a raw resource;
                // otherwise an error drawable is shown.
                if (viewsReady && getRawResourceId(intervalIcon) != 0) {
                    HybridIntervalMain.currentResourceName = intervalIcon;
                    HybridIntervalMain.showRawAnimation(getBaseContext(), intervalIcon);
                } else if (viewsReady) {
                    HybridIntervalMain.animationView.setImageDrawable(getResources().getDrawable(R.drawable.ic_no_resource_error_24dp));
                }

                // Set one above the step's length, so the test seconds < lastTickSecond in onTick
                // passes once the shown seconds fall to the step's length, which rebuilds the
                // notification for the new step.
                lastTickSecond = WorkoutHelper.intervalTimes[WorkoutHelper.currentInterval - 1] + 1;

                updateIconBitmap();
                updateNotification();

                if (viewsReady) {
                    // Geometric start.
                    HybridIntervalMain.animationView.setScaleX(0.5f);
                    HybridIntervalMain.animationView.setScaleY(0.5f);

                    // Animation from geometric start.
                    HybridIntervalMain.animationView.animate().scaleX(1).setInterpolator(new OvershootInterpolator(2)).start();
                    HybridIntervalMain.animationView.animate().scaleY(1).setInterpolator(new OvershootInterpolator(2)).start();

                    // Geometric start.
                    HybridIntervalMain.intervalLabel.setScaleX(0f);
                    HybridIntervalMain.intervalLabel.setScaleY(0f);

                    // Animation from geometric start.
                    HybridIntervalMain.intervalLabel.animate().scaleX(1).setInterpolator(new OvershootInterpolator(5)).start();
                    HybridIntervalMain.intervalLabel.animate().scaleY(1).setInterpolator(new OvershootInterpolator(5)).start();

                }
            } else if (WorkoutHelper.coolTime > 0) {
                if (viewsReady) {
                    HybridIntervalMain.nextIntervalLabel.setVisibility(View.INVISIBLE);

                    HybridIntervalMain.circularView.setRotation(0);
                    HybridIntervalMain.circularView.animate().rotation(360).setInterpolator(new AccelerateDecelerateInterpolator()).start();
                }

                // isCooldown is set before updateIconBitmap and recalculateArcs so both take their
                // cooldown branch. recalculateArcs also sets intervalColors[0] to the accent color
                // that the pause button then takes.
                WorkoutHelper.isCooldown = true;

                intervalName = getResources().getString(R.string.string_cooldown);
                intervalIcon = getResources().getResourceName(R.raw.cooldown);
                updateIconBitmap();
                recalculateArcs();
                startInterval(WorkoutHelper.coolTime);

                if (viewsReady) {
                    GradientDrawable bgShape = (GradientDrawable) HybridIntervalMain.pauseButton.
                            getBackground();
                    bgShape = (GradientDrawable) bgShape.mutate();
                    bgShape.setColor(WorkoutHelper.intervalColors[0]);

                    HybridIntervalMain.intervalLabel.setText(R.string.string_cooldown);
                }

                if (viewsReady) {
                    HybridIntervalMain.currentResourceName = intervalIcon;
                    HybridIntervalMain.showRawAnimation(getBaseContext(), intervalIcon);
                }
                // The cooldown is the last step, so there is nothing to skip forward to.
                broadcast("hideSkipNext");
            } else {
                // With no cooldown the workout ends. This onFinish call sees round cycles + 1 and
                // takes its completion branch, so it does not call back here.
                onFinish();
            }
        }

        // Announce the new interval and, at the start of a round, the round number.
        if (WorkoutHelper.state == WorkoutHelper.TimerState.RUNNING) {
            if (viewsReady) {
                // With views present the label text is spoken, which for the warmup and cooldown
                // is the string resource set above.
                TtsManager.getInstance().speak(String.valueOf(HybridIntervalMain.intervalLabel.getText()));
            } else {
                TtsManager.getInstance().speak(intervalName);
            }

            // A round is announced only on its first interval, so neither the warmup (interval 0)
            // nor the cooldown (round cycles + 1) announces a round.
            if (WorkoutHelper.ttsRoundsEnabled && WorkoutHelper.currentInterval == 1 && WorkoutHelper.currentCycle <= WorkoutHelper.cycles) {
                TtsManager.getInstance().speak(getResources().getString(R.string.string_round) + " " + WorkoutHelper.currentCycle);
                if (WorkoutHelper.currentCycle == WorkoutHelper.cycles)
                    TtsManager.getInstance().speak(getResources().getString(R.string.string_last_round));
            }
        }

        // Runs last, after the phase flags for the new step are set, because canSkipPrevious reads
        // them.
        updateSkipButtons();
    }

    /**
     * Called when the timer is finished.
     * If there is another interval it is started, otherwise the workout ends.
     */
    @Override
    public void onFinish() {
        // False only when advanceInterval calls this again after the last round with no cooldown,
        // where the ending interval has already sounded.
        boolean stepEnded = WorkoutHelper.currentCycle < WorkoutHelper.cycles + 1 || WorkoutHelper.isCooldown;
        if (WorkoutHelper.intervalSoundEnabled && stepEnded) {
            // A tone of at most 7000 ms loaded in the SoundPool plays from there. Otherwise the
            // Ringtone restarts from the beginning, with its volume set on API 28 and up.
            if (ringtoneDurationMs <= 7000L && soundsLoaded) {
                playSound(intervalSoundId);
            } else {
                if (ringtone != null && ringtone.isPlaying()) {
                    ringtone.stop();
                }

                if (ringtone != null) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        ringtone.setVolume(WorkoutHelper.intervalVolume);
                    }
                    ringtone.play();
                }
            }
        }

        if (WorkoutHelper.vibrationEnabled && stepEnded) {
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // Waits 0 ms, vibrates 600 ms, pauses 100 ms, vibrates 600 ms, and does not repeat.
            v.vibrate(new long[]{0, 600, 100, 600}, -1);
        }

        // Each step starts its countdown from 3 again.
        nextBeepSecond = beepCountdownStartSecond;

        // A round still within cycles means work remains. advanceInterval also moves on to the
        // cooldown.
        if (WorkoutHelper.currentCycle < WorkoutHelper.cycles + 1) {
            advanceInterval();
        } else {
            // Workout complete.
            broadcast("finished");

            // Hide skip-previous once the workout is finished.
            broadcast("hideSkipPrevious");

            // Say "Exercise finished"
            TtsManager.getInstance().speak(getResources().getString(R.string.tts_exercise_finished));

            // The finish sound just started plays out; only a tone that is no longer wanted stops.
            if (ringtone != null && ringtone.isPlaying() && !WorkoutHelper.intervalSoundEnabled) {
                ringtone.stop();
            }

            // Leaving the intervals, setting READY and clearing the session mean a later restart
            // does not resume. The notification is removed, and the service stops unless
            // keepServiceRunning is set.
            WorkoutHelper.inIntervals = false;
            WorkoutHelper.state = WorkoutHelper.TimerState.READY;
            clearSession();
            stopForeground(true);
            if (!WorkoutHelper.keepServiceRunning) {
                stopSelf();
            }
        }
    }

    /**
     * Callback fired whenever a new tick happened.
     */
    @Override
    public void onTick(long millisUntilFinished) {

        // Shows whole seconds plus one, so the countdown reaches 1 rather than 0 before ending:
        // 2300 ms gives 3, and 0 ms gives 1.
        long seconds = (millisUntilFinished + 1000) / 1000;

        // With nextBeepSecond at 3, beeps fall on the first ticks below 3000, 2000 and 1000 ms,
        // each beep lowering the next target by one.
        if (seconds <= nextBeepSecond) {
            if (WorkoutHelper.ttsEnabled && WorkoutHelper.ttsCountdownEnabled) {
                TtsManager.getInstance().speak(seconds + "");
            }

            if (WorkoutHelper.countdownSoundEnabled) {

                if (countdownDurationMs <= 7000L && soundsLoaded) {
                    playSound(countdownSoundId);
                } else {
                    playCountdownBeep();
                }
            }

            nextBeepSecond = (int) (seconds - 1);

            // A tick at 0 ms or below resets the target to 3 for the following step.
            if (millisUntilFinished <= 0) {
                nextBeepSecond = beepCountdownStartSecond;
            }
        }

        updateCountdownDisplay(seconds);

        // Guards the index and both divisions below. currentArc is 1-based and must fall inside
        // intervalTimes, and a zero total or a zero duration would divide by zero.
        if (WorkoutHelper.intervalTimes != null && WorkoutHelper.sweepAngles != null && WorkoutHelper.currentArc > 0 && WorkoutHelper.currentArc <= WorkoutHelper.intervalTimes.length && HybridIntervalCircularView.totalDuration > 0 && WorkoutHelper.intervalTimes[WorkoutHelper.currentArc - 1] > 0) {
            // currentArcFullAngle matches the arc's sweep from recalculateArcs, 360 * length /
            // total - 5, and the drawn sweep is the elapsed share of it. For a 20 s arc out of 90
            // s the full angle is 75, and with 10000 ms left the sweep is 75 - 37.5 = 37.5.
            float currentArcFullAngle = 360f * WorkoutHelper.intervalTimes[WorkoutHelper.currentArc - 1] / HybridIntervalCircularView.totalDuration - 5f;
            float currentArcNewSweep = millisUntilFinished / 1000f * currentArcFullAngle / WorkoutHelper.intervalTimes[WorkoutHelper.currentArc - 1];
            WorkoutHelper.sweepAngles[WorkoutHelper.currentArc - 1] = currentArcFullAngle - currentArcNewSweep;
        }

        // startedSeconds holds the summed length in seconds of every interval started so far,
        // including the current one. Subtracting the seconds still left gives the seconds done, so
        // the result is the workout time remaining. Example: totalTime 100, startedSeconds 40
        // and seconds 10 give 100 - 30 = 70.
        HybridIntervalMain.remainingSeconds = (int) (WorkoutHelper.totalTime - (HybridIntervalMain.startedSeconds - seconds));

        formatTime(HybridIntervalMain.remainingSeconds);

        if (areViewsReady()) {
            HybridIntervalMain.timeText.setText(totalTimeText);

            if (WorkoutHelper.totalTime > 0) {
                // Overall progress as a share of 360 degrees, worked in milliseconds. Example:
                // startedSeconds 40, 10000 ms left and totalTime 100 give 360 * 30000 / 100 /
                // 1000 = 108 degrees.
                HybridIntervalMain.circularView.progressAngle = 360f * (HybridIntervalMain.startedSeconds * 1000 - millisUntilFinished) / WorkoutHelper.totalTime / 1000;
            }
            HybridIntervalMain.circularView.postInvalidate();
        }
        // The seconds fell below the previous tick's value, so the notification text is
        // reformatted as in updateCountdownDisplay and posted, once per shown second.
        if (seconds < lastTickSecond) {

            int hours = (int) (seconds / 3600);
            int minutes = (int) ((seconds % 3600) / 60);
            int secs = (int) (seconds % 60);

            if (hours >= 1) {
                notificationTimeText = String.format("%02d:%02d:%02d", hours, minutes, secs);
            } else {
                notificationTimeText = String.format("%02d:%02d", minutes, secs);
            }

            updateNotification();
        }

        // Kept for the next tick's comparison.
        lastTickSecond = seconds;
    }
}
