/*
 * Builds PicassoInitializer objects from an injected OkHttpInitializer, so the image loader setup
 * needs the HTTP setup to be injectable first.
 */
package de.dorrito.Mall91.providers

import de.dorrito.Mall91.classes.PicassoInitializer
import de.dorrito.Mall91.core.network.api.OkHttpInitializer

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class PicassoInitializerProvider @Inject constructor(private val okHttpInitializer: OkHttpInitializer) :
    Provider<PicassoInitializer> {
    /**
     * Passes the provider's one OkHttpInitializer to each new PicassoInitializer, so all of them
     * share that instance.
     */
    override fun get(): PicassoInitializer {
        return PicassoInitializer(okHttpInitializer)
    }
}
