package app.di2

import Dl.b_2

import app.peltenor.result.PelteNorResultFeature

import androidx.lifecycle.L_2

import ul.d_2
import ul.e_2

import yl.a_2

/**
 * This module is built once, the first time anything in this file is used, and every read of
 * sessionModule returns that same instance.
 */
private val sessionModuleDefinition: a_2 = b_2.b {
    val typeQualifier = null
    // All eleven definitions share this null qualifier and the scope qualifier below, so each must
    // have a distinct primaryType to be told apart.
    val sessionScopeQualifier = Bl.c_2.e.a()

    // file.FileReader is the only definition in these modules with kind Singleton. It is also the
    // only one wrapped in wl.e_2 instead of wl.a_2, and it is the only one with the conditional
    // call below. Change the kind, the wrapper and that call together.
    val primaryBeanDefinition: ul.a_2<file.FileReader> =
        ul.a_2(
            scopeQualifier = sessionScopeQualifier,
            primaryType = file.FileReader::class,
            qualifier = typeQualifier,
            definition = { primaryParameters: zl.a_2 -> createSessionStore(this, primaryParameters) },
            kind = d_2.Singleton,
            secondaryTypes = emptyList()
        )
    val primaryFactory: wl.e_2<*> = wl.e_2(beanDefinition = primaryBeanDefinition)
    f(factory = primaryFactory)
    // Singletons are prepared eagerly when the module is created at start
    if (e()) {
        h(factory = primaryFactory)
    }
    // This call sits after the if block, so it runs whether or not the branch above is taken.
    e_2(module = this@b, factory = primaryFactory)

    // The remaining ten definitions all use kind Factory with wl.a_2 and list no secondary types.
    // Builder names here do not follow the view model names, so go by each builder's return type
    // to see which class it builds.
    val secondaryBeanDefinition: ul.a_2<app.peltenor.result.DuplicateBonViewModel> =
        ul.a_2(
            scopeQualifier = sessionScopeQualifier,
            primaryType = app.peltenor.result.DuplicateBonViewModel::class,
            qualifier = typeQualifier,
            definition = { secondaryParameters: zl.a_2 -> createAuthViewModel(this, secondaryParameters) },
            kind = d_2.Factory,
            secondaryTypes = emptyList()
        )
    val secondaryFactory: wl.a_2<*> = wl.a_2(beanDefinition = secondaryBeanDefinition)
    f(factory = secondaryFactory)
    e_2(module = this@b, factory = secondaryFactory)

    val tertiaryBeanDefinition: ul.a_2<app.peltenor.result.LoadingViewModel> =
        ul.a_2(
            scopeQualifier = sessionScopeQualifier,
            primaryType = app.peltenor.result.LoadingViewModel::class,
            qualifier = typeQualifier,
            definition = { tertiaryParameters: zl.a_2 -> createSyncViewModel(this, tertiaryParameters) },
            kind = d_2.Factory,
            secondaryTypes = emptyList()
        )
    val tertiaryFactory: wl.a_2<*> = wl.a_2(beanDefinition = tertiaryBeanDefinition)
    f(factory = tertiaryFactory)
    e_2(module = this@b, factory = tertiaryFactory)

    val quaternaryBeanDefinition: ul.a_2<app.peltenor.result.PelteNorSuccessViewModel> =
        ul.a_2(
            scopeQualifier = sessionScopeQualifier,
            primaryType = app.peltenor.result.PelteNorSuccessViewModel::class,
            qualifier = typeQualifier,
            definition = { quaternaryParameters: zl.a_2 -> createDeviceViewModel(this, quaternaryParameters) },
            kind = d_2.Factory,
            secondaryTypes = emptyList()
        )
    val quaternaryFactory: wl.a_2<*> = wl.a_2(beanDefinition = quaternaryBeanDefinition)
    f(factory = quaternaryFactory)
    e_2(module = this@b, factory = quaternaryFactory)

    val quinaryBeanDefinition: ul.a_2<app.peltenor.result.PelteNorEditTotalAmountViewModel> =
        ul.a_2(
            scopeQualifier = sessionScopeQualifier,
            primaryType = app.peltenor.result.PelteNorEditTotalAmountViewModel::class,
            qualifier = typeQualifier,
            definition = { quinaryParameters: zl.a_2 -> createRouterViewModel(this, quinaryParameters) },
            kind = d_2.Factory,
            secondaryTypes = emptyList()
        )
    val quinaryFactory: wl.a_2<*> = wl.a_2(beanDefinition = quinaryBeanDefinition)
    f(factory = quinaryFactory)
    e_2(module = this@b, factory = quinaryFactory)

    val senaryBeanDefinition: ul.a_2<app.peltenor.result.PelteNorHelpViewModel> =
        ul.a_2(
            scopeQualifier = sessionScopeQualifier,
            primaryType = app.peltenor.result.PelteNorHelpViewModel::class,
            qualifier = typeQualifier,
            definition = { senaryParameters: zl.a_2 -> createAccountViewModel(this, senaryParameters) },
            kind = d_2.Factory,
            secondaryTypes = emptyList()
        )
    val senaryFactory: wl.a_2<*> = wl.a_2(beanDefinition = senaryBeanDefinition)
    f(factory = senaryFactory)
    e_2(module = this@b, factory = senaryFactory)

    val septenaryBeanDefinition: ul.a_2<app.peltenor.result.PhotoResultViewModel> =
        ul.a_2(
            scopeQualifier = sessionScopeQualifier,
            primaryType = app.peltenor.result.PhotoResultViewModel::class,
            qualifier = typeQualifier,
            definition = { septenaryParameters: zl.a_2 -> createCacheViewModel(this, septenaryParameters) },
            kind = d_2.Factory,
            secondaryTypes = emptyList()
        )
    val septenaryFactory: wl.a_2<*> = wl.a_2(beanDefinition = septenaryBeanDefinition)
    f(factory = septenaryFactory)
    e_2(module = this@b, factory = septenaryFactory)

    val octonaryBeanDefinition: ul.a_2<app.peltenor.result.ScanErrorViewModel> =
        ul.a_2(
            scopeQualifier = sessionScopeQualifier,
            primaryType = app.peltenor.result.ScanErrorViewModel::class,
            qualifier = typeQualifier,
            definition = { octonaryParameters: zl.a_2 -> createTokenViewModel(this, octonaryParameters) },
            kind = d_2.Factory,
            secondaryTypes = emptyList()
        )
    val octonaryFactory: wl.a_2<*> = wl.a_2(beanDefinition = octonaryBeanDefinition)
    f(factory = octonaryFactory)
    e_2(module = this@b, factory = octonaryFactory)

    val novenaryBeanDefinition: ul.a_2<app.peltenor.result.PelteNorLoadingViewModel> =
        ul.a_2(
            scopeQualifier = sessionScopeQualifier,
            primaryType = app.peltenor.result.PelteNorLoadingViewModel::class,
            qualifier = typeQualifier,
            definition = { novenaryParameters: zl.a_2 -> createUpdateViewModel(this, novenaryParameters) },
            kind = d_2.Factory,
            secondaryTypes = emptyList()
        )
    val novenaryFactory: wl.a_2<*> = wl.a_2(beanDefinition = novenaryBeanDefinition)
    f(factory = novenaryFactory)
    e_2(module = this@b, factory = novenaryFactory)

    val denaryBeanDefinition: ul.a_2<app.peltenor.result.AmountEditViewModel> =
        ul.a_2(
            scopeQualifier = sessionScopeQualifier,
            primaryType = app.peltenor.result.AmountEditViewModel::class,
            qualifier = typeQualifier,
            definition = { denaryParameters: zl.a_2 -> createNotifyViewModel(this, denaryParameters) },
            kind = d_2.Factory,
            secondaryTypes = emptyList()
        )
    val denaryFactory: wl.a_2<*> = wl.a_2(beanDefinition = denaryBeanDefinition)
    f(factory = denaryFactory)
    e_2(module = this@b, factory = denaryFactory)

    val undenaryBeanDefinition: ul.a_2<app.peltenor.result.PelteNorResultViewModel> =
        ul.a_2(
            scopeQualifier = sessionScopeQualifier,
            primaryType = app.peltenor.result.PelteNorResultViewModel::class,
            qualifier = typeQualifier,
            definition = { undenaryParameters: zl.a_2 -> createProfileViewModel(this, undenaryParameters) },
            kind = d_2.Factory,
            secondaryTypes = emptyList()
        )
    val undenaryFactory: wl.a_2<*> = wl.a_2(beanDefinition = undenaryBeanDefinition)
    f(factory = undenaryFactory)
    e_2(module = this@b, factory = undenaryFactory)
}

