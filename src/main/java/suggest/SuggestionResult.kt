package suggest

/**
 * A search hit: the subject, the text that matched and the matched range in that text.
 */
data class SuggestionResult<Subject>(
    val subject: Subject,
    val text: String,
    val matchIndexStart: Int,
    val matchIndexEnd: Int
)
