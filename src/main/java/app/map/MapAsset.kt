package app.map

import Bk.q_2

/**
 * Every field is required; none has a default or is nullable.
 */
data class MapAsset(
    val fileName: String,
    val fileUri: String,
    val date: q_2,
    val importerVersion: Int
)
