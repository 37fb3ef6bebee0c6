/*
 * Joins the Unit-returning use case base with the memorise inputs, so callers set the inputs and
 * then observe.
 */
package app.memorise

internal abstract class BaseMemoriseEntityUseCase : UseCase<Unit>(), MemoriseEntityInput
