/*
 * Names item kinds; EventItemSelected sends an entry's name as the content type.
 */
package analytics.event

enum class ContentType {
    Poi, Deal, Teaser
}
