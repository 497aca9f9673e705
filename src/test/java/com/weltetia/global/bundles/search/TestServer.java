/*
 * Shares one StubServer across all tests in the JVM. start is idempotent and sets the property
 * again on every call, so the app always gets the shared address. waitFor polls at most 200 times
 * with 20 ms sleeps, about four seconds. On a timeout it returns silently, so callers must check
 * the condition themselves.
 */
package com.weltetia.global.bundles.search;

import com.weltetia.stubserver.StubServer;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Starts the server replacement once for the tests and points the app's hosts at it. */
final class TestServer {
    private static StubServer server;

    static synchronized void start() {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("search.server", "127.0.0.1:" + server.port());
    }

    /** Idles the main looper until the condition holds (requests answer on other threads). */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restoring the flag makes every later sleep throw at once, so the remaining
                // rounds run without waiting.
                Thread.currentThread().interrupt();
            }
        }
        // One last idle runs work queued as the condition became true.
        ShadowLooper.idleMainLooper();
    }

    private TestServer() {
    }
}
