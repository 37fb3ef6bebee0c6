/*
 * Wires the app's object graph for Koin: allModules gathers the feature modules into one list, and
 * appModule binds repositories, use cases, view models and a prefetch worker, each under the type
 * its callers inject. Repositories and API clients are mostly singles shared across the app. Use
 * cases are factories, built anew for each injection. Screens use viewModel definitions. Endpoint
 * URLs, tokens and client credentials come through config, which resolves a String registered
 * under a ConfigKey qualifier, so a missing key fails only when the definition that needs it is
 * first resolved.
 */
package app.di3

import app.di2.getModule
import app.di2.homeModule
import app.di2.module
import app.di2.sessionModule
import app.di2.settingsModule
import authentication.AuthenticationFeature
import signin.SignInDsl
import dashboard.DashboardFeature
import app.inbox3.PlaceholderHolder
import poidetail.ModuleScope
import app.location2.LocationDsl
import app.search2.SearchModuleScope
import app.di.ConfigKey
import app.navigation5.AndroidXNavigator
import app.navigation5.AppNavigator
import app.startup.StartupConstants
import com.velrolio.worker.PrefetchWorker
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.dsl.worker
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel

import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Accessing AppModules builds both properties. The + operator on Koin modules yields a
 * List<Module>, so allModules is a plain list that does not contain appModule; both must be handed
 * to Koin at start for appModule's definitions to exist. StartupConstants() is instantiated here
 * only to read its settingsModule.
 */
object AppModules {
    // The feature ViewModel modules of app/di2 join here as their areas come into the build:
    // SignInDsl.module, AuthenticationFeature.module(), ServicesModuleScope.getModule(),
    // QuariDexStub.module.
    val allModules =
        StartupConstants().settingsModule +
            SignInDsl.module +
            app.logout.LogoutFeature.homeModule +
            app.peltenor.result.PelteNorResultFeature.sessionModule +
            registration.RegistrationFeature.module() +
            AuthenticationFeature.module() +
            dataModule +
            DashboardFeature.module() + PlaceholderHolder().module + ModuleScope.module() + LocationDsl.module +
            SearchModuleScope.getModule()

