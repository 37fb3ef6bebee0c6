/*
 * Holds a response together with a throwable, as passed to the error hooks.
 */
package app.transfer

import app.response.HttpResponse

class ResponseFailure(val response: HttpResponse, val cause: Throwable)
