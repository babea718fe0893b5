/*
 * Marks a use case that needs no input, so callers invoke it with Unit.
 */
package de.dorrito.Mall91.core.usecase

interface NoParamsUseCase<RESULT> : UseCase<Unit, RESULT>
