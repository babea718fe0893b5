/*
 * Supplies HttpsTrustManager instances through injection; the provider needs no dependencies of
 * its own.
 */
package de.dorrito.Mall91.providers

import de.dorrito.Mall91.fcm.HttpsTrustManager

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class HttpsTrustManagerProvider @Inject constructor() : Provider<HttpsTrustManager> {
    /**
     * Every call returns a newly constructed trust manager.
     */
    override fun get(): HttpsTrustManager {
        return HttpsTrustManager()
    }
}
