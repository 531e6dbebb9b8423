/*
 * Helpers that drive Robolectric's main looper from a test: waitUntil polls a condition while
 * idling the looper, and advance moves the looper's clock forward.
 */
package testutil

import android.os.Looper

import org.robolectric.Shadows.shadowOf

import java.time.Duration

/**
 * Runs the main looper until [condition] holds: replies from the stand-ins arrive on OkHttp's threads and are
 * posted to the main thread, so a test has to keep the looper turning while it waits.
 */
fun waitUntil(timeoutMillis: Long = 15000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!condition()) {
        // The deadline is checked before each idle, so a condition that never holds fails the test
        // after timeoutMillis instead of hanging.
        check(System.currentTimeMillis() < end) { "timed out waiting" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** Lets [millis] of main-thread time pass, running what was posted for that time. */
fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
