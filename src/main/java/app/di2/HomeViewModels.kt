/*
 * Declares four logout view models as Koin factory definitions in one module, reached through
 * LogoutFeature.homeModule. Each definition is assembled by hand. A BeanDefinition names the
 * class, the root scope qualifier and a builder lambda; it is wrapped in a FactoryInstanceFactory
 * and then indexed on the module so a lookup by that class finds it. On a request Koin runs the
 * lambda with the resolving Scope as receiver, and the matching private builder takes each
 * constructor argument from that scope. The file-level opt-in is needed because these
 * hand-assembly calls are marked as Koin internal API.
 */
@file:OptIn(KoinInternalApi::class)

package app.di2

import org.koin.dsl.module

import app.logout.LogoutFeature

import androidx.lifecycle.SavedStateHandle

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.KoinDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier._q
import org.koin.core.scope.Scope

import org.koin.core.module.Module

/**
 * The block runs once, when this top-level value is initialised on first access to homeModule, so
 * every definition below is registered then and reused afterwards.
 */
private val homeModuleDefinition: Module = module {
    // Kotlin infers Nothing? for this value, so it fits every Qualifier? slot and leaves these
    // view models reachable by class alone.
    val typeQualifier = null
    // Koin's root scope qualifier (its own constant is internal to Koin).
    val homeScopeQualifier = _q("_root_")

    // All four view models here use kind Factory with FactoryInstanceFactory and list no secondary types, so each
    // is declared only under its own class.
    val primaryBeanDefinition: BeanDefinition<app.logout.AppUpdateRequiredViewModel> =
        BeanDefinition(
            scopeQualifier = homeScopeQualifier,
            primaryType = app.logout.AppUpdateRequiredViewModel::class,
            qualifier = typeQualifier,
            definition = { primaryParameters: ParametersHolder -> buildPrimaryViewModel(this, primaryParameters) },
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
    // FactoryInstanceFactory keeps no instance, so two requests for AppUpdateRequiredViewModel run
    // buildPrimaryViewModel twice and return two separate objects.
    val primaryFactory: FactoryInstanceFactory<*> = FactoryInstanceFactory(beanDefinition = primaryBeanDefinition)
    // Indexing stores the factory under a key built from primary type, qualifier and scope
    // qualifier; without it, get<AppUpdateRequiredViewModel>() would find no definition.
    indexPrimaryType(primaryFactory)
    KoinDefinition(module = this@module, factory = primaryFactory)

    val secondaryBeanDefinition: BeanDefinition<app.logout.FetchAnonymousUserErrorViewModel> =
        BeanDefinition(
            scopeQualifier = homeScopeQualifier,
            primaryType = app.logout.FetchAnonymousUserErrorViewModel::class,
            qualifier = typeQualifier,
            definition = { secondaryParameters: ParametersHolder -> buildSecondaryViewModel(this, secondaryParameters) },
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
    val secondaryFactory: FactoryInstanceFactory<*> = FactoryInstanceFactory(beanDefinition = secondaryBeanDefinition)
    indexPrimaryType(secondaryFactory)
    KoinDefinition(module = this@module, factory = secondaryFactory)

    val compositeBeanDefinition: BeanDefinition<app.logout.FetchAnonymousUserLoadingScreenViewModel> =
        BeanDefinition(
            scopeQualifier = homeScopeQualifier,
            primaryType = app.logout.FetchAnonymousUserLoadingScreenViewModel::class,
            qualifier = typeQualifier,
            definition = { compositeParameters: ParametersHolder -> buildCompositeViewModel(this, compositeParameters) },
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
    val compositeFactory: FactoryInstanceFactory<*> = FactoryInstanceFactory(beanDefinition = compositeBeanDefinition)
    indexPrimaryType(compositeFactory)
    KoinDefinition(module = this@module, factory = compositeFactory)

    val tertiaryBeanDefinition: BeanDefinition<app.logout.ImplicitLogoutViewModel> =
        BeanDefinition(
            scopeQualifier = homeScopeQualifier,
            primaryType = app.logout.ImplicitLogoutViewModel::class,
            qualifier = typeQualifier,
            definition = { tertiaryParameters: ParametersHolder -> buildTertiaryViewModel(this, tertiaryParameters) },
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
    val tertiaryFactory: FactoryInstanceFactory<*> = FactoryInstanceFactory(beanDefinition = tertiaryBeanDefinition)
    indexPrimaryType(tertiaryFactory)
    KoinDefinition(module = this@module, factory = tertiaryFactory)
}

/**
 * The getter never reads its LogoutFeature receiver and returns the same Module object every time.
 */
val LogoutFeature.homeModule: Module
    get() = homeModuleDefinition

/**
 * Ignores the parameters and resolves only AppNavigator; if no AppNavigator is defined, scope.get
 * throws and no view model is built.
 */
private fun buildPrimaryViewModel(scope: Scope, parameters: ParametersHolder): app.logout.AppUpdateRequiredViewModel =
    app.logout.AppUpdateRequiredViewModel(navigator = scope.get<app.navigation5.AppNavigator>())

private fun buildSecondaryViewModel(scope: Scope, parameters: ParametersHolder): app.logout.FetchAnonymousUserErrorViewModel =
    app.logout.FetchAnonymousUserErrorViewModel(navigator = scope.get<app.navigation5.AppNavigator>())

/**
 * Arguments are resolved in source order, SavedStateHandle first and DispatcherProvider last, so
 * the first undefined type stops construction before the constructor runs.
 */
private fun buildCompositeViewModel(scope: Scope, parameters: ParametersHolder): app.logout.FetchAnonymousUserLoadingScreenViewModel =
    app.logout.FetchAnonymousUserLoadingScreenViewModel(
        savedStateHandle = scope.get<SavedStateHandle>(),
        navigator = scope.get<app.navigation5.AppNavigator>(),
        signOutUseCase = scope.get<app.user.usecase.SignOutBase>(),
        dispatchers = scope.get<app.core.ui.DispatcherProvider>()
    )

/**
 * Same single-dependency shape as buildPrimaryViewModel, producing ImplicitLogoutViewModel
 * instead.
 */
private fun buildTertiaryViewModel(scope: Scope, parameters: ParametersHolder): app.logout.ImplicitLogoutViewModel =
    app.logout.ImplicitLogoutViewModel(navigator = scope.get<app.navigation5.AppNavigator>())
