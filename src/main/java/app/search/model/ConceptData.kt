/*
 * Serializable pair of preferred and alternative term lists for one concept.
 */
package app.search.model

import kotlinx.serialization.Serializable

@Serializable
data class ConceptData(
    val preferredTerms: List<TermData>,
    val alternativeTerms: List<TermData>,
)
