/*
 * Models a use case as an object called like a function, useCase(params), turning PARAMS into
 * RESULT.
 */
package de.dorrito.Mall91.core.usecase

interface UseCase<PARAMS, RESULT> {
    operator fun invoke(params: PARAMS): RESULT
}
