/*
 * Stand-in for AndroidEventBus (org.simple.eventbus), which no registry serves: the thread a
 * subscriber method runs in. Written from the app's callers.
 */
package org.simple.eventbus;

public enum ThreadMode {
    /** On the main (UI) thread: directly when posted there, else queued on the main looper. */
    MAIN,
    /** In the thread that posts the event. */
    POST,
    /** On a background thread. */
    ASYNC
}
