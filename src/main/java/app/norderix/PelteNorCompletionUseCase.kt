/*
 * Abstract use case yielding PostPelteNorCompletionResponse, taking its inputs through
 * PelteNorCompletionInput setters.
 */
package app.norderix

import app.peltenor.PostPelteNorCompletionResponse
import app.memorise.UseCase

abstract class PelteNorCompletionUseCase : UseCase<PostPelteNorCompletionResponse>(), PelteNorCompletionInput
