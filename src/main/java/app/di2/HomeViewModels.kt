package app.di2

import Dl.b_2

import app.logout.LogoutFeature

import androidx.lifecycle.L_2

import ul.d_2
import ul.e_2

import yl.a_2

/**
 * This module object is built once, the first time anything in this file is used, and every read
 * of homeModule returns that same instance.
 */
private val homeModuleDefinition: a_2 = b_2.b {
    // All four definitions share this null qualifier and the scope qualifier below, so primaryType
    // is the only field that differs between them. A second definition for one of these classes
    // would match an existing one on all three fields.
    val typeQualifier = null
    val homeScopeQualifier = Bl.c_2.e.a()

    // All four view models here use kind Factory with wl.a_2 and list no secondary types, so each
    // is declared only under its own class.
    val primaryBeanDefinition: ul.a_2<app.logout.AppUpdateRequiredViewModel> =
        ul.a_2(
            scopeQualifier = homeScopeQualifier,
            primaryType = app.logout.AppUpdateRequiredViewModel::class,
            qualifier = typeQualifier,
            definition = { primaryParameters: zl.a_2 -> buildPrimaryViewModel(this, primaryParameters) },
            kind = d_2.Factory,
            secondaryTypes = emptyList()
        )
    val primaryFactory: wl.a_2<*> = wl.a_2(beanDefinition = primaryBeanDefinition)
    f(factory = primaryFactory)
    e_2(module = this@b, factory = primaryFactory)

    val secondaryBeanDefinition: ul.a_2<app.logout.FetchAnonymousUserErrorViewModel> =
        ul.a_2(
            scopeQualifier = homeScopeQualifier,
            primaryType = app.logout.FetchAnonymousUserErrorViewModel::class,
            qualifier = typeQualifier,
            definition = { secondaryParameters: zl.a_2 -> buildSecondaryViewModel(this, secondaryParameters) },
            kind = d_2.Factory,
            secondaryTypes = emptyList()
        )
    val secondaryFactory: wl.a_2<*> = wl.a_2(beanDefinition = secondaryBeanDefinition)
    f(factory = secondaryFactory)
    e_2(module = this@b, factory = secondaryFactory)

    val compositeBeanDefinition: ul.a_2<app.logout.FetchAnonymousUserLoadingViewModel> =
        ul.a_2(
            scopeQualifier = homeScopeQualifier,
            primaryType = app.logout.FetchAnonymousUserLoadingViewModel::class,
            qualifier = typeQualifier,
            definition = { compositeParameters: zl.a_2 -> buildCompositeViewModel(this, compositeParameters) },
            kind = d_2.Factory,
            secondaryTypes = emptyList()
        )
    val compositeFactory: wl.a_2<*> = wl.a_2(beanDefinition = compositeBeanDefinition)
    f(factory = compositeFactory)
    e_2(module = this@b, factory = compositeFactory)

    val tertiaryBeanDefinition: ul.a_2<app.logout.ImplicitLogoutViewModel> =
        ul.a_2(
            scopeQualifier = homeScopeQualifier,
            primaryType = app.logout.ImplicitLogoutViewModel::class,
            qualifier = typeQualifier,
            definition = { tertiaryParameters: zl.a_2 -> buildTertiaryViewModel(this, tertiaryParameters) },
            kind = d_2.Factory,
            secondaryTypes = emptyList()
        )
    val tertiaryFactory: wl.a_2<*> = wl.a_2(beanDefinition = tertiaryBeanDefinition)
    f(factory = tertiaryFactory)
    e_2(module = this@b, factory = tertiaryFactory)
}

/**
 * The receiver is never read, so the same module comes back whichever LogoutFeature this is called
 * on.
 */
val LogoutFeature.homeModule: a_2
    get() = homeModuleDefinition

/**
 * No builder in this file reads parameters; it is there only to fit the definition lambda. Every
 * constructor argument comes from scope.
 */
private fun buildPrimaryViewModel(scope: Cl.a_2, parameters: zl.a_2): app.logout.AppUpdateRequiredViewModel =
    app.logout.AppUpdateRequiredViewModel(appNavigator = scope.e<app.navigation5.AppNavigator>())

private fun buildSecondaryViewModel(scope: Cl.a_2, parameters: zl.a_2): app.logout.FetchAnonymousUserErrorViewModel =
    app.logout.FetchAnonymousUserErrorViewModel(appNavigator = scope.e<app.navigation5.AppNavigator>())

/**
 * This is the only builder here that asks scope for more than the navigator. All four of these
 * types must be resolvable from scope when this view model is created.
 */
private fun buildCompositeViewModel(scope: Cl.a_2, parameters: zl.a_2): app.logout.FetchAnonymousUserLoadingViewModel =
    app.logout.FetchAnonymousUserLoadingViewModel(
        savedStateHandle = scope.e<L_2>(),
        appNavigator = scope.e<app.navigation5.AppNavigator>(),
        signOutBase = scope.e<app.user.usecase.SignOutBase>(),
        dispatcherProvider = scope.e<app.core.ui.DispatcherProvider>()
    )

private fun buildTertiaryViewModel(scope: Cl.a_2, parameters: zl.a_2): app.logout.ImplicitLogoutViewModel =
    app.logout.ImplicitLogoutViewModel(appNavigator = scope.e<app.navigation5.AppNavigator>())
