/*
 * Serializable error codes; None is the fallback for unmatched names.
 */
package app.peltenor

import kotlinx.serialization.Serializable

@Serializable
enum class PelteNorErrorCode {
    DuplicateBon,
    None
}
