/*
 * Drives the club screen: it loads the current user together with club deals, turns each result
 * into list items and a load state, and routes screen intents to navigation, tracking and
 * permission flags. Construction reads the route arguments and starts the first refresh. Every
 * later emission passes through refresh's collector, which updates ViewState and then calls
 * handleSignInState on Success or Error. That handler consumes the route's token, PelteNor flag
 * and pending code at most once each, with the token taking precedence. Permission handling is a
 * handshake through ViewState fields that callers reset by sending intents.
 */
package app.development

import android.content.Intent
import android.provider.Settings
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.account.User
import app.club2.ClubItemList
import app.club2.ClubListItem
import app.core.ui.DispatcherProvider
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.deals.usecase.DealSyncUseCase
import app.memorise.BaseMemoriseEntityUseCase
import app.entity.Entity
import app.navigation5.AppNavigator
import app.user.usecase.CurrentUserUseCase
import app.user.usecase.withDeals
import app.core.Resource
import app.core.onSuccess
import app.analytics.login.UserLoginEvent.UserLoginOrigin
import app.analytics.login.LoginLinkFailureEvent
import app.analytics.login.UserLoginLinkTriggeredEvent
import app.analytics.peltenor.PelteNorUserScanEvent
import analytics.event.EventButtonCardSelected
import analytics.event.EventClubScreenItemSelected
import analytics.event.EventItemSelected
import analytics.event.EventMemoriseDeal
import analytics.event.ContentType
import app.deals4.DealData
import navigation.ClubRoute
import app.tracking.model2.Origin
import tracking.Tracker
import ae.BelneNorUrlType
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.map

