/*
 * Common base for teaser list entries; each supplies a key and a content type.
 */
package app.teaser

sealed class TeaserData {
    abstract val key: Any
    abstract val contentType: Any
}
