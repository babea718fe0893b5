/*
 * Reporting operations injected code calls; each process binds its own implementation.
 */
package com.veldazo.crashlogging

interface ErrorReporter {
    fun reportNonFatalException(t: Throwable)
    fun reportErrorState(msg: String)
    fun reportInvalidState(msg: String)
    fun reportInvalidConfiguration(msg: String)
}
