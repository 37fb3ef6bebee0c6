/*
 * Lets callers add and later remove CompletionListener instances; notification is left to
 * implementations.
 */
package app.completion

import com.emarsys.core.api.result.CompletionListener

interface CompletionRegistry {
    fun addCompletionListener(completionListener: CompletionListener)
    fun removeCompletionListener(completionListener: CompletionListener)
}
