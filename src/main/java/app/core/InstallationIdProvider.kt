/*
 * Supplies a persistent installation id, generating and saving a random UUID the first time it is
 * read.
 */
package app.core

import platform.InstallationIdRepository

internal class InstallationIdProvider(
    private val keyValueStore: KeyValueStore,
) : InstallationId, InstallationIdRepository {

    override val id: String
        get() = runCatching {
            keyValueStore.getString("InstallationId") ?: randomUuid().also { uuid ->
                keyValueStore.put("InstallationId", uuid)
            }
        }.getOrElse {
            // Any failure from the store is rethrown wrapped in InstallationIdException.
            throw InstallationIdException(it)
        }

    companion object
}
