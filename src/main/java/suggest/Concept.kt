package suggest

/**
 * Represents an individual Concept, which contains both the preferred terms
 * and alternatives. Also, intended to be used within the context of a wider
 * Thesaurus.
 */
data class Concept(val preferredTerms: Set<Term>, val alternativeTerms: Set<Term>)
