/*
 * Timber tree that forwards error-level logs to ErrorReporterImpl; it is silent outside the main
 * process and drops VERBOSE through WARN.
 */
package com.veldazo.crashlogging

import android.util.Log

import timber.log.Timber

class CrashReportingTree(private val inMainProcess: Boolean, appId: String) : Timber.Tree() {
    private val traceDecorator = ErrorStackTraceDecorator(appId)

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (!inMainProcess) return
        // Only errors and asserts are reported
        if (priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO || priority == Log.WARN) return

        // Example: Timber.e with message "boom" and no tag reports "6,null,boom".
        ErrorReporterImpl.reportErrorState("$priority,$tag,$message")
        if (t != null) {
            // The throwable is decorated with the current thread's stack at the moment of logging.
            ErrorReporterImpl.reportNonFatalException(traceDecorator.decorate(t, Thread.currentThread().stackTrace))
        }
    }
}
