/*
 * Registers a Ktor client plugin that hands every sent request to
 * AuthClientPluginHelper.handleRequest.
 */
package app.http.plugins

import io.ktor.client.plugins.api.Send
import io.ktor.client.plugins.api.createClientPlugin

val authClientPlugin = createClientPlugin("AuthClientPlugin") {

    on(Send) { request ->
        AuthClientPluginHelper.handleRequest(this, request)
    }
}
