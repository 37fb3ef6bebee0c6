/*
 * Turns a filtered POI list into a FilteredPoisResult by running the current input through
 * Suggester. When the input is blank, results are reordered by boostFactor. Suggestions with the
 * same text are merged into one entry that carries all their ids.
 */
package app.map.usecase

import app.map.FilteredPoisResult
import app.map.PoiWithIdList
import app.poi3.Poi
import suggest.Suggester

internal fun List<Poi>.toSearchResult(currentInput: String?): FilteredPoisResult =
    buildSearchResult(this, currentInput = currentInput)

private fun buildSearchResult(pois: List<Poi>, currentInput: String?): FilteredPoisResult {
    // A null input becomes an empty string. Trimming means whitespace-only input also counts as
    // blank.
    val currentFilter = currentInput?.trim().orEmpty()

    // If ids repeat, associate keeps the boostFactor of the last POI with that id.
    val ranking = pois.associate { it.id to it.boostFactor }

    val mapped = pois.map {
        val pwil = PoiWithIdList(
            idList = listOf(it.id),
            name = it.name,
            type = it.type,
            logo = it.logoSmall?.url
        )

        Suggester.Suggestable(
            subject = pwil,
            subjectValue = it.name,
            weight = Suggester.Suggestable.Priority.Highest
        )
    }

    var suggested = Suggester<PoiWithIdList>().search(currentFilter, mapped)
    if (currentFilter.isBlank()) {
        // Ranking anwenden, wenn keine Suche gefiltert wird
        suggested = suggested.sortedByDescending {
            // sortedByDescending is stable, so POIs with equal boostFactor keep the order
            // Suggester gave them.
            ranking[it.subject.idList.first()]
        }
    }
    val results = suggested.orEmpty()

    // poiIds follows suggestion order. Suggestions with equal names collapse, in
    // first-seen order.
    return FilteredPoisResult(
        poiIds = ArrayList<String>().apply {
            results.forEach {
                addAll(it.subject.idList)
            }
        },

        // also prevent similar entries from being shown multiple times
        suggestions = results.groupBy { it.text }.map { (_, list) ->
            if (list.size > 1) {
                // multiple pois have the same name
                val first = list.first()

                first.copy(
                    subject = first.subject.copy(
                        idList = buildList {
                            list.forEach {
                                addAll(it.subject.idList)
                            }
                        }
                    )
                )
            } else {
                list.first()
            }
        }
    )
}
