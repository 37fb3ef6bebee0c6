/*
 * Maps an error's errorCode to the same-named entry, else None.
 */
package app.peltenor

import app.core.Resource

fun Resource.Error<PostPelteNorCompletionResponse>.fromNameOrNone() =
    PelteNorErrorCode.entries.find { it.name == this.errorCode } ?: PelteNorErrorCode.None
