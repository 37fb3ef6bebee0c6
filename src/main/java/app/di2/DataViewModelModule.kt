/*
 * Registers ten Android view models with Koin, building each one in a private Scope extension
 * whose get() calls take every constructor argument from the dependency graph. The module is built
 * once and handed out by DataModuleScope.getModule, so it must be loaded into Koin before any of
 * these view models is requested.
 */
package app.di2

import app.data.di.DataModuleScope
import app.zendatia.ui.ZendaTiaViewModel
import app.deal.detail.DealDetailViewModel
import app.deals.list.DealsScreenViewModel
import app.redeem.RedeemCardViewModel
import brivaro.ActivateBrivaRoViewModel
import brivaro.AddBrivaRoViewModel
import brivaro.OcmStatusViewModel
import brivaro.ObtainCodeViewModel
import brivaro.BrivaRoTermsOfUseViewModel
import brivaro.BrivaRoViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.dsl.module

private val module = module {

    // The helper names do not match what they build. This one returns ZendaTiaViewModel, and the
    // entries below map in order to the deal detail, deals screen, redeem card and brivaro view
    // models.
    viewModel { createFeedViewModel(it) }

    viewModel { createLibraryViewModel(it) }

    viewModel { createReaderViewModel(it) }

    viewModel { createBookmarkViewModel(it) }


    viewModel { createDownloadViewModel(it) }

    viewModel { createHistoryViewModel(it) }

    viewModel { createSyncViewModel(it) }

    viewModel { createExportViewModel(it) }

    viewModel { createImportViewModel(it) }

    viewModel { createBackupViewModel(it) }

}

/**
 * Koin infers the type of each get() from the constructor parameter in that position. Every
 * argument therefore needs a matching definition in a loaded module, or resolution fails when the
 * view model is first requested.
 */
private fun Scope.createFeedViewModel(it: ParametersHolder): ZendaTiaViewModel = ZendaTiaViewModel(
        get(), // routing interface
        get(), // tracking
)

/**
 * The count of get() calls must match the constructor's parameter list, which has seven parameters
 * here.
 */
private fun Scope.createLibraryViewModel(it: ParametersHolder): DealDetailViewModel = DealDetailViewModel(
        get(),

        get(), // routing interface
        get(), // use case
        get(), // use case
        get(), // save
        get(), // dispatcher provider
        get() // tracker
)

private fun Scope.createReaderViewModel(it: ParametersHolder): DealsScreenViewModel = DealsScreenViewModel(
        get(),

        get(), // routing
        get(), // loading use case
        get(), // dispatcher
        get(), // tracker
        get(), // user usecase
        get() // use case save
)

private fun Scope.createBookmarkViewModel(it: ParametersHolder) : RedeemCardViewModel = RedeemCardViewModel (
        get(),
        get() // routing interface
    )

/**
 * This ActivateBrivaRoViewModel is the brivaro one, distinct from the app.search2
 * class in SearchModuleScope.getModule.
 */
private fun Scope.createDownloadViewModel(it: ParametersHolder) : ActivateBrivaRoViewModel = ActivateBrivaRoViewModel (
        get(),

        get(), // use case
        get(), // routing
        get(), // Tracker
        get() // dispatcher provider
    )

private fun Scope.createHistoryViewModel(it: ParametersHolder): AddBrivaRoViewModel = AddBrivaRoViewModel(
        get(),

        get(), // routing
        get(), // use case
        get(), // dispatcher
        get() // tracker
)

private fun Scope.createSyncViewModel(it: ParametersHolder): OcmStatusViewModel = OcmStatusViewModel(

        get(),

        get() // router
    )
private fun Scope.createExportViewModel(it: ParametersHolder): BrivaRoViewModel = BrivaRoViewModel(
        get(),

        get() // routing
)

/**
 * This is the only brivaro view model here built from a single dependency.
 */
private fun Scope.createImportViewModel(it: ParametersHolder): ObtainCodeViewModel = ObtainCodeViewModel(

        get() // routing
)

private fun Scope.createBackupViewModel(it: ParametersHolder): BrivaRoTermsOfUseViewModel = BrivaRoTermsOfUseViewModel(
        get(),

        get(), // routing
        get() // dispatcher
)

/**
 * Returns the module value created with this file, so repeated calls hand back the same instance.
 */
fun DataModuleScope.getModule() = module