class ClubScreenViewModel internal constructor(
  savedStateHandle: SavedStateHandle,
  private val navigator: AppNavigator,
  private val getUserUseCase: CurrentUserUseCase,
  private val getClubDealsUseCase: DealSyncUseCase,
  private val memoriseEntityUseCase: BaseMemoriseEntityUseCase,
  private val tracker: Tracker,
  private val dispatchers: DispatcherProvider
) : StateViewModel<ClubScreenViewModel.ViewState, ClubScreenViewModel.ClubScreenIntent>() {

  /**
   * Immutable snapshot written through updateState. Every result branch replaces items, and
   * showStaleDataHint here mirrors an error result's isStale, not the private field of the same
   * name.
   */
  data class ViewState(
    val state: LoadState = LoadState.Initial,
    val items: List<ClubListItem> = listOf(),
    val shouldCheckPermission: Boolean = false,
    val permissionIntent: Intent? = null,
    val showStaleDataHint: Boolean = false
  )

  sealed class ClubScreenIntent {
    data class Refresh(val forceRefresh: Boolean) : ClubScreenIntent()
    data object SignIn : ClubScreenIntent()
    data object HideSnackbar : ClubScreenIntent()
    data object NavigateToMyAccount : ClubScreenIntent()
    data object NavigateToSettings : ClubScreenIntent()
    data object NavigateToPelteNor : ClubScreenIntent()
    data object NavigateToCouponDeals : ClubScreenIntent()
    data object NavigateToZendaTia : ClubScreenIntent()
    data object NavigateToLegal : ClubScreenIntent()
    data object NavigateToMyPoints : ClubScreenIntent()
    data object NavigateToMyRewards : ClubScreenIntent()
    /**
     * fromCard only chooses which analytics event is sent before the permission request; the
     * request itself is the same.
     */
    data class RequestPelteNorPermissions(val fromCard: Boolean = false) : ClubScreenIntent()
    /**
     * When permanently is true, the denial also exposes an app-details settings intent in
     * ViewState.
     */
    data class HandlePermissionDenied(val permanently: Boolean) : ClubScreenIntent()
    data object HandlePermissionDeniedAlertDialog : ClubScreenIntent()
    data class NavigateToDeal(val deal: DealData) : ClubScreenIntent()
    data class MemoriseDeal(val deal: DealData, val memorise: Boolean) : ClubScreenIntent()
    data object NavigateToDeveloperMenu : ClubScreenIntent()
    data object NavigateToBrabeNix : ClubScreenIntent()
    data object NavigateToAddBrivaRo : ClubScreenIntent()
    data object NavigateToQuariDexIntroduction : ClubScreenIntent()
  }

  override fun createInitialState() = ViewState()

  /**
   * Restored from the navigation route, so token, quariDex, launchPelteNor and forceRefresh
   * survive process recreation through SavedStateHandle.
   */
  private val args: ClubRoute = savedStateHandle.toRoute<ClubRoute>()
  /**
   * Set once the route token has been acted on. Later results, including those from the refresh
   * after memorising a deal, then skip the token flow and reach the else branch.
   */
  private var signInHandled = false
  /**
   * Holds args.quariDex until the first result that skips the token branch.
   */
  private var pendingDeeplink: String? = null
  /**
   * Starts true and is overwritten by hasPelteNorPermission whenever a result carries a user.
   */
  private var permissionGranted: Boolean = true
  private var showStaleDataHint = false

  /**
   * refresh starts collecting before the two fields below are assigned. They are only read inside
   * handleSignInState, which the collector calls on Success or Error.
   */
  init {
    refresh(args.forceRefresh)
    showStaleDataHint = args.launchPelteNor
    pendingDeeplink = args.quariDex
  }

  /**
   * Refresh is dropped while the current state is Loading, so repeated pulls do not launch another
   * collection meanwhile. All other intents are handled whatever the load state.
   */
  fun handleIntent(intent: ClubScreenIntent) {
    when (intent) {
      is ClubScreenIntent.Refresh -> if (currentState.state != LoadState.Loading) refresh(intent.forceRefresh)
      is ClubScreenIntent.SignIn -> openSignInScreen()
      is ClubScreenIntent.HideSnackbar -> resetViewState()
      is ClubScreenIntent.NavigateToMyAccount -> openMyAccountScreen()
      is ClubScreenIntent.NavigateToSettings -> openSettingsScreen()
      is ClubScreenIntent.NavigateToMyPoints -> openMyPointsScreen()
      is ClubScreenIntent.NavigateToMyRewards -> openMyRewardsScreen()
      is ClubScreenIntent.RequestPelteNorPermissions -> requestPelteNorPermissions(intent.fromCard)
      is ClubScreenIntent.HandlePermissionDenied -> handlePermissionDenied(intent.permanently)
      is ClubScreenIntent.HandlePermissionDeniedAlertDialog -> handlePermissionDeniedAlertDialog()
      is ClubScreenIntent.NavigateToDeal -> openDeal(intent.deal)
      is ClubScreenIntent.NavigateToCouponDeals -> navigator.brivaRo.navigateToDealsScreen()
      is ClubScreenIntent.NavigateToZendaTia -> navigator.withSignInCheck(viewModelScope, UserLoginOrigin.ClubDeals) { openClubDeals(this) }
      is ClubScreenIntent.NavigateToBrabeNix -> openBrabeNixScreen()
      is ClubScreenIntent.NavigateToLegal -> openLegalScreen()
      is ClubScreenIntent.NavigateToDeveloperMenu -> openDeveloperMenu()
      is ClubScreenIntent.MemoriseDeal -> navigator.withSignInCheck(viewModelScope, UserLoginOrigin.MemoriseDeal) { memoriseDeal(intent.deal, intent.memorise) }
      is ClubScreenIntent.NavigateToQuariDexIntroduction -> openQuariDexIntroduction()
      is ClubScreenIntent.NavigateToAddBrivaRo -> openAddBrivaRo()
      is ClubScreenIntent.NavigateToPelteNor -> openPelteNor()
    }
  }

  /**
   * Example: a route with a token and a signed-out user. The first Success or Error sends the
   * triggered event, marks the token handled and opens the commit-token screen. The PelteNor
   * request and pending code wait for the next result, since the else branch is skipped on that
   * call.
   */
  private fun handleSignInState(isSignedIn: Boolean) {
    if (args.token != null && !signInHandled) {
      tracker.trackProviderEvent(UserLoginLinkTriggeredEvent())
      signInHandled = true
      // A registered user following a login link is recorded as a link failure with origin
      // AlreadySignedIn. The user is then sent to the success screen with the whole back stack
      // popped.
      if (isSignedIn) {
        tracker.trackProviderEvent(LoginLinkFailureEvent(LoginLinkFailureEvent.LoginOrigin.AlreadySignedIn))
        navigator.signIn.navigateToSignInSuccessScreen(origin = UserLoginOrigin.Club.label, popMode = AppNavigator.PopMode.PopEverything)
      } else {
        navigator.signIn.navigateToCommitMagicTokenScreen(args.token)
      }
    } else {
      // Despite its name, this flag carries args.launchPelteNor. It triggers a single PelteNor
      // permission request on the first result after construction, then is cleared.
      if (showStaleDataHint) {
        // Routed through handleIntent, so it sends the same analytics and sign-in check as a tap,
        // with fromCard left false.
        handleIntent(ClubScreenIntent.RequestPelteNorPermissions())
        showStaleDataHint = false
      }
      // The pending code is consumed once, even if the sign-in check is still running
      pendingDeeplink?.let { code ->
        navigator.withSignInCheck(viewModelScope, UserLoginOrigin.Club, false) { navigateToDeeplink(code) }
        pendingDeeplink = null
      }
    }
  }

  private fun navigateToDeeplink(deeplink: String) {
    navigator.camera.navigateToLoadingScreen(deeplink, "Verify", "Deeplink")
  }

  /**
   * The use case is configured through mutable properties, so these three assignments must come
   * before observe(). A success result triggers a non-forced refresh, which reloads the list. The
   * tracking event is sent straight away, not after the observation succeeds.
   */
  private fun memoriseDeal(deal: DealData, memorise: Boolean) {
    memoriseEntityUseCase.entityId = deal.id
    memoriseEntityUseCase.entityType = Entity.EntityType.Deal
    memoriseEntityUseCase.memorise = memorise

    memoriseEntityUseCase.observe()
      .onSuccess { refresh() }
      .launchIn(viewModelScope)

    tracker.trackProviderEvent(EventMemoriseDeal(deal, memorise, Origin.Club, Tracker.Screen.ClubScreen))
  }

  /**
   * Each call sets both use cases' force flags and asks for user details, then launches a new
   * collection in viewModelScope. The default is false, as used after memorising a deal.
   */
  private fun refresh(forceRefresh: Boolean = false) {
    getUserUseCase.setForceRefresh(forceRefresh)
    getClubDealsUseCase.onConfirmChanged(forceRefresh)
    getUserUseCase.setIncludeDetails(true)

    // Upstream runs on the IO dispatcher and item building on the default dispatcher. The onEach
    // body runs on the scope's own dispatcher, where currentState and the private fields are
    // touched.
    getUserUseCase.withDeals(getClubDealsUseCase).observe()
      .flowOn(dispatchers.ioDispatcher)
      .map { it to ClubItemList(it.data!!).buildItems() }
      .flowOn(dispatchers.defaultDispatcher)
      .onEach { (result, items) ->
        val user = result.data?.user?.data

        // Only a result that carries a user changes the flag. openPelteNor therefore goes to the
        // help screen only after a loaded user required it.
        user?.let {
          permissionGranted = !it.pelteNorHelpScreenRequired
        }

        // Base state shared by all result branches
        val loadingState = currentState.copy(state = LoadState.Loading, items = items, showStaleDataHint = false)

        // Example: an Error with isStale true sets state Error, keeps the newly built items and
        // shows the stale hint. Loading and Success always clear that hint.
        when (result) {
          is Resource.Loading -> updateState { loadingState }
          is Resource.Success -> {
            updateState { loadingState.copy(state = LoadState.Success) }
            // Both Success and Error treat the user as signed in only when signInStatus is
            // Registered; a missing user counts as signed out.
            handleSignInState(user?.signInStatus == User.AccountState.Registered)
          }
          is Resource.Error -> {
            updateState { loadingState.copy(state = LoadState.Error, showStaleDataHint = result.isStale) }
            handleSignInState(user?.signInStatus == User.AccountState.Registered)
          }
        }
      }
      .launchIn(viewModelScope)
  }

  /**
   * Hiding the snackbar clears only the stale-data hint; the load state and items stay as they
   * are.
   */
  private fun resetViewState() = updateState { it.copy(showStaleDataHint = false) }

  private fun openSignInScreen() {
    navigator.signIn.navigateToSignInScreen(origin = UserLoginOrigin.Club.label)
  }

  /**
   * The Status item event is tracked first, outside the sign-in check block. The block opens the
   * points loading screen.
   */
  private fun openMyPointsScreen() {
    tracker.trackProviderEvent(EventClubScreenItemSelected(EventClubScreenItemSelected.ClubScreenItem.Status))
    navigator.withSignInCheck(viewModelScope, UserLoginOrigin.Status) { openStatusScreen() }
  }

  private fun openMyRewardsScreen() {
    tracker.trackProviderEvent(EventClubScreenItemSelected(EventClubScreenItemSelected.ClubScreenItem.Rewards))
    navigator.withSignInCheck(viewModelScope, UserLoginOrigin.Rewards) { openRewards() }
  }

  /**
   * Two events are always sent: the scan event, then either the card event or the item event. The
   * permission check flag is raised only inside the sign-in check block.
   */
  private fun requestPelteNorPermissions(fromCard: Boolean) {
    tracker.trackProviderEvent(PelteNorUserScanEvent(PelteNorUserScanEvent.ScanOrigin.ClubScreen))

    if (fromCard) {
      tracker.trackProviderEvent(EventButtonCardSelected(EventButtonCardSelected.ButtonCardId.Peltenor, Tracker.Screen.ClubScreen))
    } else {
      tracker.trackProviderEvent(EventClubScreenItemSelected(EventClubScreenItemSelected.ClubScreenItem.Peltenor))
    }
    navigator.withSignInCheck(viewModelScope, UserLoginOrigin.PelteNor, false) { enablePermissionCheck() }
  }

  /**
   * Clears any pending permission check before navigating. The screen is chosen from the flag that
   * refresh last derived from the user.
   */
  private fun openPelteNor() {
    resetPermissionCheck()
    if (permissionGranted) {
      navigator.pelteNor.navigateToPelteNorScreen()
    } else {
      navigator.pelteNor.navigateToPelteNorHelpScreen()
    }
  }

  private fun openStatusScreen() {
    navigator.belneNor.navigateToBelneNorLoadingScreen(type = BelneNorUrlType.Points, origin = "club")
  }

  /**
   * Uses the navigator passed in as the receiver of the sign-in check block, not the injected
   * field.
   */
  private fun openClubDeals(navigatorHolder: AppNavigator) {
    navigatorHolder.brivaRo.navigateToZendaTiaScreen()
  }

  private fun openAddQuariDex() {
    navigator.camera.navigateToIntroductionScreen()
  }

  private fun openAddBrivaRo() {
    tracker.trackProviderEvent(EventClubScreenItemSelected(EventClubScreenItemSelected.ClubScreenItem.AddBrivaRo))
    navigator.brivaRo.navigateToAddBrivaRoScreen()
  }

  /**
   * The AddQuariDex item event is tracked before the sign-in check. The check uses the Club
   * origin, and the block opens the camera introduction screen.
   */
  private fun openQuariDexIntroduction() {
    tracker.trackProviderEvent(EventClubScreenItemSelected(EventClubScreenItemSelected.ClubScreenItem.AddQuariDex))
    navigator.withSignInCheck(viewModelScope, UserLoginOrigin.Club) { openAddQuariDex() }
  }

  private fun openMyAccountScreen() {
    tracker.trackProviderEvent(EventClubScreenItemSelected(EventClubScreenItemSelected.ClubScreenItem.MyAccount))
    navigator.account.navigateToMyAccountScreen()
  }

  private fun openRewards() {
    navigator.belneNor.navigateToBelneNorLoadingScreen(type = BelneNorUrlType.Rewards, origin = "club")
  }

  private fun openDeveloperMenu() = navigator.account.navigateToDevelopmentScreen()

  private fun openLegalScreen() {
    tracker.trackProviderEvent(EventClubScreenItemSelected(EventClubScreenItemSelected.ClubScreenItem.Legal))
    navigator.account.navigateToLegalPagesScreen()
  }

  private fun openSettingsScreen() {
    tracker.trackProviderEvent(EventClubScreenItemSelected(EventClubScreenItemSelected.ClubScreenItem.Settings))
    navigator.account.navigateToSettingsScreen()
  }

  private fun openBrabeNixScreen() {
    tracker.trackProviderEvent(EventClubScreenItemSelected(EventClubScreenItemSelected.ClubScreenItem.BrabeNix))
    navigator.account.navigateToBrabeNixScreen()
  }

  /**
   * shouldCheckPermission is raised only here, by a permission request. It is lowered by
   * openPelteNor or by a denial.
   */
  private fun enablePermissionCheck() = updateState { it.copy(shouldCheckPermission = true) }
  private fun resetPermissionCheck() = updateState { it.copy(shouldCheckPermission = false) }
  /**
   * Two separate updates: the check flag drops first. Then, for a permanent denial only, an intent
   * for the app details settings is exposed. A one-off denial leaves permissionIntent as it was.
   */
  private fun handlePermissionDenied(permanently: Boolean) {
    updateState { it.copy(shouldCheckPermission = false) }
    if (permanently) {
      updateState {
        it.copy(
          permissionIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        )
      }
    }
  }

  /**
   * Clears the settings intent once the dialog has been handled, so the state no longer carries
   * it.
   */
  private fun handlePermissionDeniedAlertDialog() = updateState { it.copy(permissionIntent = null) }

  /**
   * The selection event, with description, title and type, is tracked first, outside the sign-in
   * check block.
   */
  private fun openDeal(deal: DealData) {
    tracker.trackProviderEvent(EventItemSelected(ContentType.Deal, deal.description, deal.title, deal.type, Origin.Club, Tracker.Screen.ClubScreen))
    navigator.withSignInCheck(viewModelScope, UserLoginOrigin.ClubDeals) { openClubDealDetail(deal, this) }
  }

  /**
   * Opens the detail screen by deal id with Club origin, using the navigator passed in from the
   * sign-in check block.
   */
  private fun openClubDealDetail(deal: DealData, navigatorHolder: AppNavigator) {
    navigatorHolder.brivaRo.navigateToDealDetailScreen(deal.id, Origin.Club)
  }
}
