/*
 * Static helpers that send errors to Crashlytics; throwables are recorded as non-fatal issues, and
 * plain strings only go into the log that accompanies reports.
 */
package com.veldazo.crashlogging;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

class ErrorReporterImpl {

    private ErrorReporterImpl() {
    }

    public static void reportNonFatalException(Throwable e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    public static void reportErrorState(String errorState) {
        FirebaseCrashlytics.getInstance().log(errorState);
    }

    public static void reportInvalidState(String errorState) {
        // The message is wrapped in a new exception so that it shows up as a non-fatal issue, with
        // a stack trace captured at this call.
        reportNonFatalException(new IllegalStateException(errorState));
    }

    public static void reportInvalidConfiguration(String errorState) {
        reportNonFatalException(new RuntimeException(errorState));
    }

}
