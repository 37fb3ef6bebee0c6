/*
 * Cache storage that the response validator can reset after a cache error.
 */
package app.core.http

import io.ktor.client.plugins.cache.storage.CacheStorage

interface SessionRefresher : CacheStorage {
    suspend fun refresh()
}
