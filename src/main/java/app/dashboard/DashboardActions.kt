/*
 * Turns dashboard UI events into view-model intents. Each private val holds one lambda that wraps
 * its arguments in a DashboardScreenViewModel.Intent and passes it to handleIntent, and a matching
 * getter hands that lambda to the composables. Every lambda is built once at construction and
 * stored, so each getter returns the same object on every call. With a null view model, every
 * lambda does nothing.
 */
package app.dashboard

import app.dashboard.ui.ListType
import app.deals4.DealWithResponseStatus
import app.dashboard.model.DashboardMode
import app.poi3.Poi
import app.poi3.PoiInfo
import app.services.ServiceItem
import app.teaser.Teaser

/**
 * viewModel is not kept as a property; only the lambdas below capture it, so the instance they
 * call is fixed when this object is built.
 */
internal class DashboardActions(viewModel: DashboardScreenViewModel?) {
	private val onItemClick: (Poi) -> Unit = { poi ->
		viewModel?.handleIntent(DashboardScreenViewModel.Intent.NavigateToPoiDetail(poi))
	}
	private val onItemOpen: (Poi) -> Unit = { poi ->
		viewModel?.handleIntent(DashboardScreenViewModel.Intent.NavigateToPoiMap(poi))
	}
	/**
	 * Forwards the Poi with the given title to the deals screen, passing the String through
	 * unchanged.
	 */
	private val onPoiSelected: (Poi, String) -> Unit = { poi, title ->
		viewModel?.handleIntent(DashboardScreenViewModel.Intent.NavigateToPoiDeals(poi, title))
	}
	private val onItemAction: (Poi) -> Unit = { poi ->
		viewModel?.handleIntent(DashboardScreenViewModel.Intent.LikePoi(poi))
	}
	/**
	 * The location may be null and is handed to HandleParkingRouteNavigation as is, with no check
	 * here.
	 */
	private val onCarouselItemClick: (PoiInfo.Location?) -> Unit = { location ->
		viewModel?.handleIntent(DashboardScreenViewModel.Intent.HandleParkingRouteNavigation(location))
	}
	/**
	 * Sends NavigateToSignIn. The intent, not the property name, decides what the header card's
	 * callback does.
	 */
	private val onRefresh: () -> Unit = {
		viewModel?.handleIntent(DashboardScreenViewModel.Intent.NavigateToSignIn)
	}
	/**
	 * Only the deal inside the status reaches MemoriseDeal, together with the flag.
	 * onDealTypeSelected below keeps the whole DealWithResponseStatus.
	 */
	private val onDealResponse: (DealWithResponseStatus, Boolean) -> Unit = { status, memorise ->
		viewModel?.handleIntent(DashboardScreenViewModel.Intent.MemoriseDeal(status.deal, memorise))
	}
	private val onDealTypeSelected: (DealWithResponseStatus, ListType) -> Unit = { deal, type ->
		viewModel?.handleIntent(DashboardScreenViewModel.Intent.NavigateToDealDetail(deal, type))
	}
	private val onTeaserSelected: (Teaser) -> Unit = { teaser ->
		viewModel?.handleIntent(DashboardScreenViewModel.Intent.NavigateToTeaser(teaser))
	}
	/**
	 * onTypeClick and onTypeSelected both take a ListType but lead to different intents: result
	 * overview versus info screen.
	 */
	private val onTypeClick: (ListType) -> Unit = { type ->
		viewModel?.handleIntent(DashboardScreenViewModel.Intent.NavigateToResultOverview(type))
	}
	private val onTypeSelected: (ListType) -> Unit = { type ->
		viewModel?.handleIntent(DashboardScreenViewModel.Intent.NavigateToInfoScreen(type))
	}
	private val onShowAll: () -> Unit = {
		viewModel?.handleIntent(DashboardScreenViewModel.Intent.NavigateToParkingPoiMap)
	}
	private val onServiceClick: (ServiceItem) -> Unit = { serviceItem ->
		viewModel?.handleIntent(DashboardScreenViewModel.Intent.HandleServiceItem(serviceItem))
	}
	private val onUriOpen: (String) -> Unit = { uri ->
		viewModel?.handleIntent(DashboardScreenViewModel.Intent.NavigateToUri(uri))
	}
	/**
	 * The Boolean becomes the forceRefresh flag of Refresh. SetTrueAction and SetFlagCallback
	 * always call this with true and the current dashboardMode.
	 */
	private val onDashboardModeChanged: (Boolean, DashboardMode) -> Unit = { forceRefresh, mode ->
		viewModel?.handleIntent(DashboardScreenViewModel.Intent.Refresh(forceRefresh, mode))
	}
	/**
	 * The no-argument handlers from here down each send one fixed intent. Read the intent, not the
	 * property name, to see what a UI event triggers.
	 */
	private val onEmptyAction: () -> Unit = {
		viewModel?.handleIntent(DashboardScreenViewModel.Intent.NavigateToClub)
	}
	private val onRetry: () -> Unit = {
		viewModel?.handleIntent(DashboardScreenViewModel.Intent.NavigateToOnlineShop)
	}
	private val onFilterReset: () -> Unit = {
		viewModel?.handleIntent(DashboardScreenViewModel.Intent.NavigateToLiveOpeningHours)
	}
	private val onStoresClick: () -> Unit = {
		viewModel?.handleIntent(DashboardScreenViewModel.Intent.ConfirmDialog)
	}
	private val onSearchOpen: () -> Unit = {
		viewModel?.handleIntent(DashboardScreenViewModel.Intent.DismissDialog)
	}
	/**
	 * Fixes the ListType to Stores, so it reaches the same NavigateToResultOverview intent as
	 * onTypeClick with that type.
	 */
	private val onStoresSelected: () -> Unit = {
		viewModel?.handleIntent(DashboardScreenViewModel.Intent.NavigateToResultOverview(ListType.Stores))
	}
	private val onHomeClick: () -> Unit = {
		viewModel?.handleIntent(DashboardScreenViewModel.Intent.NavigateToGlobalSearch)
	}
	private val onLinkClick: () -> Unit = {
		viewModel?.handleIntent(DashboardScreenViewModel.Intent.NavigateToInboxMessages)
	}
	/**
	 * Changes mode through SwitchDashboardMode with no refresh flag, unlike
	 * onDashboardModeChanged, which sends Refresh.
	 */
	private val onModeChanged: (DashboardMode) -> Unit = { mode ->
		viewModel?.handleIntent(DashboardScreenViewModel.Intent.SwitchDashboardMode(mode))
	}
	private val onMenuOpen: () -> Unit = {
		viewModel?.handleIntent(DashboardScreenViewModel.Intent.HideSnackbar)
	}
	/**
	 * Sends OnScrollPerformed, which carries no position or index.
	 */
	private val onHelpOpen: () -> Unit = {
		viewModel?.handleIntent(DashboardScreenViewModel.Intent.OnScrollPerformed)
	}

