/*
 * Draws one dashboard list row. drawItem picks the composable for items[index] by its runtime type
 * and wires it to handlers taken from DashboardActions. The constructor gathers what the rows
 * need, so a caller builds one instance and calls drawItem from each lazy item slot.
 */
package app.dashboard

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.dashboard.DashboardScreenViewModel.ViewState
import app.dashboard.ui.DashboardData
import app.dashboard.ui.DashboardModeListData
import app.dashboard.ui.DashboardSpacerData
import app.dashboard.ui.HorizontalDealListData
import app.dashboard.ui.ErrorItemData
import app.dashboard.ui.HeaderData
import app.dashboard.ui.HorizontalServicesListData
import app.dashboard.ui.HorizontalTeaserListData
import app.dashboard.ui.LiveOpeningHoursData
import app.dashboard.ui.SectionHeaderData
import app.dashboard.ui.OnlineShopCardData
import app.dashboard.ui.ParkingPoiItemListData
import app.dashboard.ui.HorizontalPoiListData
import app.dashboard.ui.ShowAllParkingButtonListData
import app.dashboard.ui.ListDataContent
import app.dashboard.ui.TeaserPagerData
import app.dashboard.ui.UserLevelCard

/**
 * onSiteState and parkingCardHeightState reach isOnSite and readParkingCardHeight as State holders
 * rather than plain values.
 */
internal class LazyItemContent(
	private val items: List<DashboardData>,
	private val itemHeight: Dp,
	private val actions: DashboardActions,
	private val state: ViewState,
	private val scrollState: LazyListState,
	private val listState: MutableIntState,
	private val onSiteState: State<Boolean>,
	private val parkingCardHeightState: State<Float>
) {
	/**
	 * Callbacks built here with remember are keyed: SetTrueAction and SetFlagCallback on actions
	 * and state, SetIndexCallback on listState. A new one is created only when those keys change.
	 */
	@Composable
	fun drawItem(scope: LazyItemScope, index: Int) {
		// items[index] must exist. Each branch passes only the handlers its row kind uses, and
		// several rows share getOnTypeClick.
		when (val item = items[index]) {
			is HeaderData -> {
				// Only the header row gets a full-width modifier with the fixed itemHeight; no
				// other branch passes a modifier from here.
				val modifier = Modifier
					.fillMaxWidth()
					.height(itemHeight)
				// The last argument requests a Refresh with forceRefresh true and the current
				// dashboardMode. The error row's SetFlagCallback does the same, but it must be
				// called with a Boolean.
				UserLevelCard.showUserLevelCard(
					item,
					modifier,
					actions.getOnEmptyAction(),
					actions.getOnRefresh(),
					actions.getOnHomeClick(),
					actions.getOnLinkClick(),
					remember(actions, state) { SetTrueAction(actions, state) }
				)
			}
			is HorizontalPoiListData -> showHorizontalPoiList(scope, item, actions, actions.getOnTypeClick())
			is HorizontalDealListData -> showHorizontalDealList(
				scope,
				item,
				actions.getOnDealResponse(),
				actions.getOnDealTypeSelected(),
				actions.getOnTypeClick()
			)
			is SectionHeaderData -> showSectionHeader(scope, item, actions.getOnTypeClick(), actions.getOnTypeSelected())
			is TeaserPagerData -> showTeaserPager(scope, item, actions.getOnUriOpen())
			is ErrorItemData -> showErrorItem(
				scope,
				item,
				remember(actions, state) { SetFlagCallback(actions, state) },
				actions.getOnStoresSelected()
			)
			is HorizontalServicesListData -> showServicesList(scope, item, actions.getOnServiceClick(), actions.getOnTypeClick())
			is OnlineShopCardData -> showOnlineShopCard(scope, isOnSite(onSiteState), actions.getOnRetry())
			is LiveOpeningHoursData -> showLiveOpeningHours(scope, item, actions.getOnFilterResetAction())
			is DashboardSpacerData -> ListDataContent(item)
			is HorizontalTeaserListData -> showTeaserList(scope, item, actions.getOnTeaserSelected(), actions.getOnTypeClick())
			is DashboardModeListData -> showDashboardModeList(
				scope,
				item,
				scrollState,
				actions.getOnModeChanged(),
				remember(listState) { SetIndexCallback(listState) }
			)
			is ParkingPoiItemListData -> showParkingPoi(
				scope,
				item,
				readParkingCardHeight(parkingCardHeightState),
				actions.getOnItemOpen(),
				actions.getOnCarouselItemClick()
			)
			is ShowAllParkingButtonListData -> showShowAllButton(scope, actions.getOnShowAll())
		}
	}
}
