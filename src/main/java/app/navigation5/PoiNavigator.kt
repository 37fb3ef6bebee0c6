package app.navigation5

/**
 * Collection of utility methods that navigate to different screens within the POI feature.
 */
interface PoiNavigator {

    fun navigateToOpeningHours(
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )

    /**
     * poiId is required; the other arguments have defaults, so callers may pass only the id.
     */
    fun navigateToPoiDetail(
        poiId: String,
        isMapContext: Boolean = false,
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )

    /**
     * brivaRoId is required; the other arguments default.
     */
    fun navigateToActivateBrivaRo(
        brivaRoId: String,
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )
}
