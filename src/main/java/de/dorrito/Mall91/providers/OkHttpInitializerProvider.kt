/*
 * Supplies OkHttpInitializer instances, the type that PicassoInitializerProvider and
 * WebServiceApiProvider take as constructor inputs.
 */
package de.dorrito.Mall91.providers

import de.dorrito.Mall91.core.network.api.OkHttpInitializer

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class OkHttpInitializerProvider @Inject constructor() : Provider<OkHttpInitializer> {
    override fun get(): OkHttpInitializer {
        return OkHttpInitializer()
    }
}
