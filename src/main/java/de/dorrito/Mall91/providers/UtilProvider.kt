/*
 * Supplies Util objects built around an injected PicassoInitializer, forming the chain from
 * OkHttpInitializer to PicassoInitializer to Util.
 */
package de.dorrito.Mall91.providers

import de.dorrito.Mall91.classes.PicassoInitializer
import de.dorrito.Mall91.util.Util

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class UtilProvider @Inject constructor(private val picassoInitializer: PicassoInitializer) :
    Provider<Util> {
    /**
     * Each call gives a new Util, but every one shares the provider's single PicassoInitializer
     * reference.
     */
    override fun get(): Util {
        return Util(picassoInitializer)
    }
}
