/*
 * Runs a TimerController directly on the main looper. Its listener records only finishes. The test
 * moves the paused looper's clock by hand to check pausing and resuming, and it also checks how
 * durations are parsed.
 */
package com.lansabex.intervaltimer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.resource.TimerController;
import app.resource.TimerListener;

/** The rules the running timer rests on. */
@RunWith(RobolectricTestRunner.class)
public class TimerRulesTest {

    private final List<String> events = new ArrayList<>();
    private final TimerController timer = new TimerController(new TimerListener() {
        @Override
        public void onTick(long ms) {
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }
    });

    @Test
    public void pauseKeepsTheTimeLeftAndResumeRoundsItUpToWholeSeconds() {
        timer.startCountdown(5);
        // 1.5 s into a 5 s countdown leaves 3500 ms, checked within 20 ms to allow for tick
        // timing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        timer.stopTimer();
        long left = timer.getRemainingMillis();
        assertEquals(3500, left, 20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten more seconds while stopped must leave the time left unchanged.
        assertEquals(left, timer.getRemainingMillis());

        timer.resume();
        // Resume rounds 3500 ms up to 4000 ms, so nothing has finished at 3900 ms and one finish
        // has come by 4100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertEquals(0, events.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, events.size());
    }

    @Test
    public void resumingWithNoTimeLeftFinishesAtOnce() {
        timer.setRemainingMillis(-300);
        timer.resume();
        // No idling follows the resume, so the finish must be delivered during the call itself.
        assertEquals(1, events.size());
    }

    @Test
    public void durationsParseAsMinutesSecondsOrHoursMinutesSeconds() {
        // Minutes and seconds: 2 * 60 + 30 = 150 s, returned in milliseconds.
        assertEquals(150000, WorkoutHelper.parseDuration("02:30"));
        // Hours, minutes and seconds: 3600 + 2 * 60 + 3 = 3723 s, also in milliseconds.
        assertEquals(3723000, WorkoutHelper.parseDuration("01:02:03"));
    }
}
