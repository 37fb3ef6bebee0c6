/*
 * Builds the HTTP cache as a file store that can be wiped at runtime. create points a
 * FileSessionCache at a folder in the cache directory, and FileSessionCache forwards each storage
 * call to a FileStorage that it can replace.
 */
package http

import app.core.http.SessionRefresher
import app.io.OkioFileManager
import engine.HttpEngine
import io.ktor.client.plugins.cache.storage.CacheStorage
import io.ktor.client.plugins.cache.storage.CachedResponseData
import io.ktor.client.plugins.cache.storage.FileStorage
import io.ktor.http.Url
import java.io.File

object EngineFactory {
    /**
     * The cache lives in the "http" folder of the file manager's cache directory.
     */
    fun create(fileManager: OkioFileManager): HttpEngine =
        FileSessionCache(File(fileManager.cacheDir, "http"))
}

/**
 * File-backed cache storage; refresh deletes the stored responses and starts an empty cache.
 */
internal class FileSessionCache(private val directory: File) : SessionRefresher {

    /**
     * Volatile, so calls on other threads pick up the storage that refresh put in place.
     */
    @Volatile
    private var storage: CacheStorage = FileStorage(directory)

    override suspend fun refresh() {
        // The files are deleted before the new storage is created, so it starts with no entries; a
        // call running between these two steps still uses the old storage.
        directory.deleteRecursively()
        storage = FileStorage(directory)
    }

    override suspend fun store(url: Url, data: CachedResponseData) = storage.store(url, data)

    override suspend fun find(url: Url, varyKeys: Map<String, String>): CachedResponseData? =
        storage.find(url, varyKeys)

    override suspend fun findAll(url: Url): Set<CachedResponseData> = storage.findAll(url)

    override suspend fun remove(url: Url, varyKeys: Map<String, String>) = storage.remove(url, varyKeys)

    override suspend fun removeAll(url: Url) = storage.removeAll(url)
}
