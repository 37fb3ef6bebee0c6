/*
 * Settings for httpStatusCodeClientPlugin; with the empty defaults no status matches, so the
 * handler never runs.
 */
package app.http.plugins

import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

class HttpStatusCodeConfig {

    var allowedStatusCodes: List<HttpStatusCode> = emptyList()
    var responseHandler: (HttpResponse) -> Unit = {}
    var excludedPaths: List<String> = emptyList()

}
