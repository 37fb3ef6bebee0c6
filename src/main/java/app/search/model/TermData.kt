/*
 * Serializable term text with an optional language, null when not given.
 */
package app.search.model

import kotlinx.serialization.Serializable

@Serializable
data class TermData(
    val value: String,
    val lang: String? = null,
)
