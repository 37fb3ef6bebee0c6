/*
 * Completion reply: an action, Transaction or Clarification, plus optional points.
 */
package app.peltenor

data class PostPelteNorCompletionResponse(
    val action: PelteNorAction,
    val points: Int?
) {
    enum class PelteNorAction {
        Transaction,
        Clarification
    }
}
