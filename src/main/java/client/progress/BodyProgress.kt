/*
 * Plugin that wraps request and response bodies so that listeners stored in the request attributes
 * receive transfer progress. Installing it adds a request phase after Render and an interceptor at
 * the receive pipeline's After phase. Each handler looks up its own listener, upload or download,
 * and leaves the body untouched when none is set. prepare builds an instance that installHandlers
 * then attaches to the client.
 */
package client.progress

import io.ktor.client.content.ObservableContent
import app.plugin.HttpClient
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.client.statement.HttpReceivePipeline
import io.ktor.http.content.OutgoingContent
import io.ktor.util.AttributeKey
import io.ktor.utils.io.InternalAPI
import io.ktor.util.pipeline.PipelinePhase

class BodyProgress internal constructor() {

    @OptIn(InternalAPI::class)
    private fun installHandlers(scope: HttpClient) {
        // Runs after Render so the body is already OutgoingContent, which the cast below relies
        // on.
        val observableContentPhase = PipelinePhase("ObservableContent")
        /**
         * This phase sets a new [OutgoingContent] with progress notifications if a listener is set.
         */
        scope.requestPipeline.insertPhaseAfter(HttpRequestPipeline.Render, observableContentPhase)
        // Returning without proceedWith keeps the original body, so requests without an upload
        // listener pay no wrapping cost.
        scope.requestPipeline.intercept(observableContentPhase) { content ->
            val listener =
                context.attributes.getOrNull(uploadListenerKey) ?: return@intercept

            val callContext = context.executionContext
            val observableContent = ObservableContent(content as OutgoingContent, callContext, listener)
            proceedWith(observableContent)
        }
        // The download listener is read from the request's attributes, not the response's, because
        // it is set when the request is built.
        scope.receivePipeline.intercept(HttpReceivePipeline.After) { response ->
            val listener = response.call.request.attributes.getOrNull(downloadListenerKey) ?: return@intercept

            proceedWith(response.withProgressListener(listener))
        }
    }

    @OptIn(InternalAPI::class)
    companion object BodyProgressFeature : HttpClientPlugin<Unit, BodyProgress> {

        override val key: AttributeKey<BodyProgress> = AttributeKey("BodyProgress")

        /**
         * The configuration block is never invoked, since the plugin has no options.
         */
        override fun prepare(block: Unit.() -> Unit): BodyProgress {
            return BodyProgress()
        }

        override fun install(plugin: BodyProgress, scope: HttpClient) {
            plugin.installHandlers(scope)
        }
    }
}
