/*
 * Shorthand that runs a new FilterMatcher over this list in the given mode.
 */
package app.filter

import filter.Filter

fun <T> List<Filter<T, *>>.filterBy(mode: MatchMode): List<T> = FilterMatcher<T>().filter(mode, this)
