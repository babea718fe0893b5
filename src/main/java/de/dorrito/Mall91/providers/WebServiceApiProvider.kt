/*
 * Builds WebServiceApi objects from two injected pieces, the OkHttpInitializer and the
 * BaseUrlHolder.
 */
package de.dorrito.Mall91.providers

import de.dorrito.Mall91.core.network.api.BaseUrlHolder
import de.dorrito.Mall91.core.network.api.OkHttpInitializer
import de.dorrito.Mall91.core.network.api.WebServiceApi

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class WebServiceApiProvider @Inject constructor(
    private val okHttpInitializer: OkHttpInitializer,
    private val baseUrlHolder: BaseUrlHolder
) : Provider<WebServiceApi> {
    /**
     * Every WebServiceApi returned shares the provider's one OkHttpInitializer and BaseUrlHolder,
     * so both must be injectable before this provider can be created.
     */
    override fun get(): WebServiceApi {
        return WebServiceApi(okHttpInitializer, baseUrlHolder)
    }
}