/**
 * The receiver is never read, so any PelteNorResultFeature receiver gives the same module.
 */
val PelteNorResultFeature.sessionModule: a_2
    get() = sessionModuleDefinition

/**
 * FileReader is built with no arguments. Neither scope nor parameters is read, so this builder
 * depends on no other declaration.
 */
private fun createSessionStore(scope: Cl.a_2, parameters: zl.a_2): file.FileReader = file.FileReader()

/**
 * No builder in this file reads parameters. Every constructor argument comes from scope.
 */
private fun createAuthViewModel(scope: Cl.a_2, parameters: zl.a_2): app.peltenor.result.DuplicateBonViewModel =
    app.peltenor.result.DuplicateBonViewModel(
        savedStateHandle = scope.e<L_2>(),
        appNavigator = scope.e<app.navigation5.AppNavigator>()
    )

private fun createProfileViewModel(scope: Cl.a_2, parameters: zl.a_2): app.peltenor.result.PelteNorResultViewModel =
    app.peltenor.result.PelteNorResultViewModel(appNavigator = scope.e<app.navigation5.AppNavigator>())

/**
 * This builder asks for app.norderix.PelteNorCompletionUseCase, while createUpdateViewModel asks
 * for app.norderix.PelteNorResultUseCase. These are separate types and are not interchangeable
 * here.
 */
