/*
 * Describes a stored map file by name, URI, timestamp and importer version.
 */
package app.map

import kotlinx.datetime.LocalDateTime

/**
 * date is a kotlinx LocalDateTime, so it carries no time zone.
 */
data class MapAsset(
    val fileName: String,
    val fileUri: String,
    val date: LocalDateTime,
    val importerVersion: Int
)
