/*
 * Turns one SearchResult into the flat list of feed items shown on the search screen. The build
 * method picks exactly one branch: search history, empty-state fallback, error fallback, combined
 * results or a per-type no-results fallback. In the results branch the helpers append to one
 * shared mutable list in a fixed order: POIs, then deals, then footnotes. Each spacer takes the
 * list size at insertion as its key, so no two spacers in one list share a key.
 */
package search.items

import app.core.ui.spaceHuge
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.core.ui.spaceXLarge
import app.deals.adapter.DealList
import app.deals.adapter.PoiList
import app.feed.DealData
import app.feed.FallbackItemData
import app.feed.FallbackItemData.FallbackType
import app.feed.FootnotesData
import app.feed.PoiData
import app.feed.ResultData
import app.feed.SearchHistoryItemData
import app.feed.SectionHeadlineData
import app.feed.SpacerData
import app.search2.R
import app.search4.SearchHistoryItem
import app.search4.SearchResult
import app.search4.SearchResult.ResultState
import app.search6.SearchUseCaseParams.ResultType

class SearchResultItemsBuilder(
	private val searchResult: SearchResult,
	private val showInitialState: Boolean,
	private val resultType: ResultType,
) {
	/**
	 * Adds an extra-large spacer after the last item and a large one after each odd index. For
	 * three items (lastIndex 2): none after 0, large after 1, extra-large after 2.
	 */
	private fun addDivider(list: MutableList<ResultData>, lastIndex: Int, index: Int) {
		if (index == lastIndex) {
			list.add(SpacerData(size = spaceXLarge, key = list.size))
		} else if (index % 2 != 0) {
			list.add(SpacerData(size = spaceLarge, key = list.size))
		}
	}

	/**
	 * Appends deal items only when the deals state is Ok; the headline appears only when both
	 * deals and POIs are available.
	 */
	private fun addResultItems(list: MutableList<ResultData>, searchResult: SearchResult) {
		if (searchResult.dealsResultState != ResultState.Ok) {
			return
		}

		if (searchResult.isDealsAndPoisAvailable) {
			list.add(SectionHeadlineData(title = R.string.headline_deals_in_poi))
			list.add(SpacerData(size = spaceMedium, key = list.size))
		}

		// If the deals data is null, no deal items are added.
		val deals = (searchResult.deals.data as DealList?)?.deals

		deals?.forEachIndexed { index, deal ->
			list.add(DealData(dealWithResponseStatus = deal))

			val lastIndex = (searchResult.deals.data as DealList?)
				?.deals
				?.lastIndex ?: 0

			addDivider(list, lastIndex, index)
		}
	}

	/**
	 * Wraps whichever footnotes exist in huge spacers; nothing is added when both are null.
	 */
	private fun addQueryItems(list: MutableList<ResultData>, searchResult: SearchResult) {
		val footnotesTextDeals: String? = searchResult.dealFootnotes
		val footnotesTextPOIs: String? = searchResult.poiFootnotes

		if ((footnotesTextDeals != null) || (footnotesTextPOIs != null)) {
			list.add(SpacerData(size = spaceHuge, key = list.size))

			footnotesTextDeals?.let { list.add(FootnotesData(text = it)) }

			footnotesTextPOIs?.let {
				// The large spacer separates the two footnotes only when a deal footnote was
				// already added above.
				if (searchResult.dealFootnotes != null) {
					list.add(SpacerData(size = spaceLarge, key = list.size))
				}

				list.add(FootnotesData(text = it))
			}

			list.add(SpacerData(size = spaceHuge, key = list.size))
		}
	}

	/**
	 * Appends POI items only when the POI state is Ok, and ends the section with a huge spacer.
	 */
	private fun addDealItems(list: MutableList<ResultData>, searchResult: SearchResult) {
		if (searchResult.poisResultState != ResultState.Ok) {
			return
		}

		if (searchResult.isDealsAndPoisAvailable) {
			list.add(SectionHeadlineData(title = R.string.headline_poi_with_deals))
			list.add(SpacerData(size = spaceMedium, key = list.size))
		}

		val pois = (searchResult.pois.data as PoiList?)?.pois

		pois?.forEachIndexed { index, poiWithDeals ->
			val poi = requireNotNull(poiWithDeals.poi.data)
			// The deals button shows only for a non-null, non-empty deals list.
			val dealsAvailable = poiWithDeals.deals.data?.isNotEmpty() ?: false

			list.add(
				PoiData(
					poi = poi,
					location = poi.displayedLocation,
					showDealsButton = dealsAvailable,
				),
			)

			val lastIndex = (searchResult.pois.data as PoiList?)
				?.pois
				?.lastIndex ?: 0

			addDivider(list, lastIndex, index)
		}

		// This spacer is added even when the POI list is null or empty.
		list.add(SpacerData(size = spaceHuge, key = list.size))
	}

	private fun addHistoryItems(
		list: MutableList<ResultData>,
		searchHistoryItems: List<SearchHistoryItem>,
	) {
		// Keeps each history entry's match start and end indexes.
		val historyItems = searchHistoryItems
			.map {
				SearchHistoryItemData(
					id = it.id,
					query = it.text,
					matchIndexStart = it.matchIndexStart,
					matchIndexEnd = it.matchIndexEnd,
				)
			}

		list.addAll(historyItems)
	}

	/**
	 * Error only when one side is Faulty and the other is Faulty or Skipped; Faulty with Ok is
	 * handled by the results branch.
	 */
	private fun isErrorState(poisResultState: ResultState, dealsResultState: ResultState): Boolean =
		(dealsResultState == ResultState.Faulty && poisResultState == ResultState.Faulty) ||
			(dealsResultState == ResultState.Faulty && poisResultState == ResultState.Skipped) ||
			(dealsResultState == ResultState.Skipped && poisResultState == ResultState.Faulty)

	fun build(): List<ResultData> {
		val items = mutableListOf<ResultData>()
		val poisResultState = searchResult.poisResultState
		val dealsResultState = searchResult.dealsResultState

		// Stored history takes precedence over the empty initial state.
		if (showInitialState && searchResult.searchHistory.isNotEmpty()) {
			items.add(SectionHeadlineData(title = R.string.headline_search_history, hasHorizontalPadding = true))
			addHistoryItems(list = items, searchHistoryItems = searchResult.searchHistory)

		} else if (showInitialState && resultType == ResultType.Any) {
			items.add(FallbackItemData(FallbackType.EmptyGlobal))

		} else if (isErrorState(poisResultState, dealsResultState)) {
			items.add(FallbackItemData(FallbackType.Error))

		} else if (dealsResultState == ResultState.Ok || poisResultState == ResultState.Ok) {
			addDealItems(list = items, searchResult = searchResult)
			addResultItems(list = items, searchResult = searchResult)
			addQueryItems(list = items, searchResult = searchResult)
		} else {
			// Reached when neither side is Ok and there is no error, e.g. both Skipped.
			when (resultType) {
				ResultType.Deal -> items.add(FallbackItemData(FallbackType.NoResultsDeals))
				ResultType.Poi -> items.add(FallbackItemData(FallbackType.NoResultsPois))
				ResultType.Any -> items.add(FallbackItemData(FallbackType.NoResultsGlobal))
			}
		}

		return items
	}
}
