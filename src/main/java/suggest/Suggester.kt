/*
 * Ranks text candidates against a search term and returns one result per subject, with the matched
 * character span. search first looks for the term as a substring of each whole subject. If none of
 * those hits is a full word and stemming is on, it retries with lemmatizer variants. Whenever that
 * stem step yields nothing, it adds per-word phonetic and Levenshtein matches. Each hit is a
 * Suggestion whose score ranks non-fuzzy above fuzzy, then match position, then weight, and
 * keepBestPerSubject reduces them to one per subject in final order.
 */
package suggest

import app.di.ModuleSource
import org.koin.core.component.inject
import app.core.LanguageSettings
import app.core.findInvalidCharPositions
import app.core.removeInvalidChars

class Suggester<Subject> : ModuleSource {

	/**
	 * Koin resolves this lazily on first use, so only the stemming path touches it.
	 */
	private val lemmatizer: Thesaurus by inject()

	fun search(searchTerm: String, suggestables: List<Suggestable<Subject>>, fuzzy: Boolean = true): List<SuggestionResult<Subject>> {
		// A blank term skips matching: every suggestable comes back in input order with an empty
		// 0..0 span.
		if (searchTerm.isBlank()) return suggestables.map { SuggestionResult(it.subject, it.subjectValue, 0, 0) }
		val subjectMatches = suggestables
			.mapNotNull { matchWholeSubject(it, searchTerm) }
		// Stemming is only tried when no direct hit already covers a whole word.
		val needToStem = subjectMatches.none { it.occurrence == Suggestion.Occurrence.FullWordAtStartOfSentence || it.occurrence == Suggestion.Occurrence.FullWord }
		val stems = when {
			SuggestConfig.stemmingEnabled && needToStem -> suggestables
				.flatMap { stemmedMatches(it, searchTerm) }
			else -> emptyList()
		}
		val fuzzyMatches = when {
			// Fuzzy matching also runs when stemming was skipped, so it can add hits next to
			// direct ones.
			fuzzy && stems.isEmpty() -> suggestables.mapNotNull { bestMatch(it, searchTerm) }
			else -> emptyList()
		}
		// Direct hits come first, so on equal scores for a subject they win, since maxBy keeps the
		// first maximum.
		return (subjectMatches + stems + fuzzyMatches)
			.keepBestPerSubject()
			.map { SuggestionResult(it.subject, it.text, it.matchIndexStart, it.matchIndexEnd) }
	}

	private fun matchWholeSubject(suggestable: Suggestable<Subject>, searchTerm: String): Suggestion<Subject>? {
		val subject = suggestable.subjectValue.trim()
		val searchCleaned = searchTerm.removeInvalidChars()
		val sameAfterCleaning = searchCleaned == searchTerm
		// a search term with special characters is matched against the raw subject
		val cleanedSearchTerm = when {
			sameAfterCleaning -> searchCleaned
			else -> searchTerm
		}
		val cleanedSubject = when {
			// With a clean search term the subject is cleaned too, so its special characters don't
			// block a match; the found indices then refer to the cleaned subject.
			sameAfterCleaning -> subject.removeInvalidChars()
			else -> subject
		}
		val indexOf = cleanedSubject.indexOf(cleanedSearchTerm, ignoreCase = true)
		return when {
			indexOf > -1 -> when {
				!sameAfterCleaning -> {
					val end = indexOf + cleanedSearchTerm.length
					val occurrence = determineOccurrence(indexOf, end, cleanedSubject)
					// This is a raw comparison, so the indices already fit the trimmed subject;
					// end is exclusive.
					Suggestion(suggestable.subject, subject, indexOf, end, suggestable.weight.ordinal, occurrence)
				}
				else -> {
					val end = indexOf + cleanedSearchTerm.length
					val occurrence = determineOccurrence(indexOf, end, cleanedSubject)
					// Maps the cleaned span back onto the trimmed subject; the range's last value
					// carries the shifted exclusive end.
					val rangeOrigSubject = subject.findInvalidCharPositions().adjustRangeForSpecialChars(indexOf, end)
					Suggestion(
						suggestable.subject,
						subject,
						rangeOrigSubject.start,
						rangeOrigSubject.endInclusive,
						suggestable.weight.ordinal,
						occurrence,
					)
				}
			}
			else -> null
		}
	}

