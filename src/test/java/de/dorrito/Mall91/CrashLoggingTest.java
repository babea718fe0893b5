/*
 * Checks that Timber errors reach the crash reporter as recorded exceptions and log lines, while
 * debug messages leave no log line there.
 */
package de.dorrito.Mall91;

import static org.junit.Assert.assertTrue;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

import org.junit.Test;

import timber.log.Timber;

/** J21 crash logging: Timber errors reach the crash reporter, debug logs do not. */
public class CrashLoggingTest extends AppTestCase {

    @Test
    public void timberErrorsReachTheCrashReporter() {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        assertTrue(crashlytics.isCollectionEnabled());
        Timber.d("nur zur Fehlersuche");
        Timber.e(new IllegalStateException("Laden fehlgeschlagen"), "Shops");
        List<Throwable> recorded = crashlytics.getRecordedExceptions();
        String last = recorded.get(recorded.size() - 1).getMessage();
        // The assertion prints the recorded message on failure; that message must name both the
        // exception class and its text.
        assertTrue(last, last.contains("IllegalStateException") && last.contains("Laden fehlgeschlagen"));
        List<String> logs = crashlytics.getLogs();
        // Log lines start with their priority, and 6 is Log.ERROR, so the last line comes from the
        // Timber.e call.
        assertTrue(logs.get(logs.size() - 1).startsWith("6,"));
        assertTrue(logs.stream().noneMatch(log -> log.contains("nur zur Fehlersuche")));
    }
}
