package suggest

import app.util.trie.PrefixTree

/**
 * A Thesaurus holds concepts. Each concept links preferred terms to alternative terms.
 *
 */
abstract class AbstractThesaurus : Thesaurus {

    /**
     * Holds every added concept; lookups go through the index only.
     */
    private val concepts = mutableListOf<Concept>()
    private val index = TermIndex()

    /**
     * Index used to find concepts based on terms.
     *
     * A prefix-tree is used for this purpose. Each concept may be found from its Preferred Terms, or
     * any of its Alternative Terms, by looking them up in the index which is built when the concept
     * is added.
     *
     * A term may appear in the index more than once, for two reasons:
     *
     * - The same term may be a preferred or alternative term for more than one Concept. Both should be found.
     * - The same term may be used for both a preferred and alternative term. Both types should be captured.
     */
    private class TermIndex {

        // Maps each normalised term to every concept using it, in the order the concepts were
        // added.
        private val prefixTree = PrefixTree<MutableList<Concept>>()

        /**
         * Index a single concept. The concept should be indexed against each term contained in that
         * entity.
         */
        fun indexConcept(concept: Concept) {
            (concept.preferredTerms + concept.alternativeTerms).forEach { term ->
                val key = normaliseKey(term.value)
                // An existing list is extended in place and a new key gets a fresh list. Distinct
                // terms that normalise to the same key add the concept again, so one list can hold
                // a concept more than once.
                val conceptList = prefixTree.get(key)?.apply {
                            add(concept)
                        } ?: mutableListOf(concept)

                prefixTree.put(key, conceptList)
            }
        }



        /**
         * Search for any concepts which are relevant to the given search term.
         */
        fun findConcepts(searchTerm: String): List<Concept>? =
            prefixTree.get(normaliseKey(searchTerm))

        /**
         * Normalise the key used for finding information in the index.
         *
         * This considers the fact that search terms may be provided by the end-user, so for example
         * may contain whitespace and upper case characters. Transformation is done to enable the
         * index to be more accurate.
         *
         * Transformation includes:
         * - Convert to lower case.
         * - Remove surrounding whitespace.
         */
        private fun normaliseKey(searchTerm: String): String {
            // Lowercasing uses the invariant locale; for example, "  Apple " becomes "apple".
            return searchTerm.lowercase().trim()
        }

    }

    override fun findConcepts(term: String): List<Concept>? {
        // Returns null when no concept uses the normalised term.
        return index.findConcepts(term)
    }

    /**
     * Add a new concept for looking up terms
     */
    fun addConcept(concept: Concept) {
        concepts.add(concept)
        // The list and index are updated together; adding the same concept twice indexes it twice.
        index.indexConcept(concept)
    }
}
