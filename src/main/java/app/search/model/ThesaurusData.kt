/*
 * Serializable model whose only content is a list of ConceptData entries.
 */
package app.search.model

import kotlinx.serialization.Serializable

@Serializable
data class ThesaurusData(
    val concepts: List<ConceptData>
)
