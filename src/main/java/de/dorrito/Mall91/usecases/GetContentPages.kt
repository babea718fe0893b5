/*
 * Returns the content pages stream taken from the Api that GetBaseApi resolves.
 */
package de.dorrito.Mall91.usecases

import de.dorrito.Mall91.core.usecase.NoParamsUseCase
import de.dorrito.Mall91.model.messages.ContentPages

import io.reactivex.rxjava3.core.Observable

class GetContentPages(
    val api: GetBaseApi

) : NoParamsUseCase<Observable<ContentPages>> {
    override fun invoke(params: Unit) : Observable<ContentPages>{
        // The Api is looked up again on each invoke before its contentPages stream is read.
        return api(params = Unit).contentPages
    }
}
