/*
 * Collects the map feature's string resource ids in one object, so its screens, sheets and dialogs
 * read them by name instead of through R directly; every value is an Int id, not text, and still
 * has to be resolved against resources before it is shown.
 */
package app.map2

/**
 * The string resources of the map screens, its sheets and directions.
 */
object MapStrings {
    val actionCardLabel = R.string.actionCardLabel
    val search_history_title = R.string.search_history_title
    val search_suggestions_title = R.string.search_suggestions_title
    val settingsDialogConfirm = R.string.settingsDialogConfirm
    val settingsDialogDismiss = R.string.settingsDialogDismiss
    val settingsDialogText = R.string.settingsDialogText
    val settingsDialogTitle = R.string.settingsDialogTitle
    /**
     * Permission and location-services texts come as title and message pairs, one pair for each of
     * the two prompts.
     */
    val locationPermissionMessage = R.string.locationPermissionMessage
    val locationPermissionTitle = R.string.locationPermissionTitle
    val locationServicesMessage = R.string.locationServicesMessage
    val locationServicesTitle = R.string.locationServicesTitle
    val poiCardAction = R.string.poiCardAction
    val poiCardDetail = R.string.poiCardDetail
    val poiCardTitle = R.string.poiCardTitle
    val poiOther = R.string.poiOther
    val poiRestaurants = R.string.poiRestaurants
    val poiStore = R.string.poiStore
    val titleFormat = R.string.titleFormat
}
