package com.lansabex.intervaltimer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import app.resource.TtsManager;
import app.resource.WorkoutRecord;
import app.resource.WorkoutStore;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The Android host's part under Robolectric: starts the manifest's launcher activity, runs the
 * services the app asks for, lets time pass on the main looper and takes screenshots.
 */
public class AppHost {

    private static final long FRAME_MS = 16;

    public final List<ServiceController<HybridService>> services = new ArrayList<>();
    private TextToSpeech initialisedSpeech;
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    public AppHost() {
        newProcess();
        // The host's media framework: every sound the app opens is a 1 s clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The device's media volume is up.
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
        // Frames are drawn as time passes, not ahead of it.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * The app starts in a new process: its static state is back to the declared values. Tests
     * share one class loader, where statics would otherwise carry over from an earlier test.
     */
    private static void newProcess() {
        for (Class<?> type : new Class<?>[]{WorkoutHelper.class, HybridIntervalMain.class,
                HybridIntervalCircularView.class, WorkoutEdit.class, TtsManager.class, LocalBroadcastManager.class}) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.isSynthetic()) {
                    ReflectionHelpers.setStaticField(type, field.getName(),
                            field.getType().isPrimitive() ? ReflectionHelpers.defaultValueForType(field.getType().getName()) : null);
                }
            }
        }
        WorkoutHelper.intervalCount = 1;
        WorkoutHelper.startEnabled = WorkoutHelper.vibrationEnabled = WorkoutHelper.pauseEnabled = WorkoutHelper.restartEnabled = true;
        WorkoutHelper.countdownVolume = WorkoutHelper.intervalVolume = WorkoutHelper.ttsVolume = 1.0f;
        WorkoutHelper.state = WorkoutHelper.TimerState.READY;
        // FileProvider keeps each authority's roots, and every test has its own data directory.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Stores a workout through the app's own store: intervals are name, seconds pairs, each with
     * its own icon and colour.
     */
    public static int storeWorkout(String name, long prep, long cool, int rounds, Object... intervals) {
        WorkoutStore store = new WorkoutStore(app());
        WorkoutRecord workout = new WorkoutRecord();
        workout.name = name;
        workout.prepTime = prep;
        workout.coolTime = cool;
        workout.cycles = rounds;
        int sum = 0;
        for (int i = 1; i < intervals.length; i += 2) {
            sum += (Integer) intervals[i];
        }
        workout.totalTime = prep + cool + (long) sum * rounds;
        int id = store.insertWorkout(workout);
        for (int i = 0; i < intervals.length; i += 2) {
            WorkoutRecord interval = new WorkoutRecord();
            interval.identification = id;
            interval.intervalName = (String) intervals[i];
            interval.time = (Integer) intervals[i + 1];
            interval.icon = ICONS[(i / 2) % ICONS.length];
            interval.color = COLORS[(i / 2) % COLORS.length];
            store.saveInterval(interval, -1);
        }
        return id;
    }

    /** The stored intervals of a workout, in order: name, time, icon and colour. */
    public static String storedIntervals(int workoutId) {
        WorkoutStore store = new WorkoutStore(app());
        store.workoutId = workoutId;
        StringBuilder out = new StringBuilder();
        for (Object row : store.getIntervals()) {
            Map<?, ?> interval = (Map<?, ?>) row;
            out.append(interval.get("name")).append(' ').append(interval.get("time")).append(' ')
                    .append(interval.get("icon")).append(' ').append(interval.get("color")).append(", ");
        }
        return out.toString();
    }

    public static final String[] ICONS = {"run", "rest", "jump"};
    public static final int[] COLORS = {0xff2196f3, 0xff4caf50, 0xffffc107};

    /** Resolves MAIN/LAUNCHER from the manifest and starts that activity. */
    public Activity launch() throws Exception {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return launch(intent);
    }

    public Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        advance(Duration.ofSeconds(1));
        return controller.get();
    }

    /** The system kills the app's process: its screens and services go, and a new process starts. */
    public AppHost killProcess() {
        for (ServiceController<HybridService> service : services) {
            service.destroy();
        }
        for (ActivityController<? extends Activity> activity : controllers.values()) {
            activity.pause().stop().destroy();
        }
        return new AppHost();
    }

    /** The screen turns: the system destroys the activity and creates it again from its saved state. */
    public Activity recreate(Activity activity) {
        Bundle state = new Bundle();
        controllers.remove(activity).pause().stop().saveInstanceState(state).destroy();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activity.getClass(), activity.getIntent()).setup(state);
        controllers.put(controller.get(), controller);
        settle();
        return controller.get();
    }

    /** The user comes back to this activity from a screen opened over it: it stops and starts again. */
    public void returnTo(Activity activity) {
        controllers.get(activity).pause().stop().restart().resume();
        settle();
    }

    /** Answers the text-to-speech engine's start-up, as the device's engine would. */
    private void initSpeech() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (tts != null && tts != initialisedSpeech) {
            initialisedSpeech = tts;
            shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
    }

    /** The system destroys each service that has stopped itself, and it runs no more. */
    private void destroyStoppedServices() {
        for (Iterator<ServiceController<HybridService>> it = services.iterator(); it.hasNext(); ) {
            ServiceController<HybridService> service = it.next();
            if (shadowOf(service.get()).isStoppedBySelf()) {
                service.destroy();
                it.remove();
            }
        }
    }

    /** Starts every service the app asked for since the last call, as the system would. */
    public void runStartedServices() {
        initSpeech();
        destroyStoppedServices();
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            ServiceController<HybridService> controller = Robolectric.buildService(HybridService.class, intent);
            controller.create().startCommand(0, services.size() + 1);
            services.add(controller);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what is due now and the next few frames. */
    public void settle() {
        advance(Duration.ofMillis(100));
    }

    /**
     * The pause and restart buttons take taps again 400 ms (real time) after the last one, when
     * their timer threads have posted to the main thread: late on a busy machine.
     */
    public void waitForTapGates() throws InterruptedException {
        for (int waited = 0; waited < 10_000 && !(WorkoutHelper.pauseEnabled && WorkoutHelper.restartEnabled); waited += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        settle();
    }

    /** Lets time pass frame by frame, as on a device, running what falls due. */
    public void advance(Duration duration) {
        runStartedServices();
        for (long left = duration.toMillis(); left > 0; left -= FRAME_MS) {
            destroyStoppedServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(FRAME_MS, left)));
        }
        runStartedServices();
    }

    public static String visibleTexts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static File screenshot(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // A device has drawn frames before this one, and views that size others while drawing
        // (the ring sizes its centre) have been laid out again since.
        root.draw(new Canvas(bitmap));
        root.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
        bitmap.eraseColor(0);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
