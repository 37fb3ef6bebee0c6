/*
 * Registers Koin view-model definitions for the dashboard feature and exposes them through an
 * extension on DashboardFeature. Koin runs each definition's lambda when a view model of that type
 * is requested, resolving every constructor argument with get<T>() at that moment. A binding that
 * is missing therefore fails only when its view model is first created, not when this module is
 * built. All three view models share the navigator, dispatcher provider and tracker bindings.
 */
package app.di2

import androidx.lifecycle.SavedStateHandle
import app.core.ui.DispatcherProvider
import dashboard.DashboardFeature
import app.dashboard.DashboardScreenViewModel
import app.dashboard.ActivateBrivaRoViewModel
import app.dashboard.TeasersViewModel
import dashboardusecase.DashboardContentUseCase
import app.memorise.BaseMemoriseEntityUseCase
import app.navigation5.AppNavigator
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import poi.usecase.PoiLikeUseCaseBase
import app.brivaro.redeem.BrivaRoIdUseCase
import app.teasers2.BaseTeasersUseCase
import tracking.Tracker
import app.user.usecase.CurrentUserUseCase

/**
 * ActivateBrivaRoViewModel here is the app.dashboard class, a different type from the app.poi
 * class bound in ReaderModule, so Koin keys the two definitions separately.
 */
private val AccountModule = module {
	// Takes the same dependencies as the ActivateBrivaRoViewModel definition in ReaderModule.
	// Each module keeps its own copy, so editing one leaves the other unchanged.
	viewModel<ActivateBrivaRoViewModel> {
		ActivateBrivaRoViewModel(
			savedStateHandle = get<SavedStateHandle>(),
			activateBrivaRoUseCase = get<BrivaRoIdUseCase>(),
			navigator = get<AppNavigator>(),
			tracker = get<Tracker>(),
			dispatchers = get<DispatcherProvider>(),
		)
	}
	viewModel<DashboardScreenViewModel> {
		DashboardScreenViewModel(
			savedStateHandle = get<SavedStateHandle>(),
			navigator = get<AppNavigator>(),
			getDashboardItemsUseCase = get<DashboardContentUseCase>(),
			getUserUseCase = get<CurrentUserUseCase>(),
			likePoiUseCase = get<PoiLikeUseCaseBase>(),
			memoriseEntityUseCase = get<BaseMemoriseEntityUseCase>(),
			dispatchers = get<DispatcherProvider>(),
			tracker = get<Tracker>()
		)
	}
	viewModel<TeasersViewModel> {
		TeasersViewModel(
			navigator = get<AppNavigator>(),
			dispatchers = get<DispatcherProvider>(),
			tracker = get<Tracker>(),
			getTeasersUseCase = get<BaseTeasersUseCase>(),
		)
	}
}

/**
 * The receiver is never read; any DashboardFeature gets the same Module instance that
 * AccountModule holds.
 */
fun DashboardFeature.module(): Module = AccountModule
