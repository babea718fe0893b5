/*
 * Supplies GetContentPages use cases for injection, each wrapping the GetBaseApi injected into
 * this provider.
 */
package de.dorrito.Mall91.providers.usecase

import de.dorrito.Mall91.usecases.GetBaseApi
import de.dorrito.Mall91.usecases.GetContentPages

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class GetContentPagesProvider @Inject constructor(
    private val getBaseApi: GetBaseApi
) : Provider<GetContentPages> {
    /**
     * Builds a new GetContentPages on every call, with no caching here.
     */
    override fun get(): GetContentPages {
        return GetContentPages(
            getBaseApi
        )
    }
}
