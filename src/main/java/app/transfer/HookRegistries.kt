/*
 * Global event types for transfer hooks. Request and response hooks carry the RequestBuilder, body
 * hooks carry the response, and error hooks carry a ResponseFailure.
 */
package app.transfer

import app.events.EventType
import app.request.RequestBuilder
import app.response.HttpResponse

object HookRegistries {
    val requestHooks = EventType<RequestBuilder>()
    val responseHooks = EventType<RequestBuilder>()
    val bodyHooks = EventType<HttpResponse>()
    val errorHooks = EventType<ResponseFailure>()
    val sendBodyHooks = EventType<HttpResponse>()
}
