/*
 * Exposes the Api held by WebServiceApi as a parameterless use case.
 */
package de.dorrito.Mall91.usecases

import de.dorrito.Mall91.core.network.api.WebServiceApi
import de.dorrito.Mall91.core.usecase.NoParamsUseCase
import de.dorrito.Mall91.ws.Api

class GetBaseApi(
    private val webServiceApi: WebServiceApi,
) : NoParamsUseCase<Api> {
    /**
     * Reads webServiceApi.api on every call instead of keeping a copy.
     */
    override operator fun invoke(params: Unit) = webServiceApi.api
}
