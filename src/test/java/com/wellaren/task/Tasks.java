/*
 * Test helper that lets background tasks, and the main-looper work they post, finish between test
 * steps.
 */
package com.wellaren.task;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.TimeUnit;

/** Test helper: lets the background tasks, and what they and the stand-ins post to the main thread, finish. */
public final class Tasks {
    public static void finish() throws Exception {
        // Each round queues an empty task, waits up to 20 seconds for it to run (else a
        // TimeoutException), then runs the main looper; three rounds cover work queued in turn by
        // posted callbacks.
        for (int i = 0; i < 3; i++) {
            BackgroundTask.EXECUTOR.submit(new Runnable() {
                @Override
                public void run() {
                }
            }).get(20, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
