/*
 * Turns a teaser resource into list entries: either a single fallback card or one entry per
 * teaser. Missing data is treated as an empty list, so the empty and error cards differ only in
 * whether the resource is an Error.
 */
package app.teaser

import app.core.Resource
import app.core.ui.DrawableIds
import app.core.ui.StringIds

class TeaserListMapper(private val teasersResult: Resource<Teasers>) {

    fun buildItems(): List<TeaserData> = buildList {
        val teasers = teasersResult.data ?: emptyList()
        val shouldShowErrorLoadingTeaser = teasersResult is Resource.Error && teasers.isEmpty()
        when {
            // A non-error resource with no teasers, such as an empty success, yields the
            // empty-state card with no button.
            teasersResult !is Resource.Error && teasers.isEmpty() -> {
                add(
                    TeaserFallbackItemData(
                        headline = StringIds.teasersEmptyHeadline,
                        body = StringIds.teasersEmptyBody,
                        icon = DrawableIds.teasersFallbackIcon,
                        buttonText = null,
                        key = "TeasersFallbackItem.Error"
                    )
                )
            }
            // An Error with no teasers yields the error card with a button. An Error that still
            // carries teasers falls through to the else branch and shows them.
            shouldShowErrorLoadingTeaser -> {
                add(
                    TeaserFallbackItemData(
                        headline = StringIds.teasersErrorHeadline,
                        body = StringIds.teasersErrorBody,
                        icon = DrawableIds.teasersFallbackIcon,
                        buttonText = StringIds.teasersErrorButton,
                        key = "TeasersFallbackItem.Error"
                    )
                )
            }
            else -> {
                // Each key is the teaser's hashCode, so keys follow the teaser's equality.
                addAll(teasers.map { TeaserItemData(it, key = it.hashCode()) })
            }
        }
    }
}
