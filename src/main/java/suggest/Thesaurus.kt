package suggest

interface Thesaurus {

    /**
     * Find all possible concepts matching the given term, which may be a preferred or
     * alternative term.
     *
     * @param term: the term to look up. The term should be matched in a case-insensitive basis
     *        and surrounding whitespace will be ignored.
     */
    fun findConcepts(term: String): List<Concept>?

    /**
     * Lookup all preferred terms for concepts that match the given term, for the given
     * language.
     *
     * @param term the term to lookup for.
     * @param language only terms in this language, or terms with no language set, will be returned.
     */
    fun lookupTerms(term: String, language: String) : List<String> {
        // A null result from findConcepts gives an empty list. Terms with no language match any
        // requested language, and duplicates across concepts are kept.
        return findConcepts(term)?.flatMap { concept ->
            concept.preferredTerms.filter { term -> term.language == null || term.language == language }
                .map { it.value }
        } ?: emptyList()
    }
}
