/*
 * Forwards every ErrorReporter call unchanged to the static ErrorReporterImpl, so injected code
 * reaches it through the interface; CrashLoggingModule binds it in the main process.
 */
package com.veldazo.crashlogging

import toothpick.InjectConstructor

@InjectConstructor
class ErrorReporterProxyImpl : ErrorReporter {

    override fun reportNonFatalException(t: Throwable) {
        ErrorReporterImpl.reportNonFatalException(t)
    }

    override fun reportErrorState(msg: String) {
        ErrorReporterImpl.reportErrorState(msg)
    }

    override fun reportInvalidState(msg: String) {
        ErrorReporterImpl.reportInvalidState(msg)
    }

    override fun reportInvalidConfiguration(msg: String) {
        ErrorReporterImpl.reportInvalidConfiguration(msg)
    }
}