	// Maps a range in the cleaned text back onto the text that still contains the special characters.
	private fun Sequence<Int>.adjustRangeForSpecialChars(indexOf: Int, end: Int): IntRange {
		var start = indexOf
		var endInclusive = end
		// Each index is compared to the already shifted bounds, so indices must arrive in
		// ascending order. Example: for "a-bc" with index 1, searching "bc" gives cleaned 1..3,
		// and 1 <= 1 shifts it to 2..4. For "ab-c", index 2 lies inside 1..3 and only widens the
		// end to 4.
		for (specialCharsIndex in this) {
			when {
				specialCharsIndex <= start -> {
					++start
					++endInclusive
				}
				specialCharsIndex in start + 1 until endInclusive -> ++endInclusive
				else -> {
				}
			}
		}
		return start..endInclusive
	}

	private fun createSuggestion(
		suggestable: Suggestable<Subject>,
		searchTerm: String,
		distance: Int,
	): Suggestion<Subject> {
		// The word comes from splitting subjectValue, so the case-insensitive indexOf finds its
		// first occurrence; weight is stored as given.
		val indexOf = suggestable.subjectValue.indexOf(searchTerm, ignoreCase = true)
		return Suggestion(
			subject = suggestable.subject,
			text = suggestable.subjectValue,
			matchIndexStart = indexOf,
			matchIndexEnd = indexOf + searchTerm.length,
			weight = distance,
			occurrence = determineOccurrence(indexOf, indexOf + searchTerm.length, suggestable.subjectValue),
			fuzzy = true,
		)
	}

	private fun determineOccurrence(startIndex: Int, endIndex: Int, term: String): Suggestion.Occurrence {
		val charAfterEnd = term.getOrNull(endIndex)
		// Only a space or the end of the text counts as a word boundary; punctuation does not.
		val endFollowedByWhitespace = charAfterEnd == null || charAfterEnd == ' '
		return when {
			startIndex == 0 -> when {
				endFollowedByWhitespace -> Suggestion.Occurrence.FullWordAtStartOfSentence
				else -> Suggestion.Occurrence.StartOfSentence
			}
			else -> when {
				// Example: in "red car", "car" at 4..7 has a space before it and nothing after,
				// giving FullWord; "ar" at 5..7 gives WithinWord.
				term.getOrNull(startIndex - 1) != ' ' -> Suggestion.Occurrence.WithinWord
				endFollowedByWhitespace -> Suggestion.Occurrence.FullWord
				else -> Suggestion.Occurrence.StartOfWord
			}
		}
	}

	private fun bestMatch(suggestable: Suggestable<Subject>, searchTerm: String): Suggestion<Subject>? {
		// Words are split on single spaces only; distinct drops repeated words, which would map to
		// the same first occurrence anyway.
		val terms = suggestable.subjectValue.split(" ").asSequence().distinct()
		val findExact = bestExactMatch(suggestable, terms, searchTerm)
		val findLevenshtein = fuzzyMatch(suggestable, terms, searchTerm)
		// On equal scores the phonetic hit wins, being listed first.
		return listOfNotNull(findExact, findLevenshtein)
			.maxByOrNull { it.score() }
	}

