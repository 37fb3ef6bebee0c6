/*
 * Loads the thesaurus once, at construction: the resource file's text is decoded as JSON into
 * thesaurus data, and every concept is added with its preferred and alternative terms converted to
 * Term sets.
 */
package suggest

import app.core.AppLogger
import app.io.readFileText
import app.search.model.ThesaurusData
import kotlinx.serialization.json.Json

/**
 * Thesaurus which is loaded from a resource file
 */
class ResourceThesaurus(resourceFile: String) : AbstractThesaurus() {

    init {
        val thesaurusJson = readFileText(resourceFile)
        val thesaurus = thesaurusJson?.let { json ->
            Json.decodeFromString(ThesaurusData.serializer(), json)
        }

        if(thesaurus != null) {
            thesaurus.concepts.forEach { conceptData ->
                addConcept(Concept(
                    preferredTerms = conceptData.preferredTerms.map { Term(it.value, it.lang) }.toSet(),
                    alternativeTerms = conceptData.alternativeTerms.map { Term(it.value, it.lang) }.toSet()
                ))
            }
        }else{
            // Reached only when readFileText gave null; the thesaurus then stays empty, whereas
            // malformed JSON throws from the decoder instead.
            AppLogger.warn {
                "Thesaurus failed to load data from resource file $resourceFile"
            }
        }
    }


}
