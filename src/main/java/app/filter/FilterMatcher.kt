/*
 * Picks subjects from a list of filters. Each filter is invoked, and the subjects of those
 * returning true are collected in list order. MatchAny returns that list as is. MatchAll counts
 * filters per subject twice, over all filters and over the matched ones, and keeps a subject only
 * when both counts are equal.
 */
package app.filter

import filter.Filter

internal class FilterMatcher<Subject> {

    fun filter(mode: MatchMode, filters: List<Filter<Subject, *>>): List<Subject> {
        val matchedFilters = filters.filter { it() }
        // Duplicates survive: a subject with two matching filters appears twice, in either mode.
        val matchedItems = matchedFilters.map { it.subject }
        return when (mode) {
            MatchMode.MatchAll -> {
                // A subject is kept only if every filter for it matched
                val allKeys = ItemKeys(filters).eachCount()
                val matchedKeys = MatchedItemKeys(matchedFilters).eachCount()
                // Example: subject A has three filters and two match, so its counts are 3 and 2
                // and A is dropped.
                matchedItems.filter { allKeys[it] == matchedKeys[it] }
            }
            MatchMode.MatchAny -> matchedItems
        }
    }

    private class ItemKeys<Subject>(private val source: List<Filter<Subject, *>>) : Grouping<Filter<Subject, *>, Subject> {

        override fun sourceIterator(): Iterator<Filter<Subject, *>> = source.iterator()

        override fun keyOf(element: Filter<Subject, *>): Subject = element.subject
    }

    private class MatchedItemKeys<Subject>(private val source: List<Filter<Subject, *>>) : Grouping<Filter<Subject, *>, Subject> {

        override fun sourceIterator(): Iterator<Filter<Subject, *>> = source.iterator()

        override fun keyOf(element: Filter<Subject, *>): Subject = element.subject
    }
}
