/*
 * Abstract use case yielding PostAndPollPelteNorResponse, configured through the
 * PelteNorResultInput setters.
 */
package app.norderix

import app.peltenor.PostAndPollPelteNorResponse
import app.memorise.UseCase

abstract class PelteNorResultUseCase : UseCase<PostAndPollPelteNorResponse>(), PelteNorResultInput