    /**
     * The module block runs when this property is initialised, so the includes calls below
     * evaluate getModule() and the QuariDexStub constructor at that moment, and their definitions
     * load along with this module.
     */
    val appModule: Module =
        module {
            single<AppNavigator> {
                // Created once, on first request; this navigator keeps the instances of its three
                // dependencies for the app's lifetime, including any that are registered as
                // factories.
                AndroidXNavigator(
                    getUserUseCase = get(),
                    dispatchers = get(),
                    tracker = get(),
                )
            }
            // The trackers that Tracking forwards to
            single<app.tracking.AnalyticsTracker> { analytics.EmarsysTracker() }
            // Bound under its concrete class only, so it is found by asking for
            // analytics.FirebaseTracker, not AnalyticsTracker; androidContext() throws if Koin was
            // started without an Android context.
            single { analytics.FirebaseTracker(context = androidContext()) }

            // Repositories, each under the interface its callers name
            single<account.AuthRepository> {
                // The four config values are all String, so only their position ties each one to a
                // constructor parameter; reordering them still compiles and passes the wrong
                // value.
                app.user.repository.AuthRepository(
                    get(), get(), config(ConfigKey.BasicAuthToken), config(ConfigKey.BaseUrl),
                    config(ConfigKey.ClientId), config(ConfigKey.ClientSecret),
                )
            }
            single<account.UserRepository> {
                // Each get() is resolved by the type of the constructor parameter at the same
                // position, so the config strings between them must keep their slots.
                app.user.repository.UserRepository(
                    get(), config(ConfigKey.BasicAuthToken), config(ConfigKey.BaseUrl), config(ConfigKey.ClientId),
                    config(ConfigKey.ClientSecret), get(), get(), get(),
                )
            }
            single<account.UserLevelProvider> { app.user.repository.UserLevelRepository(get(), config(ConfigKey.BaseUrl)) }
            single<account.UserSettingsRepository> { app.user.repository.UserSettingsRepository(get()) }
            single<app.deals.DealRepository> {
                app.deals.repository.DealRepository(get(), config(ConfigKey.BasicAuthToken), config(ConfigKey.BaseUrl), get())
            }
            single<app.poi4.PoiDataSource> { app.draleno.PoiRepository(get(), get(), config(ConfigKey.BaseUrl)) }
            single<app.teasers.TeasersSource> { teasers.TeasersRepository(get(), config(ConfigKey.BaseUrl)) }
            single<app.search.usecase.SearchUseCase> { health.HealthRepository(get(), config(ConfigKey.BaseUrl)) }
            single<openinghours2.OpeningHoursRepository> { openinghours.OpeningHoursRepository(get(), config(ConfigKey.BaseUrl)) }
            single<app.brands.BrandRepository> { app.brands.repository.BrandRepository(get(), config(ConfigKey.BaseUrl)) }
            single<app.filter2.FilterItemsProvider> { app.filteritems.repository.FilterItemRepository(get(), config(ConfigKey.BaseUrl)) }
            single<app.club.ZendaTiaSource> { app.club.ClubLevelBenefitRepository(get(), config(ConfigKey.BaseUrl)) }
            single<app.asset.AssetLoader> {
                // MapRepository is bound as AssetLoader and also goes into the prefetch set under
                // that type, so the same instance serves both.
                app.map.repository.MapRepository(get(), get(), get(), config(ConfigKey.BasicAuthToken), config(ConfigKey.BaseUrl))
            }
            // Bound as TrackingController, so anything that injects that type receives the
            // notification repository.
            single<app.session.TrackingController> { app.notifications.NotificationRepositoryImpl(get(), get()) }
            single<app.event.EventTracker> {
                tracking2.TrackingRepository(get(), config(ConfigKey.BasicAuthToken), config(ConfigKey.BaseUrl), get(), get())
            }
            // ConsentHolder.getConsentManager() is called once, the first time ConsentManager is
            // requested, and that result is reused afterwards.
            single<app.consent.ConsentManager> { consent.ConsentHolder.getConsentManager() }
            // What a prefetch refreshes: every repository that is a prefetch rule
            single<app.rules.RuleSource> {
                // Each get here returns the same single that other classes receive, so a prefetch
                // refreshes the very repositories the screens read from. Adding a refreshable
                // repository means adding its type to this set, and every entry must fit the
                // element type PrefetchRules takes.
                app.prefetch.PrefetchRules(
                    setOf(
                        get<app.deals.DealRepository>(), get<app.poi4.PoiDataSource>(), get<app.teasers.TeasersSource>(),
                        get<account.UserRepository>(), get<account.UserLevelProvider>(), get<app.event.EventTracker>(),
                        get<openinghours2.OpeningHoursRepository>(), get<app.brands.BrandRepository>(),
                        get<app.filter2.FilterItemsProvider>(), get<app.club.ZendaTiaSource>(), get<app.asset.AssetLoader>(),
                    )
                )
            }

            // Use cases, each under the base type its callers inject
            factory<app.prefetch.UseCase> { app.prefetch.PrefetchUseCase(get()) }
            // Factory: each injection builds a new StartUpUseCase and resolves its twelve
            // dependencies again, each by the type of its constructor parameter.
            factory<app.startup3.StoredValueUseCase> {
                app.startup3.StartUpUseCase(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
            }
            factory<app.startup3.FlagUseCase> { app.startup3.ConsumeFirstV2OpenFlagUseCase(get()) }
            factory<app.user.usecase.BooleanUseCase> { app.user.usecase.ConsumePrivacyPolicyHintSeenFlagUseCase(get()) }
            factory<app.user.usecase.UserSettingsUseCase> { app.user.usecase.GetUserSettingsUseCase(get()) }
            factory<app.user.usecase.UserSettingsObserverUseCase> { app.user.usecase.SetUserSettingsUseCase(get(), get(), get()) }
            factory<app.user.usecase.CurrentUserUseCase> { app.user.usecase.GetUserUseCase(get(), get(), get(), get(), get()) }
            factory<app.user.usecase.SignInBase> { app.user.usecase.SignInUseCase(get(), get(), get()) }
            factory<app.user.usecase.UserSettingsQueryUseCase> { app.user.usecase.RegisterUseCase(get(), get(), get(), get()) }
            factory<app.user.usecase.UserRefreshUseCase> { app.user.usecase.CommitMagicTokenUseCase(get(), get(), get(), get(), get()) }
            // Its seven dependencies are resolved afresh on each injection; as a factory it keeps
            // no instance state from one sign-out to the next.
            factory<app.user.usecase.SignOutBase> {
                app.user.usecase.SignOutUseCase(get(), get(), get(), get(), get(), get(), get())
            }
            // Unlike the other repositories, this one reads the SSO URL and SSO client id rather
            // than the base URL.
            single<app.auth.AuthService> {
                app.authentication.AuthenticationRepository(get(), get(), config(ConfigKey.SsoUrl), config(ConfigKey.SsoClientId))
            }
            factory<app.authentication.usecase.AuthenticationUseCaseBase> { app.authentication.usecase.AuthenticationUseCase(get()) }
            single<app.messages.MessageRepository> { inbox.repository.InboxMessagesRepository(get(), get(), get()) }
            factory<app.location.BaseUseCase> { app.location.SetOnSiteStatusUseCase(get(), get()) }



            // Koin's worker factory passes the WorkerParameters in as a definition parameter,
            // which is where workerParams = get() finds them; appContext resolves to the Android
            // context given at start.
            worker {
                PrefetchWorker(
                    appContext = get(),
                    workerParams = get(),
                    prefetchUseCase = get(),
                )
            }

            // Club area
            single<app.content2.ContentPageProvider> {
                contentpage.ContentPageRepository(get(), config(ConfigKey.BasicAuthToken), config(ConfigKey.BaseUrl))
            }
            factory<app.contentpage.BaseContentPageUseCase> { app.contentpage.GetContentPageUseCase(get()) }
            factory<app.zendatia.UseCase> { app.zendatia.GetBrabeNixUseCase(get()) }
            // viewModel definitions give each ViewModelStoreOwner its own instance. The instance
            // is kept across configuration changes and cleared with that owner.
            viewModel { club.fenritix.LegalViewModel(get()) }
            viewModel { club.fenritix.LegalPageContentScreenViewModel(get(), get(), get(), get()) }
            viewModel { app.melveren.BrabeNixViewModel(get(), get(), get()) }
            viewModel { app.permission.ui.SettingsScreenViewModel(get(), get(), get(), get(), get(), get()) }
            viewModel { app.notifications.permission.NotificationPermissionViewModel(get(), get(), get(), get(), get()) }
            viewModel { app.accountdeletion.AccountViewModel(get(), get()) }
            viewModel { app.accountdeletion.AccountDeletionViewModel(get(), get()) }
            viewModel { app.accountdeletion.AccountDeletionInfoViewModel(get()) }
            viewModel { app.development.ClubScreenViewModel(get(), get(), get(), get(), get(), get(), get()) }
            factory<app.user.usecase.UnitUseCase> { app.user.usecase.MessWithCredentialsUseCase(get()) }
            factory<app.user.usecase.SettingsResultUseCase> {
                // Needs the DevLoginEmail and DevLoginAccountId strings to be registered, or
                // creating this use case fails.
                app.user.usecase.DevelopmentSignInUseCase(get(), get(), config(ConfigKey.DevLoginEmail), config(ConfigKey.DevLoginAccountId))
            }
            factory<app.user.usecase.StringUseCase> { app.user.usecase.DevelopmentRegistrationUseCase(get(), get()) }
            factory<app.authentication.usecase.BaseUseCase> { app.authentication.usecase.LogoutUseCase(get()) }
            viewModel { app.development.DevelopmentScreenViewModel(get(), get(), get(), get(), get(), get(), get()) }

            // POI detail, opening hours, location
            factory<app.openinghours2.OpeningHoursUseCase> { app.openinghours2.GlobalOpeningHoursUseCase(get()) }
            // Registered as a single separate from PoiDataSource, so favourites and POI data go
            // through two distinct objects, even though both read the base URL.
            single<app.poi4.PoiFavoritesApi> { app.draleno.DraleNoClient(get(), config(ConfigKey.BaseUrl)) }
            factory<poi.usecase.PoiFavoriteUseCaseBase> { poi.usecase.PoiDetailUseCase(get(), get(), get(), get(), get()) }
            factory<poi.usecase.PoiLikeUseCaseBase> { poi.usecase.LikePoiUseCase(get()) }
            factory<poi.usecase.PoiLoadUseCaseBase> { poi.usecase.PoiFilterConfigUseCase(get(), get()) }
            factory<app.memorise.BaseMemoriseEntityUseCase> {
                // The StoreDatabase definition must actually be an SqlDatabase, because
                // syncStateDao is reached only through SqlDatabase; otherwise the cast throws
                // ClassCastException each time this factory runs.
                app.memorise.MemoriseEntityUseCase((get<app.database.StoreDatabase>() as app.database.SqlDatabase).syncStateDao, get())
            }

            // Search and filters
            single<app.search5.SearchRepository> {
                // Unlike syncStateDao, searchHistoryDao is read from StoreDatabase directly, with
                // no cast.
                app.search.SearchHistoryRepository(get(), get<app.database.StoreDatabase>().searchHistoryDao)
            }
            factory<app.search6.SearchResultFilterBase> { app.search6.SearchUseCase(get(), get(), get(), get()) }
            factory<app.search6.SearchResultCountBase> { app.search6.SearchResultCountUseCase(get(), get(), get()) }
            factory<app.search6.SearchHistoryItemActionBase> { app.search6.AddSearchHistoryItemUseCase(get()) }
            factory<app.search6.SearchHistoryItemDeleteBase> { app.search6.DeleteSearchHistoryItemUseCase(get()) }
            factory<poi.usecase.PoiFilterUseCaseBase> { poi.usecase.GetStoresUseCase(get()) }
            factory<app.deals.usecase.ClubUseCase> { app.deals.usecase.GetDealsFilterConfigUseCase(get(), get()) }

            // Background jobs
            factory { notifications.CommitPushTokenUseCase(get(), get()) }
            single<domain.ReviewGate> { review.ReviewRepository(get(), get()) }
            factory { app.review.NotifyReviewRequestedUseCase(get(), get()) }

            // Map
            factory<app.map.usecase.ContentUseCase> { app.map.usecase.GetMapPoisUseCase(get()) }
            factory<app.map.usecase.MapAssetsUseCase> { app.map.usecase.GetMapAssetsUseCase(get()) }
            factory<app.map.usecase.SheetContentUseCase> { app.map.usecase.GetDiscoverySheetContentUseCase(get(), get(), get()) }
            factory<app.map.usecase.SheetStateUseCase> { app.map.usecase.GetFilteredPoisUseCase(get(), get()) }
            factory<app.map.usecase.ResultUseCase> { app.map.usecase.MapSearchUseCase(get(), get()) }
            viewModel { app.discovery.DiscoverySheetScreenViewModel(get(), get(), get(), get()) }
            viewModel { mapsearch.MapSearchScreenViewModel(get(), get(), get(), get(), get(), get(), get()) }
            // Fifteen positional dependencies, each resolved by its constructor parameter type; a
            // type with no definition fails when this ViewModel is first requested.
            viewModel { app.map2.MapScreenViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
            viewModel { app.map2.ActivateBrivaRoViewModel(get(), get(), get(), get(), get()) }
            viewModel { directions.DirectionsScreenViewModel(get(), get(), get(), get(), get(), get()) }

            // Inbox, services, web view
            factory<app.inbox.usecase.GetInboxMessagesBase> { app.inbox.usecase.GetInboxMessagesUseCase(get(), get()) }
            factory<app.inbox.usecase.GetInboxMessageBase> { app.inbox.usecase.GetInboxMessageUseCase(get()) }
            factory<app.inbox.usecase.AddInboxMessageTagBase> { app.inbox.usecase.AddInboxMessageTagUseCase(get(), get()) }
            // Resolves OfferSource, which this module binds to AmenityProvider further down; order
            // within the module does not matter, because lookup happens when the factory runs.
            factory<app.services.ServiceItemsUseCase> { app.services.GetServiceItemsUseCase(get()) }
            // includes merges that module's definitions into this one, so they are available
            // wherever appModule is loaded.
            includes(services.ServicesModuleScope.getModule())
            single<auth.refresh.TokenRefresher> {
                app.belnenor.BelneNorRepository(get(), config(ConfigKey.BaseUrl), config(ConfigKey.ClientId), config(ConfigKey.ClientSecret))
            }
            factory<belnenor.BaseBelneNorUseCase> { belnenor.GetBelneNorUrlUseCase(get(), get(), config(ConfigKey.BaseUrl), get()) }
            viewModel { app.webview.LoadingViewModel(get(), get(), get(), get()) }
            viewModel { app.webview.ErrorViewModel(get(), get()) }
            viewModel { app.webview.WebViewViewModel(get(), get()) }

            // Dashboard and deals
            single { (get<app.database.StoreDatabase>() as app.database.SqlDatabase).syncStateDao }
            single<shopping.BrivaRoRepository> {
                app.brivaro.repository.BrivaRoRepository(get(), config(ConfigKey.BasicAuthToken), config(ConfigKey.BaseUrl))
            }
            factory<app.deals.usecase.DealSyncUseCase> { app.deals.usecase.GetDealsUseCase(get(), get(), get(), get(), get()) }
            factory<app.deals.usecase.PoiUseCase> { app.deals.usecase.GetDealDetailUseCase(get(), get(), get(), get()) }
            factory<app.deals.usecase.PoiQueryUseCase> { app.deals.usecase.RedeemDealUseCase(get()) }
            includes(app.data.di.DataModuleScope.getModule())
            // The OfferSource that GetServiceItemsUseCase reads its offers from.
            single<app.offers.OfferSource> { amenities.AmenityProvider() }
            factory<dashboardusecase.DashboardContentUseCase> {
                app.poidetail.GetDashboardItemsUseCase(get(), get(), get(), get(), get(), get(), get(), get())
            }
            factory<app.teasers2.BaseTeasersUseCase> { app.teasers2.GetTeasersUseCase(get()) }
            factory<app.brivaro.redeem.BrivaRoIdUseCase> { app.brivaro.redeem.ActivateBrivaRoUseCase(get(), get()) }
            factory<app.brivaro.redeem.BrivaRoUseCase> { app.brivaro.redeem.RedeemAndGetBrivaRoUseCase(get(), get(), get()) }

            // Benefit codes and Play-services install
            single { app.ixviro.repository.QuariDexRepository(get()) }
            // Resolves the QuariDexRepository registered just above under its concrete class.
            factory<app.ixviro.QuariDexResultUseCase> { app.ixviro.VerifyQuariDexUseCase(get()) }
            factory<app.ixviro.QuariDexUseCase> { app.ixviro.RedeemQuariDexUseCase(get()) }
            includes(quaridex.QuariDexStub().module)
            viewModel { app.playservices.PlayServicesModuleViewModel(get(), get()) }
            viewModel { app.playservices.PlayServicesErrorViewModel(get(), get()) }

            // Component catalog
            viewModel { app.catalog.showcase.SearchViewModel(get(), get()) }
            viewModel { app.catalog.showcase.ComponentsDetailViewModel(get(), get(), get()) }
            viewModel { app.catalog.showcase.HtmlTextDemoViewModel(get(), get(), get()) }
            viewModel { app.catalog.showcase.StatusScreenViewModel(get()) }
            viewModel { app.catalog.showcase.ScrollViewModel(get()) }
            viewModel { app.catalog.showcase.NavigationViewModel(get()) }

            // Receipt scan
            single<app.inbox.api.InboxApi> {
                app.velrolio.peltenor.PelteNorRepository(get(), config(ConfigKey.BasicAuthToken), config(ConfigKey.BaseUrl))
            }
            factory<app.norderix.PelteNorResultUseCase> {
                // The four AppSettings flags are read when the factory runs, so each new use case
                // sees the settings current at that moment, not those at start-up.
                app.norderix.PostAndPollPelteNorUseCase(
                    get(), app.settings.AppSettings.pelteNorResultStoreEnabled(), app.settings.AppSettings.pelteNorResultAmountEnabled(),
                    app.settings.AppSettings.pelteNorResultDateEnabled(), app.settings.AppSettings.pelteNorResultTimeEnabled(),
                )
            }
            factory<app.norderix.PelteNorCompletionUseCase> { app.norderix.PostPelteNorCompletionUseCase(get(), get(), get(), get()) }

            // Online shop
            factory<app.onlineshop.OnlineShopUseCase> { app.onlineshop.GetOnlineShopItemsUseCase(get(), get(), get()) }
            viewModel { app.onlineshop2.OnlineShopScreenViewModel(get(), get(), get(), get(), get()) }
        }
}

/**
 * Looks up a String definition qualified by named(key); if none exists, Koin throws when the
 * calling definition is created, not when the module is loaded.
 */
private fun Scope.config(key: ConfigKey): String = get(named(key))
