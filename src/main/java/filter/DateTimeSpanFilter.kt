/*
 * Matches a subject when its validity span overlaps a target span, and a missing bound counts as
 * open-ended.
 */
package filter

import validity.Validity
import kotlin.math.max
import kotlin.math.min

internal data class DateTimeSpanFilter<Subject>(
    override val subject: Subject,
    val subjectValue: Validity,
    val targetValue: Validity
) : Filter<Subject, Validity> {

    override fun invoke(): Boolean {
        val maxStart =
            max(subjectValue.from ?: Long.MIN_VALUE, targetValue.from ?: Long.MIN_VALUE)
        val minEnd = min(subjectValue.to ?: Long.MAX_VALUE, targetValue.to ?: Long.MAX_VALUE)
        // Spans overlap when the later start is not after the earlier end, so 5..10 and 10..20
        // match on 10 <= 10, but 5..9 and 10..20 do not.
        return maxStart <= minEnd
    }

}
