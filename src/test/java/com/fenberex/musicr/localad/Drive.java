/*
 * Test helpers that advance Robolectric's paused main looper while real HTTP answers arrive on
 * other threads and post back to it.
 */
package com.fenberex.musicr.localad;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Runs the main looper as a phone would, 100 ms of its clock at a time, while answers come in. */
final class Drive {

    /**
     * Between checks it advances the looper clock 100 ms and sleeps 10 ms of real time, so
     * background threads can deliver their results; after 8000 ms of wall time it returns false,
     * which callers assert on.
     */
    static boolean until(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return true;
    }

    /** The next activity that a screen started, or null when none was started in time. */
    static Intent nextStarted() {
        // The one-slot array lets the lambda keep the intent it found, because a lambda can't
        // assign a local variable.
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