	private fun fuzzyMatch(suggestable: Suggestable<Subject>, terms: Sequence<String>, searchTerm: String): Suggestion<Subject>? {
		// A higher fuzzyThreshold shrinks the divisor and so tolerates more edits. Example: at
		// 0.25 the divisor is 6, so a 12-letter word accepts a distance of up to 2.
		val threshold = (1F - SuggestConfig.fuzzyThreshold) * 8
		return terms.mapNotNull {
			val distance = LevenshteinDistance.distance(searchTerm.lowercase(), it.lowercase())
			if (distance <= it.length / threshold) {
				// Weight -(distance + 1) ranks even a distance-0 hit below a phonetic hit (weight
				// 0) at equal occurrence.
				createSuggestion(suggestable, it, -1 * (distance + 1))
			} else null
		}.sortedWith(MatchStartComparator()).maxByOrNull { it.score() }
	}

	private fun bestExactMatch(suggestable: Suggestable<Subject>, terms: Sequence<String>, searchTerm: String): Suggestion<Subject>? {
		return terms.mapNotNull {
			when {
				// Phonetic hits get weight 0; Priority plays no part here.
				PhoneticMatcher.sameSound(it, searchTerm) -> createSuggestion(suggestable, it, 0)
				else -> null
			}
		}
			.sortedWith(MatchStartComparator())
			.maxByOrNull { it.score() }
	}

	private fun stemmedMatches(it: Suggestable<Subject>, searchTerm: String): List<Suggestion<Subject>> {
		// Any non-German setting falls back to English.
		val language = if (LanguageSettings.isGerman()) "de" else "en"
		return lemmatizer.lookupTerms(searchTerm, language)
			.mapNotNull { term -> this.matchWholeSubject(it, term) }
	}

	private fun List<Suggestion<Subject>>.keepBestPerSubject(): List<Suggestion<Subject>> {
		return this
			.groupBy { it.subject }
			.map { (_, suggestions) ->
				suggestions.maxBy { it.score() }
			}
			.sortedWith(ScoreDescComparator()).sortedWith(FuzzyFlagComparator())
	}

	/**
	 * Priority's ordinal becomes the weight of direct and stemmed hits, so reordering the enum
	 * changes ranking.
	 */
	data class Suggestable<Subject>(val subject: Subject, val subjectValue: String, val weight: Priority) {
		enum class Priority {
			Lowest, Low, Medium, High, Highest
		}
	}

	private data class Suggestion<Subject>(val subject: Subject, val text: String, val matchIndexStart: Int, val matchIndexEnd: Int, val weight: Int, val occurrence: Occurrence, val fuzzy: Boolean = false) {
		/**
		 * Example: a direct FullWord hit with High priority scores 1_000_000 + 100_000 + 3 =
		 * 1_100_003; a fuzzy StartOfSentence hit at distance 1 scores 200_000 - 2 = 199_998.
		 */
		fun score() = when {
			!fuzzy -> 1_000_000
			else -> 0
		} + occurrence.weight * 100_000 + weight

		/**
		 * Word and sentence variants share weights, so FullWord scores no higher than StartOfWord.
		 */
		enum class Occurrence(val weight: Int) {
			WithinWord(0), StartOfWord(1), FullWord(1), StartOfSentence(2), FullWordAtStartOfSentence(2)
		}
	}

	private class FuzzyFlagComparator<T> : Comparator<Suggestion<T>> {
		override fun compare(o1: Suggestion<T>, o2: Suggestion<T>): Int {
			// false sorts before true.
			return compareValues(o1.fuzzy.let { if (it) 1 else 0 }, o2.fuzzy.let { if (it) 1 else 0 })
		}
	}

	private class ScoreDescComparator<T> : Comparator<Suggestion<T>> {
		override fun compare(o1: Suggestion<T>, o2: Suggestion<T>): Int {
			// The arguments are swapped to get descending order.
			return compareValues(o2.score(), o1.score())
		}
	}

	private class MatchStartComparator<T> : Comparator<Suggestion<T>> {
		override fun compare(o1: Suggestion<T>, o2: Suggestion<T>): Int {
			return compareValues(o1.matchIndexStart, o2.matchIndexStart)
		}
	}

	companion object
}
