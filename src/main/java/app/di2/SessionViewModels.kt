/*
 * Registers eleven definitions in one Koin module reached through
 * PelteNorResultFeature.sessionModule: a single shared file.FileReader and ten view models from
 * app.peltenor.result that are built anew on every request. Each definition takes the same three
 * steps: a BeanDefinition pointing at a private builder, an instance factory matching its kind,
 * and indexing of that factory on the module. At resolution Koin runs the builder lambda with the
 * resolving Scope as receiver. The builder fetches every constructor argument through scope.get
 * without reading the ParametersHolder. Only createUpdateViewModel relies on another definition
 * made here, the FileReader; every other type the builders request has to be defined in some other
 * loaded module, or scope.get throws.
 */
@file:OptIn(KoinInternalApi::class)

package app.di2

import org.koin.dsl.module

import app.peltenor.result.PelteNorResultFeature

import androidx.lifecycle.SavedStateHandle

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.KoinDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier._q
import org.koin.core.scope.Scope

import org.koin.core.module.Module

/**
 * The block runs once, on first access to sessionModule, and the resulting Module is shared by
 * every later read.
 */
private val sessionModuleDefinition: Module = module {
    // Inferred as Nothing?, this value fits every Qualifier? parameter below.
    val typeQualifier = null
    // All eleven definitions share this null qualifier and the scope qualifier below, so each must
    // have a distinct primaryType to be told apart.
    // Koin's root scope qualifier (its own constant is internal to Koin).
    val sessionScopeQualifier = _q("_root_")

    // file.FileReader is the only definition in these modules with kind Singleton. It is also the
    // only one wrapped in SingleInstanceFactory instead of FactoryInstanceFactory. Change the kind and the
    // wrapper together.
    val primaryBeanDefinition: BeanDefinition<file.FileReader> =
        BeanDefinition(
            scopeQualifier = sessionScopeQualifier,
            primaryType = file.FileReader::class,
            qualifier = typeQualifier,
            definition = { primaryParameters: ParametersHolder -> createSessionStore(this, primaryParameters) },
            kind = Kind.Singleton,
            secondaryTypes = emptyList()
        )
    // SingleInstanceFactory creates the FileReader on the first get and returns that same object
    // afterwards within the Koin application; for example, two PelteNorLoadingViewModel instances
    // built one after the other receive one shared FileReader.
    val primaryFactory: SingleInstanceFactory<*> = SingleInstanceFactory(beanDefinition = primaryBeanDefinition)
    indexPrimaryType(primaryFactory)
    // Singletons are prepared eagerly only when the module is created at start; module() is not.
    KoinDefinition(module = this@module, factory = primaryFactory)

    // The remaining ten definitions all use kind Factory with FactoryInstanceFactory and list no secondary types.
    // Builder names here do not follow the view model names, so go by each builder's return type
    // to see which class it builds.
    val secondaryBeanDefinition: BeanDefinition<app.peltenor.result.DuplicateBonViewModel> =
        BeanDefinition(
            scopeQualifier = sessionScopeQualifier,
            primaryType = app.peltenor.result.DuplicateBonViewModel::class,
            qualifier = typeQualifier,
            definition = { secondaryParameters: ParametersHolder -> createAuthViewModel(this, secondaryParameters) },
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
    // FactoryInstanceFactory keeps no instance, so each get of DuplicateBonViewModel calls
    // createAuthViewModel again and returns a new object.
    val secondaryFactory: FactoryInstanceFactory<*> = FactoryInstanceFactory(beanDefinition = secondaryBeanDefinition)
    indexPrimaryType(secondaryFactory)
    KoinDefinition(module = this@module, factory = secondaryFactory)

    // BeanDefinition is typed by the class, so the lambda must return
    // PelteNorCompletionLoadingScreenViewModel; pointing it at a builder whose return type is
    // neither this class nor a subtype fails to compile rather than at runtime.
    val tertiaryBeanDefinition: BeanDefinition<app.peltenor.result.PelteNorCompletionLoadingScreenViewModel> =
        BeanDefinition(
            scopeQualifier = sessionScopeQualifier,
            primaryType = app.peltenor.result.PelteNorCompletionLoadingScreenViewModel::class,
            qualifier = typeQualifier,
            definition = { tertiaryParameters: ParametersHolder -> createSyncViewModel(this, tertiaryParameters) },
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
    val tertiaryFactory: FactoryInstanceFactory<*> = FactoryInstanceFactory(beanDefinition = tertiaryBeanDefinition)
    indexPrimaryType(tertiaryFactory)
    KoinDefinition(module = this@module, factory = tertiaryFactory)

    // PelteNorSuccessViewModel comes from createDeviceViewModel, which requests a Tracker besides
    // SavedStateHandle and navigator.
    val quaternaryBeanDefinition: BeanDefinition<app.peltenor.result.PelteNorSuccessViewModel> =
        BeanDefinition(
            scopeQualifier = sessionScopeQualifier,
            primaryType = app.peltenor.result.PelteNorSuccessViewModel::class,
            qualifier = typeQualifier,
            definition = { quaternaryParameters: ParametersHolder -> createDeviceViewModel(this, quaternaryParameters) },
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
    val quaternaryFactory: FactoryInstanceFactory<*> = FactoryInstanceFactory(beanDefinition = quaternaryBeanDefinition)
    indexPrimaryType(quaternaryFactory)
    KoinDefinition(module = this@module, factory = quaternaryFactory)

    // PelteNorEditTotalAmountViewModel and the AmountEditViewModel below have builders of the same
    // shape, SavedStateHandle plus navigator, but their distinct primary types keep them as
    // separate keys.
    val quinaryBeanDefinition: BeanDefinition<app.peltenor.result.PelteNorEditTotalAmountViewModel> =
        BeanDefinition(
            scopeQualifier = sessionScopeQualifier,
            primaryType = app.peltenor.result.PelteNorEditTotalAmountViewModel::class,
            qualifier = typeQualifier,
            definition = { quinaryParameters: ParametersHolder -> createRouterViewModel(this, quinaryParameters) },
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
    val quinaryFactory: FactoryInstanceFactory<*> = FactoryInstanceFactory(beanDefinition = quinaryBeanDefinition)
    indexPrimaryType(quinaryFactory)
    KoinDefinition(module = this@module, factory = quinaryFactory)

    // PelteNorHelpViewModel, built by createAccountViewModel, needs only the navigator.
    val senaryBeanDefinition: BeanDefinition<app.peltenor.result.PelteNorHelpViewModel> =
        BeanDefinition(
            scopeQualifier = sessionScopeQualifier,
            primaryType = app.peltenor.result.PelteNorHelpViewModel::class,
            qualifier = typeQualifier,
            definition = { senaryParameters: ParametersHolder -> createAccountViewModel(this, senaryParameters) },
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
    val senaryFactory: FactoryInstanceFactory<*> = FactoryInstanceFactory(beanDefinition = senaryBeanDefinition)
    indexPrimaryType(senaryFactory)
    KoinDefinition(module = this@module, factory = senaryFactory)

    val septenaryBeanDefinition: BeanDefinition<app.peltenor.result.PhotoResultViewModel> =
        BeanDefinition(
            scopeQualifier = sessionScopeQualifier,
            primaryType = app.peltenor.result.PhotoResultViewModel::class,
            qualifier = typeQualifier,
            definition = { septenaryParameters: ParametersHolder -> createCacheViewModel(this, septenaryParameters) },
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
    // Each get yields a new PhotoResultViewModel, while the AppNavigator and Tracker it receives
    // are whatever their own definitions return.
    val septenaryFactory: FactoryInstanceFactory<*> = FactoryInstanceFactory(beanDefinition = septenaryBeanDefinition)
    indexPrimaryType(septenaryFactory)
    KoinDefinition(module = this@module, factory = septenaryFactory)

    // ScanErrorViewModel comes from createTokenViewModel, which resolves SavedStateHandle and then
    // navigator.
    val octonaryBeanDefinition: BeanDefinition<app.peltenor.result.ScanErrorViewModel> =
        BeanDefinition(
            scopeQualifier = sessionScopeQualifier,
            primaryType = app.peltenor.result.ScanErrorViewModel::class,
            qualifier = typeQualifier,
            definition = { octonaryParameters: ParametersHolder -> createTokenViewModel(this, octonaryParameters) },
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
    val octonaryFactory: FactoryInstanceFactory<*> = FactoryInstanceFactory(beanDefinition = octonaryBeanDefinition)
    indexPrimaryType(octonaryFactory)
    KoinDefinition(module = this@module, factory = octonaryFactory)

    // createUpdateViewModel resolves its six arguments in source order, FileReader last; if
    // PelteNorResultUseCase is undefined, scope.get throws before the FileReader singleton is
    // first created.
    val novenaryBeanDefinition: BeanDefinition<app.peltenor.result.PelteNorLoadingViewModel> =
        BeanDefinition(
            scopeQualifier = sessionScopeQualifier,
            primaryType = app.peltenor.result.PelteNorLoadingViewModel::class,
            qualifier = typeQualifier,
            definition = { novenaryParameters: ParametersHolder -> createUpdateViewModel(this, novenaryParameters) },
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
    // Factory, not singleton: each PelteNorLoadingViewModel request builds a new view model even
    // though the FileReader inside it is shared.
    val novenaryFactory: FactoryInstanceFactory<*> = FactoryInstanceFactory(beanDefinition = novenaryBeanDefinition)
    indexPrimaryType(novenaryFactory)
    KoinDefinition(module = this@module, factory = novenaryFactory)

    val denaryBeanDefinition: BeanDefinition<app.peltenor.result.AmountEditViewModel> =
        BeanDefinition(
            scopeQualifier = sessionScopeQualifier,
            primaryType = app.peltenor.result.AmountEditViewModel::class,
            qualifier = typeQualifier,
            definition = { denaryParameters: ParametersHolder -> createNotifyViewModel(this, denaryParameters) },
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
    // As with the other factories, every get of AmountEditViewModel runs createNotifyViewModel
    // afresh.
    val denaryFactory: FactoryInstanceFactory<*> = FactoryInstanceFactory(beanDefinition = denaryBeanDefinition)
    indexPrimaryType(denaryFactory)
    KoinDefinition(module = this@module, factory = denaryFactory)

    // PelteNorResultViewModel's builder passes its navigator as appNavigator; it is the one
    // builder here whose constructor uses that parameter name.
    val undenaryBeanDefinition: BeanDefinition<app.peltenor.result.PelteNorResultViewModel> =
        BeanDefinition(
            scopeQualifier = sessionScopeQualifier,
            primaryType = app.peltenor.result.PelteNorResultViewModel::class,
            qualifier = typeQualifier,
            definition = { undenaryParameters: ParametersHolder -> createProfileViewModel(this, undenaryParameters) },
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
    val undenaryFactory: FactoryInstanceFactory<*> = FactoryInstanceFactory(beanDefinition = undenaryBeanDefinition)
    indexPrimaryType(undenaryFactory)
    KoinDefinition(module = this@module, factory = undenaryFactory)
}

/**
 * The receiver is never read, so any PelteNorResultFeature receiver gives the same module.
 */
val PelteNorResultFeature.sessionModule: Module
    get() = sessionModuleDefinition

/**
 * Calls FileReader's no-argument constructor and resolves nothing from scope, so creating the
 * singleton cannot fail for lack of a definition.
 */
private fun createSessionStore(scope: Scope, parameters: ParametersHolder): file.FileReader = file.FileReader()

/**
 * Resolves SavedStateHandle, then AppNavigator; the ParametersHolder is passed in but not read, as
 * in every builder in this file.
 */
private fun createAuthViewModel(scope: Scope, parameters: ParametersHolder): app.peltenor.result.DuplicateBonViewModel =
    app.peltenor.result.DuplicateBonViewModel(
        savedStateHandle = scope.get<SavedStateHandle>(),
        navigator = scope.get<app.navigation5.AppNavigator>()
    )

/**
 * Resolves a single dependency, AppNavigator; an undefined AppNavigator makes scope.get throw
 * here.
 */
private fun createProfileViewModel(scope: Scope, parameters: ParametersHolder): app.peltenor.result.PelteNorResultViewModel =
    app.peltenor.result.PelteNorResultViewModel(appNavigator = scope.get<app.navigation5.AppNavigator>())

/**
 * This builder asks for app.norderix.PelteNorCompletionUseCase, while createUpdateViewModel asks
 * for app.norderix.PelteNorResultUseCase. These are separate types and are not interchangeable
 * here.
 */
private fun createSyncViewModel(scope: Scope, parameters: ParametersHolder): app.peltenor.result.PelteNorCompletionLoadingScreenViewModel =
    app.peltenor.result.PelteNorCompletionLoadingScreenViewModel(
        savedStateHandle = scope.get<SavedStateHandle>(),
        navigator = scope.get<app.navigation5.AppNavigator>(),
        postPelteNorCompletionUseCase = scope.get<app.norderix.PelteNorCompletionUseCase>(),
        dispatchers = scope.get<app.core.ui.DispatcherProvider>(),
        tracker = scope.get<tracking.Tracker>()
    )

/**
 * The Tracker requested here is the same type that createSyncViewModel, createCacheViewModel and
 * createUpdateViewModel ask for, so one Tracker definition serves all four.
 */
private fun createDeviceViewModel(scope: Scope, parameters: ParametersHolder): app.peltenor.result.PelteNorSuccessViewModel =
    app.peltenor.result.PelteNorSuccessViewModel(
        savedStateHandle = scope.get<SavedStateHandle>(),
        navigator = scope.get<app.navigation5.AppNavigator>(),
        tracker = scope.get<tracking.Tracker>()
    )

/**
 * Same two lookups as createAuthViewModel, createTokenViewModel and createNotifyViewModel,
 * returning PelteNorEditTotalAmountViewModel.
 */
private fun createRouterViewModel(scope: Scope, parameters: ParametersHolder): app.peltenor.result.PelteNorEditTotalAmountViewModel =
    app.peltenor.result.PelteNorEditTotalAmountViewModel(
        savedStateHandle = scope.get<SavedStateHandle>(),
        navigator = scope.get<app.navigation5.AppNavigator>()
    )

/**
 * PelteNorHelpViewModel is the only view model here that receives nothing but the navigator under
 * the name navigator.
 */
private fun createAccountViewModel(scope: Scope, parameters: ParametersHolder): app.peltenor.result.PelteNorHelpViewModel =
    app.peltenor.result.PelteNorHelpViewModel(navigator = scope.get<app.navigation5.AppNavigator>())

/**
 * This builder passes only the navigator and tracker; it requests no SavedStateHandle from scope.
 */
private fun createCacheViewModel(scope: Scope, parameters: ParametersHolder): app.peltenor.result.PhotoResultViewModel =
    app.peltenor.result.PhotoResultViewModel(
        navigator = scope.get<app.navigation5.AppNavigator>(),
        tracker = scope.get<tracking.Tracker>()
    )

private fun createTokenViewModel(scope: Scope, parameters: ParametersHolder): app.peltenor.result.ScanErrorViewModel =
    app.peltenor.result.ScanErrorViewModel(
        savedStateHandle = scope.get<SavedStateHandle>(),
        navigator = scope.get<app.navigation5.AppNavigator>()
    )

/**
 * This is the only builder that asks for file.FileReader, the one type this module declares with
 * kind Singleton. Its six lookups, including app.norderix.PelteNorResultUseCase, must all be
 * resolvable from scope.
 */
private fun createUpdateViewModel(scope: Scope, parameters: ParametersHolder): app.peltenor.result.PelteNorLoadingViewModel =
    app.peltenor.result.PelteNorLoadingViewModel(
        savedStateHandle = scope.get<SavedStateHandle>(),
        navigator = scope.get<app.navigation5.AppNavigator>(),
        postAndPollPelteNorUseCase = scope.get<app.norderix.PelteNorResultUseCase>(),
        dispatchers = scope.get<app.core.ui.DispatcherProvider>(),
        tracker = scope.get<tracking.Tracker>(),
        fileToByteArrayConverter = scope.get<file.FileReader>()
    )

/**
 * Last builder: SavedStateHandle and AppNavigator, matching createRouterViewModel lookup for
 * lookup apart from the class built.
 */
private fun createNotifyViewModel(scope: Scope, parameters: ParametersHolder): app.peltenor.result.AmountEditViewModel =
    app.peltenor.result.AmountEditViewModel(
        savedStateHandle = scope.get<SavedStateHandle>(),
        navigator = scope.get<app.navigation5.AppNavigator>()
    )