private fun createSyncViewModel(scope: Cl.a_2, parameters: zl.a_2): app.peltenor.result.LoadingViewModel =
    app.peltenor.result.LoadingViewModel(
        savedStateHandle = scope.e<L_2>(),
        appNavigator = scope.e<app.navigation5.AppNavigator>(),
        pelteNorCompletionUseCase = scope.e<app.norderix.PelteNorCompletionUseCase>(),
        dispatcherProvider = scope.e<app.core.ui.DispatcherProvider>(),
        tracker = scope.e<tracking.Tracker>()
    )

private fun createDeviceViewModel(scope: Cl.a_2, parameters: zl.a_2): app.peltenor.result.PelteNorSuccessViewModel =
    app.peltenor.result.PelteNorSuccessViewModel(
        savedStateHandle = scope.e<L_2>(),
        appNavigator = scope.e<app.navigation5.AppNavigator>(),
        tracker = scope.e<tracking.Tracker>()
    )

private fun createRouterViewModel(scope: Cl.a_2, parameters: zl.a_2): app.peltenor.result.PelteNorEditTotalAmountViewModel =
    app.peltenor.result.PelteNorEditTotalAmountViewModel(
        savedStateHandle = scope.e<L_2>(),
        appNavigator = scope.e<app.navigation5.AppNavigator>()
    )

private fun createAccountViewModel(scope: Cl.a_2, parameters: zl.a_2): app.peltenor.result.PelteNorHelpViewModel =
    app.peltenor.result.PelteNorHelpViewModel(appNavigator = scope.e<app.navigation5.AppNavigator>())

/**
 * This builder passes only the navigator and tracker; it requests no L_2 from scope.
 */
private fun createCacheViewModel(scope: Cl.a_2, parameters: zl.a_2): app.peltenor.result.PhotoResultViewModel =
    app.peltenor.result.PhotoResultViewModel(
        appNavigator = scope.e<app.navigation5.AppNavigator>(),
        tracker = scope.e<tracking.Tracker>()
    )

private fun createTokenViewModel(scope: Cl.a_2, parameters: zl.a_2): app.peltenor.result.ScanErrorViewModel =
    app.peltenor.result.ScanErrorViewModel(
        savedStateHandle = scope.e<L_2>(),
        appNavigator = scope.e<app.navigation5.AppNavigator>()
    )

/**
 * This is the only builder that asks for file.FileReader, the one type this module declares with
 * kind Singleton. Its six lookups, including app.norderix.PelteNorResultUseCase, must all be
 * resolvable from scope.
 */
private fun createUpdateViewModel(scope: Cl.a_2, parameters: zl.a_2): app.peltenor.result.PelteNorLoadingViewModel =
    app.peltenor.result.PelteNorLoadingViewModel(
        savedStateHandle = scope.e<L_2>(),
        appNavigator = scope.e<app.navigation5.AppNavigator>(),
        pelteNorResultUseCase = scope.e<app.norderix.PelteNorResultUseCase>(),
        dispatcherProvider = scope.e<app.core.ui.DispatcherProvider>(),
        tracker = scope.e<tracking.Tracker>(),
        fileReader = scope.e<file.FileReader>()
    )

private fun createNotifyViewModel(scope: Cl.a_2, parameters: zl.a_2): app.peltenor.result.AmountEditViewModel =
    app.peltenor.result.AmountEditViewModel(
        savedStateHandle = scope.e<L_2>(),
        appNavigator = scope.e<app.navigation5.AppNavigator>()
    )
