/*
 * Runs an Android CountDownTimer from a whole number of seconds, storing the remaining
 * milliseconds on each tick and passing ticks and completion to a TimerListener. startCountdown
 * cancels any running timer before making a new one. stopTimer, setRemainingMillis and reset
 * cancel without calling the listener. resume restarts from the stored time, or reports finish at
 * once when that time is zero.
 */
package app.resource;

import android.os.CountDownTimer;

public class TimerController {

    private final  TimerListener listener;
    private long remainingMillis;
    private CountDownTimer timer;

    public TimerController(TimerListener listener) {
        this.listener = listener;
    }

    public long getRemainingMillis() {
        return remainingMillis;
    }
    protected void finish() {
        this.remainingMillis = 0;
        timer = null;
        listener.onFinish();
    }

    protected void tick(long ms) {
        this.remainingMillis = ms;
        listener.onTick(ms);
    }
    public void stopTimer() {
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
    }

    public void setRemainingMillis(long ms) {
        if (timer != null) {
            timer.cancel();
            this.timer = null;

        }
        // Negative input is stored as 0, so a later resume finishes at once instead of starting a
        // countdown.
        this.remainingMillis = Math.max(0, ms);
    }

    public void resume() {
        if (remainingMillis != 0) {
            // round remaining time up to whole seconds
            long sec = (remainingMillis + 999) / 1000;
            // For example, 1500 ms left becomes (1500 + 999) / 1000 = 2 seconds, so the countdown
            // restarts at 2000 ms.
            startCountdown(sec);
        } else {
            finish();
        }
    }

    public void startCountdown(long seconds) {
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
        this.remainingMillis = 1000L *  seconds;
        this.timer = new CountDownTimer(1000L *  seconds, 10L) {
            @Override
            public void onTick(long millisUntilFinished) {
                tick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                finish();
            }
        };
        timer.start();
    }

    public void reset() {
        this.stopTimer();
        this.remainingMillis =0;
    }
}