	fun getOnHomeClick(): () -> Unit {
		return onHomeClick
	}

	fun getOnLinkClick(): () -> Unit {
		return onLinkClick
	}

	fun getOnStoresSelected(): () -> Unit {
		return onStoresSelected
	}

	fun getOnEmptyAction(): () -> Unit {
		return onEmptyAction
	}

	fun getOnDealTypeSelected(): (DealWithResponseStatus, ListType) -> Unit {
		return onDealTypeSelected
	}

	fun getOnStoresClick(): () -> Unit {
		return onStoresClick
	}

	fun getOnSearchOpen(): () -> Unit {
		return onSearchOpen
	}

	fun getOnTypeSelected(): (ListType) -> Unit {
		return onTypeSelected
	}

	/**
	 * The getter and property names differ here: getOnFilterResetAction returns onFilterReset.
	 */
	fun getOnFilterResetAction(): () -> Unit {
		return onFilterReset
	}

	fun getOnDealResponse(): (DealWithResponseStatus, Boolean) -> Unit {
		return onDealResponse
	}

	fun getOnRetry(): () -> Unit {
		return onRetry
	}

	fun getOnItemClick(): (Poi) -> Unit {
		return onItemClick
	}

	fun getOnPoiSelected(): (Poi, String) -> Unit {
		return onPoiSelected
	}

	fun getOnItemAction(): (Poi) -> Unit {
		return onItemAction
	}

	fun getOnItemOpen(): (Poi) -> Unit {
		return onItemOpen
	}

	fun getOnCarouselItemClick(): (PoiInfo.Location?) -> Unit {
		return onCarouselItemClick
	}

	fun getOnDashboardModeChanged(): (Boolean, DashboardMode) -> Unit {
		return onDashboardModeChanged
	}

	fun getOnHelpOpen(): () -> Unit {
		return onHelpOpen
	}

	fun getOnServiceClick(): (ServiceItem) -> Unit {
		return onServiceClick
	}

	fun getOnTypeClick(): (ListType) -> Unit {
		return onTypeClick
	}

	fun getOnShowAll(): () -> Unit {
		return onShowAll
	}

	fun getOnRefresh(): () -> Unit {
		return onRefresh
	}

	fun getOnMenuOpen(): () -> Unit {
		return onMenuOpen
	}

	fun getOnModeChanged(): (DashboardMode) -> Unit {
		return onModeChanged
	}

	fun getOnTeaserSelected(): (Teaser) -> Unit {
		return onTeaserSelected
	}

	fun getOnUriOpen(): (String) -> Unit {
		return onUriOpen
	}
}
