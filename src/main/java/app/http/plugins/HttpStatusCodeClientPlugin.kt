/*
 * Ktor client plugin that passes responses whose status is in the allowed list to a configured
 * handler. It skips responses whose last path segment is listed as excluded.
 */
package app.http.plugins

import io.ktor.client.plugins.api.createClientPlugin

val httpStatusCodeClientPlugin =
    createClientPlugin("HttpStatusCodeClientPlugin", ::HttpStatusCodeConfig) {

        val allowedStatusCodes = pluginConfig.allowedStatusCodes
        val responseHandler = pluginConfig.responseHandler
        val excludedPaths = pluginConfig.excludedPaths

        onResponse { response ->

            val pathExcluded = response
                .call
                .request
                .url
                .encodedPath
                .substringAfterLast('/')
                .let(excludedPaths::contains)

            if (response.status in allowedStatusCodes && !pathExcluded) {
                responseHandler(response)
            }
        }

    }
