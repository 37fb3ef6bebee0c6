/*
 * Registers three startup view models through Koin's viewModel DSL and exposes the module as
 * StartupConstants.settingsModule, whose receiver is never read. Unlike the hand-built definitions
 * elsewhere in app.di2, each viewModel call infers its primary type from the builder's return type
 * and handles wrapping and indexing itself. Builders resolve every constructor argument from the
 * Scope and ignore the parameters.
 */
package app.di2

import androidx.lifecycle.SavedStateHandle
import app.startup.StartupConstants
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

private val settingsModuleDefinition: Module = module {
    // The key comes from buildFirstViewModel's return type, StartUpViewModel; changing that return
    // type moves the definition to a different key.
    viewModel { primaryParameters -> buildFirstViewModel(this, primaryParameters) }
    viewModel { secondaryParameters -> buildSecondViewModel(this, secondaryParameters) }
    viewModel { compositeParameters -> buildThirdViewModel(this, compositeParameters) }
}

val StartupConstants.settingsModule: Module
    get() = settingsModuleDefinition

private fun buildFirstViewModel(scope: Scope, parameters: ParametersHolder): app.startup.StartUpViewModel =
    app.startup.StartUpViewModel(
        savedStateHandle = scope.get<SavedStateHandle>(),
        navigator = scope.get<app.navigation5.AppNavigator>(),
        analytics = scope.get<tracking.Tracker>()
    )

/**
 * Named arguments follow each constructor's own parameter names.
 */
private fun buildSecondViewModel(scope: Scope, parameters: ParametersHolder): app.startup.StartUpErrorScreenViewModel =
    app.startup.StartUpErrorScreenViewModel(
        savedStateHandle = scope.get<SavedStateHandle>(),
        navigator = scope.get<app.navigation5.AppNavigator>(),
        consumePrivacyPolicyHintSeenFlagUseCase = scope.get<app.user.usecase.BooleanUseCase>(),
        getUserSettingsUseCase = scope.get<app.user.usecase.UserSettingsUseCase>(),
        setUserSettingsUseCase = scope.get<app.user.usecase.UserSettingsObserverUseCase>(),
        tracker = scope.get<tracking.Tracker>(),
        dispatchers = scope.get<app.core.ui.DispatcherProvider>()
    )

/**
 * Seven lookups in argument order; the first undefined type, for example LocationProvider after
 * dispatchers, makes scope.get throw and no StartUpScreenViewModel is built.
 */
private fun buildThirdViewModel(scope: Scope, parameters: ParametersHolder): app.startup.StartUpScreenViewModel =
    app.startup.StartUpScreenViewModel(
        savedStateHandle = scope.get<SavedStateHandle>(),
        consumeFirstOpenFlagUseCase = scope.get<app.startup3.FlagUseCase>(),
        startUpUseCase = scope.get<app.startup3.StoredValueUseCase>(),
        navigator = scope.get<app.navigation5.AppNavigator>(),
        dispatchers = scope.get<app.core.ui.DispatcherProvider>(),
        locationProvider = scope.get<app.location2.LocationProvider>(),
        consentManager = scope.get<app.consent.ConsentManager>()
    )
