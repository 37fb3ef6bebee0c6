package app.filter

/**
 * Defines how to interpret matches.
 */
enum class MatchMode {

    /**
     * Matches all filters, i.e. if _ALL_ filters match, the subject will be picked.
     */
    MatchAll,

    /**
     * Matches any filter, i.e. if _any_ of the filters match, the subject will be picked.
     */
    MatchAny
}
