/*
 * Model for an error or empty-state row: the ErrorMode picks string and drawable resource ids, and
 * the list type together with the mode form its key.
 */
package app.dashboard.ui

import app.core.ui.DrawableIds
import app.core.ui.StringIds

data class ErrorItemData(
	val mode: ErrorMode,
	val type: ListType
) : DashboardData() {
	/**
	 * For example, type Stores with mode PoiError gives "ErrorItemData.Stores.PoiError", so two
	 * rows with the same type and mode share a key.
	 */
	override val key: String = "ErrorItemData.$type.${mode}"

	/**
	 * buttonText defaults to null; DealNoContent, PoiNoContent and TeaserNoContent set none.
	 */
	enum class ErrorMode(val headline: Int, val body: Int, val icon: Int, val buttonText: Int? = null) {
		DealError(StringIds.dealErrorHeadline, StringIds.dealErrorBody, DrawableIds.errorIcon, StringIds.dealErrorButton),
		DealNoContent(StringIds.dealNoContentHeadline, StringIds.dealNoContentBody, DrawableIds.noContentIcon),
		PoiNoContent(StringIds.poiNoContentHeadline, StringIds.poiNoContentBody, DrawableIds.noContentIcon),
		PoiError(StringIds.poiErrorHeadline, StringIds.poiErrorBody, DrawableIds.errorIcon, StringIds.poiErrorButton),
		LikedPoiNoContent(StringIds.likedPoiNoContentHeadline, StringIds.likedPoiNoContentBody, DrawableIds.likedPoiNoContentIcon, StringIds.likedPoiNoContentButton),
		LikedPoiError(StringIds.likedPoiErrorHeadline, StringIds.likedPoiErrorBody, DrawableIds.errorIcon, StringIds.poiErrorButton),
		TeaserError(StringIds.teaserErrorHeadline, StringIds.teaserErrorBody, DrawableIds.errorIcon, StringIds.teaserErrorButton),
		TeaserNoContent(StringIds.teaserNoContentHeadline, StringIds.teaserNoContentBody, DrawableIds.errorIcon),
		ArrivalError(StringIds.arrivalErrorHeadline, StringIds.arrivalErrorBody, DrawableIds.errorIcon, StringIds.arrivalErrorButton),
	}

	override val typeName = "ErrorItemData"
}
