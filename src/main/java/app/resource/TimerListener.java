/*
 * Callback pair through which TimerController reports each tick's remaining milliseconds and the
 * countdown's end.
 */
package app.resource;

public interface TimerListener {

    void onTick(long ms);

    void onFinish();
}
