/*
 * Passes a subject only when its value equals the target by ==, so two nulls also match.
 */
package filter

internal data class TypeFilter<Subject, Value>(
    override val subject: Subject,
    val subjectValue: Value,
    val targetValue: Value
) : Filter<Subject, Value> {

    override operator fun invoke(): Boolean = subjectValue == targetValue

}
