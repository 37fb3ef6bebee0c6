/*
 * Registers the services screen view model with Koin and exposes it through
 * ServicesModuleScope.getModule.
 */
package app.di2

import services.ServicesModuleScope
import services.ServicesScreenViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.dsl.module

private val module = module {
    viewModel { createSettingsViewModel(it) }
}

/**
 * Koin resolves its three arguments by constructor parameter type from the loaded modules.
 */
private fun Scope.createSettingsViewModel(it: ParametersHolder): ServicesScreenViewModel =
    ServicesScreenViewModel(
        get(), // AppNavigator interface
        get(), // use case
        get() // dispatcher provider
    )

fun ServicesModuleScope.getModule() = module
