/*
 * Sets up app-wide logging: activateLogging plants a CrashReportingTree in Timber and, in the main
 * process only, turns on Crashlytics collection.
 */
package com.veldazo.crashlogging

import com.google.firebase.crashlytics.FirebaseCrashlytics

import timber.log.Timber

class CrashLogging {

    companion object {

        @JvmStatic
        fun activateLogging(inMainProcess:Boolean, appId: String) {
            Timber.plant(CrashReportingTree(inMainProcess, appId))
            activateRemoteLogging(inMainProcess)
        }

        private fun activateRemoteLogging(inMainProcess: Boolean) {
            // Other processes skip Crashlytics; an exception from enabling it is caught and logged
            // as a warning so startup continues.
            if (inMainProcess) {
                try {
                    Timber.i("Activating Crashlytics...")
                    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
                } catch (e: Exception) {
                    Timber.w("Fabric activation failed: %s", e.message)
                }
            }
        }
    }
}
