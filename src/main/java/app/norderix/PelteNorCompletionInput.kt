package app.norderix

import app.peltenor.PostPelteNorCompletion

/**
 * Allows setting the input data for PelteNorCompletionUseCase
 */
interface PelteNorCompletionInput {

    /**
     * Must be non-null and non-blank when the completion is observed.
     */
    fun setId(id: String?)

    fun setCompletion(completion: PostPelteNorCompletion?)
}
