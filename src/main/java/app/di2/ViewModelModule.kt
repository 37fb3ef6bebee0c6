package app.di2

import app.search2.ActivateBrivaRoViewModel
import app.search2.SearchModuleScope
import app.search2.SearchScreenViewModel
import search.filter.FilterScreenViewModel
import search.filter.FilterViewModel
import search.filter.StoresViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.dsl.module

/**
 * Held in a private val, so getModule always returns this same module instance.
 */
private val module = module {

    viewModel { createMainViewModel(it) }

    viewModel { createDetailViewModel(it) }

    viewModel { createSearchViewModel(it) }

    viewModel { createProfileViewModel(it) }

    viewModel { createCartViewModel(it) }
}

/**
 * This ActivateBrivaRoViewModel comes from app.search2. It is not the app.brivaro class
 * registered in DataModuleScope.getModule, so both definitions can coexist.
 */
private fun Scope.createMainViewModel(it: ParametersHolder) = ActivateBrivaRoViewModel(
    get(),

    get(), // use case
    get(), // routing
    get(),
    get()
)

/**
 * Each get() resolves the type of the constructor slot it fills. If no loaded module defines that
 * type, creation fails when the ViewModel is first requested, not at startup.
 */
private fun Scope.createDetailViewModel(it: ParametersHolder) =
    SearchScreenViewModel(
        get(),

        get(), // routing interface
        get(), // use case

        get(), // Dispatcher provider
        get(), // use case
        get(), // use case
        get(),
        get(),
        get(),
        get() // tracker
    )

private fun Scope.createSearchViewModel(it: ParametersHolder) =
    FilterViewModel(
        get(),

        get(), // routing
        get() // Dispatcher provider
    )

private fun Scope.createProfileViewModel(it: ParametersHolder) =
    FilterScreenViewModel(
        get(),

        get(), // routing interface
        get(), // Dispatcher provider
        get(), // use case
        get(), // use case
        get(),
        get()
    )


private fun Scope.createCartViewModel(it: ParametersHolder) =
    StoresViewModel(
        get(),
        get(), // AppNavigator interface
        get(), // Dispatcher provider
        get()
    )

fun SearchModuleScope.getModule() = module
