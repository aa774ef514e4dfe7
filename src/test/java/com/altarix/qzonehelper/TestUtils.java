/*
 * Polls a condition for tests whose work finishes on other threads. In each of up to 250 rounds it
 * advances the main looper's clock 10 ms, runs due tasks, checks, then sleeps 20 ms of real time
 * for workers.
 */
package com.altarix.qzonehelper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper (and waits for worker threads) until a condition holds, five seconds at
 * most.
 */
public class TestUtils {

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // A final check after the last round makes a timeout fail the test with a message.
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    public static void waitForToast(final String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
