package engine

import io.ktor.client.plugins.cache.storage.CacheStorage

/**
 * The storage of the HTTP client's cache; the client reads it from Koin as a CacheStorage.
 */
typealias HttpEngine = CacheStorage
