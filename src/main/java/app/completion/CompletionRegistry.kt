package app.completion

/**
 * Listeners stay registered until passed back to removeCompletionListener.
 */
interface CompletionRegistry {
    fun addCompletionListener(completionListener: CompletionListener)
    fun removeCompletionListener(completionListener: CompletionListener)
}
