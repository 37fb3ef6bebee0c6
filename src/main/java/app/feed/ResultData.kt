/*
 * Sealed base of every feed entry; each subclass supplies a contentType string and a key of any
 * type.
 */
package app.feed

sealed class ResultData {
    abstract val contentType : String
    abstract val key : Any
}
