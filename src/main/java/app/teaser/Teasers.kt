/*
 * List calls delegate to teasers, and equality compares teasers.
 */
package app.teaser

data class Teasers(val teasers: List<Teaser>) : List<Teaser> by teasers
