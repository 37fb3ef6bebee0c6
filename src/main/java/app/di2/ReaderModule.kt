/*
 * Declares Koin view-model definitions for three screens under ModuleScope: brivaRo activation,
 * detail and opening hours. Each view model is built only when requested, and get<T>() then
 * resolves its arguments from bindings declared in other modules.
 */
package app.di2

import androidx.lifecycle.SavedStateHandle
import app.core.ui.DispatcherProvider
import app.location2.LocationProvider
import app.memorise.BaseMemoriseEntityUseCase
import app.navigation5.AppNavigator
import app.openinghours.OpeningHoursScreenViewModel
import app.openinghours2.OpeningHoursUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import app.poi.ActivateBrivaRoViewModel
import app.poi.PoiDetailScreenViewModel
import poidetail.ModuleScope
import poi.usecase.PoiFavoriteUseCaseBase
import poi.usecase.PoiLikeUseCaseBase
import app.brivaro.redeem.BrivaRoIdUseCase
import tracking.Tracker
import app.user.usecase.CurrentUserUseCase

private val ReaderModule = module {
	// This is app.poi.ActivateBrivaRoViewModel, so its key differs from the app.dashboard class of
	// the same simple name bound in AccountModule.
	viewModel<ActivateBrivaRoViewModel> {
		ActivateBrivaRoViewModel(
			savedStateHandle = get<SavedStateHandle>(),
			activateBrivaRoUseCase = get<BrivaRoIdUseCase>(),
			navigator = get<AppNavigator>(),
			tracker = get<Tracker>(),
			dispatchers = get<DispatcherProvider>(),
		)
	}
	// This is the only definition in this module that needs a LocationProvider. Its detail data
	// comes from the PoiFavoriteUseCaseBase binding, passed as getPoiDetailUseCase.
	viewModel<PoiDetailScreenViewModel> {
		PoiDetailScreenViewModel(
			savedStateHandle = get<SavedStateHandle>(),
			navigator = get<AppNavigator>(),
			getPoiDetailUseCase = get<PoiFavoriteUseCaseBase>(),
			likePoiUseCase = get<PoiLikeUseCaseBase>(),
			getUserUseCase = get<CurrentUserUseCase>(),
			memoriseEntityUseCase = get<BaseMemoriseEntityUseCase>(),
			locationProvider = get<LocationProvider>(),
			dispatchers = get<DispatcherProvider>(),
			tracker = get<Tracker>()
		)
	}
	// This view model takes no tracker, so it resolves only four bindings.
	viewModel<OpeningHoursScreenViewModel> {
		OpeningHoursScreenViewModel(
			savedStateHandle = get<SavedStateHandle>(),
			navigator = get<AppNavigator>(),
			getGlobalOpeningHoursUseCase = get<OpeningHoursUseCase>(),
			dispatchers = get<DispatcherProvider>(),
		)
	}
}

/**
 * The ModuleScope receiver is unused; every call returns the same ReaderModule instance.
 */
fun ModuleScope.module(): Module = ReaderModule
