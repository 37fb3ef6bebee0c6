/*
 * Converts the receipt scan's network models to presentation models, field by field, and converts
 * the completion request back to its network model.
 */
package app.peltenor.mapper

import app.peltenor.PollPelteNorResponse
import app.peltenor.PostPelteNorCompletion
import app.peltenor.PostPelteNorCompletionResponse
import app.peltenor.model.NetworkPollPelteNorResponse
import app.peltenor.model.NetworkPostPelteNorCompletion
import app.peltenor.model.NetworkPostPelteNorCompletionResponse
import app.peltenor.model.NetworkPostPelteNorResponse
import app.peltenor.model.PostPelteNorResponse

/**
 * Enums are mapped by name with valueOf, which throws IllegalArgumentException if the network enum
 * has a name the presentation enum lacks; a null result or poi stays null.
 */
fun NetworkPollPelteNorResponse.toPresentation() = PollPelteNorResponse(
    progress = PollPelteNorResponse.PollProgress.valueOf(progress.name),
    result = result?.let { result ->
        PollPelteNorResponse.PelteNorResult(
            poi = result.poi?.let { PollPelteNorResponse.PelteNorResult.Poi(it.id, it.name) },
            amount = result.amount,
            date = result.date,
            time = result.time,
        )
    },
)

fun NetworkPostPelteNorResponse.toPresentation() = PostPelteNorResponse(id)

fun NetworkPostPelteNorCompletionResponse.toPresentation() = PostPelteNorCompletionResponse(
    action = PostPelteNorCompletionResponse.PelteNorAction.valueOf(action.name),
    points = points,
)

/**
 * The arguments are positional, in the order poiId, amount, date, time.
 */
fun PostPelteNorCompletion.toNetworkModel() = NetworkPostPelteNorCompletion(poiId, amount, date, time)
