/*
 * Contract for running a search under a given cache policy.
 */
package app.search.usecase

import app.core.CachePolicy

interface SearchUseCase {
  suspend fun execute(source: CachePolicy)
}
