/*
 * Defines the tracking contract implemented by CompositeTracker and Tracking, and the fixed set of
 * screens that trackScreen accepts. The Screen typealias lets callers name the enum without the
 * Tracker prefix.
 */
package tracking

import analytics.event.EventItemPresented
import app.analytics4.EventParameter
import app.analytics4.TrackingEvent
import kotlinx.serialization.Serializable

typealias Screen = Tracker.Screen

/**
 * Implementations receive each call and decide which backends forward it. Tracking and
 * CompositeTracker, for example, route the same call to different targets.
 */
interface Tracker {

    /**
     * Reports that an item was presented, with no provider routing in the event itself.
     */
    fun trackEvent(event: EventItemPresented)

    /**
     * Takes an event that carries its own target providers. An implementation may honour those
     * targets, as CompositeTracker does, or ignore them.
     */
    fun trackProviderEvent(event: TrackingEvent)

    /**
     * Marks the start of a tracking session, to be paired with endSession.
     */
    fun startSession()

    fun endSession()

    /**
     * Screens come only from the Screen enum, so a new screen needs a new constant here before it
     * can be tracked.
     */
    fun trackScreen(screen: Screen)

    /**
     * Identifies the current user to the tracking backends.
     */
    fun setUserId(id: String)

    /**
     * Attaches a single parameter as a user property instead of an event parameter.
     */
    fun setUserProperty(userProperty: EventParameter)

    /**
     * Serializable enum constants are encoded by name, so renaming or removing a constant changes
     * the encoded value and can make earlier encoded values fail to decode.
     */
    @Serializable
    enum class Screen {
        // Constants are listed as names only, carrying no extra data.
        AccountDeletionScreen,
        AddBrivaRoScreen,
        AddBrivaRoSuccessScreen,
        AppInitializationErrorScreen,
        AppInitializationLoadingScreen,
        AppUpdateRequiredScreen,
        QuariDexErrorScreen,
        QuariDexIntroductionScreen,
        QuariDexLoadingScreen,
        QuariDexManualInputScreen,
        QuariDexScannerScreen,
        QuariDexSuccessScreen,
        QuariDexSummaryScreen,
        PelteNorCaptureScreen,
        PelteNorCompletionClarificationScreen,
        PelteNorCompletionErrorScreen,
        PelteNorCompletionLoadingScreen,
        PelteNorCompletionTransactionScreen,
        PelteNorCropScreen,
        PelteNorEditTotalAmountScreen,
        PelteNorHelpScreen,
        PelteNorInvalidResultScreen,
        PelteNorResultErrorScreen,
        PelteNorResultLoadingScreen,
        PelteNorResultScreen,
        PelteNorReviewScreen,
        ZendaTiaScreen,
        ClubDealListScreen,
        ClubScreen,
        RestaurantDealListScreen,
        DashboardScreen,
        DealDetailScreen,
        DealListScreen,
        DealsFilterScreen,
        DealsQueryResultScreen,
        DealsScreen,
        DealsSearchScreen,
        DeveloperMenuScreen,
        EntertainmentFacilityListScreen,
        FavoritePoiListScreen,
        FetchAnonymousUserErrorScreen,
        FetchAnonymousUserLoadingScreen,
        FilterItemSelectionScreen,
        FilterScreen,
        ForcedUpdateScreen,
        GlobalOpeningHoursScreen,
        GlobalSearchScreen,
        ImplicitLogoutErrorScreen,
        InboxMessageDetailScreen,
        InboxMessagesScreen,
        LocationPermissionScreen,
        LoginLoadingScreen,
        LoginSuccessScreen,
        MapDiscoveryScreen,
        MapDirectionsConfigScreen,
        MapDirectionsFinishedScreen,
        MapDirectionsScreen,
        MapResultScreen,
        MapScreen,
        MapSearchScreen,
        MemorisedDealListScreen,
        MyAccountScreen,
        NotificationPermissionScreen,
        OnlineDealListScreen,
        OnlineShopScreen,
        OpenLoginLinkErrorScreen,
        OpenLoginLinkLoadingScreen,
        PlayServicesLoadingScreen,
        PlayServicesErrorScreen,
        PlayServicesModuleErrorScreen,
        PoiDealListScreen,
        PoiDetailScreen,
        PoiListScreen,
        PoiFilterScreen,
        PoiQueryResultScreen,
        PrivacyPolicyHintScreen,
        RegistrationErrorScreen,
        RegistrationLoadingScreen,
        RegistrationStep1Screen,
        RegistrationStep2Screen,
        RegistrationStep3Screen,
        RegistrationStep4Screen,
        RegistrationSuccessScreen,
        RelatedDealsDealListScreen,
        RequestLoginLinkErrorScreen,
        RequestLoginLinkLoadingScreen,
        RequestLoginLinkScreen,
        RequestLoginLinkSuccessScreen,
        RestaurantPoiListScreen,
        RestaurantsScreen,
        SaleItemDealListScreen,
        SearchScreen,
        ServiceFacilityListScreen,
        ServicesScreen,
        BrivaRoDealListScreen,
        BrivaRoHelpScreen,
        BrivaRoObtainCodeScreen,
        BrivaRoTermsOfUseScreen,
        ShoppingClubDealListScreen,
        StorePoiListScreen,
        ShoppingSaleItemListScreen,
        StoresScreen,
        TeasersScreen,
        WebViewErrorScreen,
        WebViewLoadingScreen,
        WebViewScreen,
    }
}
