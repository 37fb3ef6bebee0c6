package app.velrolio.peltenor

import app.peltenor.PollPelteNorResponse
import app.peltenor.PostPelteNorCompletion
import app.peltenor.PostPelteNorCompletionResponse
import app.peltenor.mapper.toNetworkModel
import app.peltenor.mapper.toPresentation
import app.peltenor.model.NetworkPollPelteNorResponse
import app.peltenor.model.NetworkPostPelteNorCompletionResponse
import app.peltenor.model.NetworkPostPelteNorResponse
import app.peltenor.model.PostPelteNorResponse
import app.core.http.markAutoAuth
import app.inbox.api.InboxApi
import app.plugin.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.forms.FormBuilder
import io.ktor.client.request.forms.formData
import io.ktor.client.request.forms.submitFormWithBinaryData
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType.Application
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType

/**
 * Implements InboxApi over HTTP. Each method builds a URL under pelteNorUrl, calls markAutoAuth on
 * the request, reads the response body as a network model and maps it with toPresentation.
 */
class PelteNorRepository(
    private val httpClient: HttpClient,
    private val basicAuthToken: String,
    private val baseUrl: String
) : InboxApi {

    /**
     * All three endpoints share this base. baseUrl is joined as is, so a trailing slash on it
     * gives a doubled slash before "v2".
     */
    private val pelteNorUrl = baseUrl + "/v2/public/user/peltenor"

    /**
     * Adds the bytes as a single multipart part named "image". It is labelled image/jpeg with
     * filename image.jpeg whatever the bytes' real format.
     */
    private fun buildImagePart(image: ByteArray, formData: FormBuilder) {
        val headers = HeadersBuilder().apply {
            append(HttpHeaders.ContentType, "image/jpeg")
            append(HttpHeaders.ContentDisposition, "filename=image.jpeg")
        }
        formData.append("image", image, headers.build())
    }

    /**
     * Polls the result for an id with a GET to "<pelteNorUrl>/<id>/result". The id is inserted
     * into the path without escaping.
     */
    override suspend fun fetchMessage(id: String): PollPelteNorResponse {
        val url = pelteNorUrl + "/$id/result"
        return httpClient.get(url) {
            markAutoAuth()
        }.body<NetworkPollPelteNorResponse>().toPresentation()
    }

    override suspend fun processImage(image: ByteArray, isCropped: Boolean): PostPelteNorResponse {
        val partData = formData {
            buildImagePart(image, this)
        }
        // isCropped is sent as a query parameter, giving "?isCropped=true" or "?isCropped=false".
        val url = pelteNorUrl + "?isCropped=$isCropped"
        return httpClient.submitFormWithBinaryData(url, partData) {
            markAutoAuth()
        }.body<NetworkPostPelteNorResponse>().toPresentation()
    }

    /**
     * Sends the completion for an id as a POST to "<pelteNorUrl>/<id>/complete".
     */
    override suspend fun fetchMessageWithHandler(
        id: String,
        completion: PostPelteNorCompletion
    ): PostPelteNorCompletionResponse {
        val url = pelteNorUrl + "/$id/complete"
        return httpClient.post(url) {
            // Declares the body as JSON. The body is the network model that toNetworkModel builds
            // from completion.
            contentType(Application.Json)
            markAutoAuth()
            setBody(completion.toNetworkModel())
        }.body<NetworkPostPelteNorCompletionResponse>().toPresentation()
    }
}
