package suggest

/**
 * Represents an individual suggestion which can be presented to the user.
 *
 * @param subject - the subject of the suggestion. For example, this could be
 *        an instance of a class which represents an item that a search result
 *        is related to. This can be an any type.
 * @param text - the text of the suggestion which should be presented to the user
 *        (for example, within an auto-complete / type-ahead dropdown).
 * @param matchIndexStart - the start index within the text of the suggestion
 *        corresponding to a match. For example if the suggestion text is "apple"
 *        and the current user input is "app", then this should be 0.
 * @param matchIndexEnd - the end index within the text of the suggestion corresponding
 *        to a match.
 */
data class Suggestion<Subject>(val subject: Subject, val text: String,
                               val matchIndexStart: Int, val matchIndexEnd: Int)
