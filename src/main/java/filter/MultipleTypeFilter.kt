/*
 * Compares a subject's list of values with a target list, and the mode decides whether one shared
 * element is enough or the subject must hold every target element.
 */
package filter

import app.filter.MatchMode

internal data class MultipleTypeFilter<Subject, Value>(
    override val subject: Subject,
    val subjectValue: List<Value>,
    val targetValue: List<Value>,
    val mode: MatchMode = MatchMode.MatchAny,
    val shouldEmptyComparisonMatch: Boolean = false
) : Filter<Subject, List<Value>> {

    override operator fun invoke(): Boolean {
        // Two empty lists match only if shouldEmptyComparisonMatch is set, and one empty side
        // never matches, so MatchAll with an empty target fails.
        if (subjectValue.isEmpty() && targetValue.isEmpty()) return shouldEmptyComparisonMatch
        if (subjectValue.isEmpty() || targetValue.isEmpty()) return false
        return when (mode) {
            // For subject [a, b] and target [b, c], MatchAny passes on b, but MatchAll fails
            // because c is missing.
            MatchMode.MatchAny -> subjectValue.any { targetValue.contains(it) }
            MatchMode.MatchAll -> subjectValue.containsAll(targetValue)
        }
    }

}
