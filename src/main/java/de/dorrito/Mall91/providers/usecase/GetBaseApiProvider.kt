/*
 * Supplies GetBaseApi use cases for injection, each wrapping the WebServiceApi injected into this
 * provider.
 */
package de.dorrito.Mall91.providers.usecase

import de.dorrito.Mall91.core.network.api.WebServiceApi
import de.dorrito.Mall91.usecases.GetBaseApi

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class GetBaseApiProvider @Inject constructor(
    private val webServiceApi: WebServiceApi
) : Provider<GetBaseApi> {
    /**
     * Builds a new GetBaseApi on every call, with no caching here.
     */
    override fun get(): GetBaseApi {
        return GetBaseApi(
            webServiceApi
        )
    }

}
