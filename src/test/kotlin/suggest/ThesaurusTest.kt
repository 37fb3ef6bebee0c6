package suggest

import org.junit.Assert.assertEquals
import org.junit.Test

/** The shipped thesaurus asset, read from the class path as the app reads it. */
class ThesaurusTest {
    private val thesaurus = ResourceThesaurus("search/thesaurus.json")

    @Test
    fun alternativeTermsLeadToThePreferredTermsOfTheAskedLanguageOrOfNone() {
        assertEquals(listOf("Restroom"), thesaurus.lookupTerms("wc", "en"))
        assertEquals(listOf("Toiletten"), thesaurus.lookupTerms(" WC ", "de"))
        assertEquals(listOf("Sneakers"), thesaurus.lookupTerms("Schuhe", "de"))
        assertEquals(emptyList<String>(), thesaurus.lookupTerms("sneaker shop", "en"))
    }
}
