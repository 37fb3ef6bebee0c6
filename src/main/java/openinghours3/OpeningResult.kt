/*
 * Outcome of checking now against a range list; NoMatch means no range contained it.
 */
package openinghours3

enum class OpeningResult {
    Open,
    Closed,
    NoMatch
}
