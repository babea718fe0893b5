/*
 * ErrorReporter that ignores every call; CrashLoggingModule binds it outside the main process.
 */
package com.veldazo.crashlogging

import toothpick.InjectConstructor

@InjectConstructor
class ErrorReporterProxyNoOp : ErrorReporter {

    override fun reportNonFatalException(t: Throwable) {
    }

    override fun reportErrorState(msg: String) {
    }

    override fun reportInvalidState(msg: String) {
    }

    override fun reportInvalidConfiguration(msg: String) {
    }
}
