/*
 * A Throwable that carries only a message; it extends Throwable directly, not Exception.
 */
package poi.usecase

class IllegalPoiMessageException(message : String) : Throwable(message)
