package app.di3

import app.features.birthday.BirthdayStub
import app.features.peltenor.PelteNorResultStub
import app.features.dashboard.DashboardStub
import app.features.development.DevelopmentStub
import app.features.feed.FeedStub
import app.catalog.showcase.HtmlTextDemoRoute
import app.features.location.LocationStub
import app.features.map.MapStub
import app.features.onboarding.OnboardingStub
import app.inbox3.PlaceholderHolder
import app.features.profile.ProfileStub
import app.features.reader.ReaderStub
import app.features.screen.ScreenViewModel
import app.features.search.SearchStub
import app.features.services.ServicesStub
import app.features.session.SessionStub
import app.features.settings.SettingsStub
import app.features.signin.SigninStub
import app.startup.StartupConstants
import app.features.webview.WebViewStub
import app.features.wishlist.WishlistStub
import app.modules.birthdayModule
import app.modules.pelteNorResultModule
import app.modules.dashboardModule
import app.modules.developmentModule
import app.modules.feedModule
import app.modules.htmlTextDemoModule
import app.modules.locationModule
import app.modules.mapModule
import app.modules.onboardingModule
import app.modules.placeholderModule
import app.modules.profileModule
import app.modules.readerModule
import app.modules.screenModule
import app.modules.searchModule
import app.modules.servicesModule
import app.modules.sessionModule
import app.modules.settingsModule
import app.modules.signinModule
import app.modules.startupModule
import app.modules.webViewModule
import app.modules.wishlistModule
import app.navigation5.AppNavigator
import app.navigation.AppNavigatorImpl
import com.velrolio.worker.PrefetchWorker
import org.koin.androidx.workmanager.dsl.worker
import org.koin.core.module.Module
import org.koin.dsl.module

val allModules =
    sessionModule(SessionStub()) +
        pelteNorResultModule(PelteNorResultStub()) +
        developmentModule(DevelopmentStub()) +
        htmlTextDemoModule(HtmlTextDemoRoute()) +
        dashboardModule(DashboardStub()) +
        dataModule +
        feedModule(FeedStub()) +
        placeholderModule(PlaceholderHolder()) +
        locationModule(LocationStub()) +
        screenModule(ScreenViewModel()) +
        mapModule(MapStub()) +
        onboardingModule(OnboardingStub()) +
        profileModule(ProfileStub()) +
        settingsModule(SettingsStub()) +
        readerModule(ReaderStub()) +
        birthdayModule(BirthdayStub()) +
        searchModule(SearchStub()) +
        servicesModule(ServicesStub()) +
        signinModule(SigninStub()) +
        startupModule(StartupConstants()) +
        webViewModule(WebViewStub()) +
        wishlistModule(WishlistStub())

val appModule: Module =
    module {
        single<AppNavigator> {
            AppNavigatorImpl(
                prefetchUseCase = get(),
                dispatcherProvider = get(),
                tracker = get(),
            )
        }
        worker {
            PrefetchWorker(
                context = get(),
                params = get(),
                workUseCase = get(),
            )
        }
    }
