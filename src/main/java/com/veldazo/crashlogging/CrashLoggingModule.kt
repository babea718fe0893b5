/*
 * Toothpick module choosing reporters per process: the main process gets
 * CrashlyticsErrorMetadataReporter and the forwarding ErrorReporterProxyImpl, any other process
 * gets the no-op pair, each bound as a singleton.
 */
package com.veldazo.crashlogging

import toothpick.config.Module

class CrashLoggingModule(forMainProcess: Boolean) : Module() {

    init {
        if (forMainProcess) {
            bind(ErrorMetadataReporter::class.java).to(CrashlyticsErrorMetadataReporter::class.java).singleton()
            bind(ErrorReporter::class.java).to(ErrorReporterProxyImpl::class.java).singleton()
        } else {
            bind(ErrorMetadataReporter::class.java).to(NoOpErrorMetadataReporter::class.java).singleton()
            bind(ErrorReporter::class.java).to(ErrorReporterProxyNoOp::class.java).singleton()
        }
    }
}
