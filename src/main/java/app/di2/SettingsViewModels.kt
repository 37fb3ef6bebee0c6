package app.di2

import Dl.b_2

import app.startup.StartupConstants

import androidx.lifecycle.L_2

import ul.d_2
import ul.e_2

import yl.a_2

/**
 * This module is built once, the first time anything in this file is used, and every read of
 * settingsModule returns that same instance.
 */
private val settingsModuleDefinition: a_2 = b_2.b {
    // All three definitions share this null qualifier and the scope qualifier below, so
    // primaryType alone tells them apart.
    val typeQualifier = null
    val settingsScopeQualifier = Bl.c_2.e.a()

    // Each view model here uses kind Factory with wl.a_2 and lists no secondary types.
    val primaryBeanDefinition: ul.a_2<app.startup.StartUpViewModel> =
        ul.a_2(
            scopeQualifier = settingsScopeQualifier,
            primaryType = app.startup.StartUpViewModel::class,
            qualifier = typeQualifier,
            definition = { primaryParameters: zl.a_2 -> buildFirstViewModel(this, primaryParameters) },
            kind = d_2.Factory,
            secondaryTypes = emptyList()
        )
    val primaryFactory: wl.a_2<*> = wl.a_2(beanDefinition = primaryBeanDefinition)
    f(factory = primaryFactory)
    e_2(module = this@b, factory = primaryFactory)

    val secondaryBeanDefinition: ul.a_2<app.startup.StartUpErrorScreenViewModel> =
        ul.a_2(
            scopeQualifier = settingsScopeQualifier,
            primaryType = app.startup.StartUpErrorScreenViewModel::class,
            qualifier = typeQualifier,
            definition = { secondaryParameters: zl.a_2 -> buildSecondViewModel(this, secondaryParameters) },
            kind = d_2.Factory,
            secondaryTypes = emptyList()
        )
    val secondaryFactory: wl.a_2<*> = wl.a_2(beanDefinition = secondaryBeanDefinition)
    f(factory = secondaryFactory)
    e_2(module = this@b, factory = secondaryFactory)

    val compositeBeanDefinition: ul.a_2<app.startup.StartUpScreenViewModel> =
        ul.a_2(
            scopeQualifier = settingsScopeQualifier,
            primaryType = app.startup.StartUpScreenViewModel::class,
            qualifier = typeQualifier,
            definition = { compositeParameters: zl.a_2 -> buildThirdViewModel(this, compositeParameters) },
            kind = d_2.Factory,
            secondaryTypes = emptyList()
        )
    val compositeFactory: wl.a_2<*> = wl.a_2(beanDefinition = compositeBeanDefinition)
    f(factory = compositeFactory)
    e_2(module = this@b, factory = compositeFactory)
}

/**
 * The receiver is never read, so any StartupConstants receiver gives the same module.
 */
val StartupConstants.settingsModule: a_2
    get() = settingsModuleDefinition

/**
 * The builders in this file never read parameters. Every constructor argument comes from scope.
 */
private fun buildFirstViewModel(scope: Cl.a_2, parameters: zl.a_2): app.startup.StartUpViewModel =
    app.startup.StartUpViewModel(
        savedStateHandle = scope.e<L_2>(),
        appNavigator = scope.e<app.navigation5.AppNavigator>(),
        tracker = scope.e<tracking.Tracker>()
    )

/**
 * This constructor takes the navigator as navigator, not appNavigator as in the other builders.
 * Named arguments must follow each constructor's own parameter names.
 */
private fun buildSecondViewModel(scope: Cl.a_2, parameters: zl.a_2): app.startup.StartUpErrorScreenViewModel =
    app.startup.StartUpErrorScreenViewModel(
        savedStateHandle = scope.e<L_2>(),
        navigator = scope.e<app.navigation5.AppNavigator>(),
        useCaseBoolean = scope.e<app.user.usecase.BooleanUseCase>(),
        useCaseUserSettings = scope.e<app.user.usecase.UserSettingsUseCase>(),
        userSettingsObserverUseCase = scope.e<app.user.usecase.UserSettingsObserverUseCase>(),
        tracker = scope.e<tracking.Tracker>(),
        dispatcherProvider = scope.e<app.core.ui.DispatcherProvider>()
    )

/**
 * This builder needs seven lookups across several packages. If any one of them cannot be resolved
 * from scope, this view model cannot be built.
 */
private fun buildThirdViewModel(scope: Cl.a_2, parameters: zl.a_2): app.startup.StartUpScreenViewModel =
    app.startup.StartUpScreenViewModel(
        savedStateHandle = scope.e<L_2>(),
        flagUseCase = scope.e<app.startup3.FlagUseCase>(),
        storedValueUseCase = scope.e<app.startup3.StoredValueUseCase>(),
        appNavigator = scope.e<app.navigation5.AppNavigator>(),
        dispatcherProvider = scope.e<app.core.ui.DispatcherProvider>(),
        locationProvider = scope.e<app.location2.LocationProvider>(),
        remoteConfigProvider = scope.e<app.config.RemoteConfigProvider>()
    )
