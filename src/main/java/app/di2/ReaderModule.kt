package app.di2

import androidx.lifecycle.SavedStateHandle
import app.core.ui.DispatcherProvider
import app.location2.LocationProvider
import app.memorise.BaseMemoriseEntityUseCase
import app.navigation5.AppNavigator
import app.openinghours.OpeningHoursViewModel
import app.openinghours2.OpeningHoursUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import poi.ActivateBrivaRoViewModel
import app.poi.PoiDetailViewModel
import poidetail.ModuleScope
import poi.usecase.PoiFavoriteUseCaseBase
import poi.usecase.PoiLikeUseCaseBase
import app.brivaro.redeem.BrivaRoIdUseCase
import tracking.Tracker
import app.user.usecase.CurrentUserUseCase

/**
 * Built once when the file loads. Every call to the extension below returns this same Module
 * instance, so all callers share its definitions.
 */
private val ReaderModule = module {
	// Each viewModel definition is a factory that gives one instance per ViewModelStoreOwner. A
	// dependency with no binding throws only when the ViewModel is created, not when the module
	// loads.
	viewModel<ActivateBrivaRoViewModel> {
		ActivateBrivaRoViewModel(
			savedStateHandle = get<SavedStateHandle>(),
			readQrCodeUseCase = get<BrivaRoIdUseCase>(),
			appNavigator = get<AppNavigator>(),
			tracker = get<Tracker>(),
			dispatcherProvider = get<DispatcherProvider>(),
		)
	}
	viewModel<PoiDetailViewModel> {
		PoiDetailViewModel(
			savedStateHandle = get<SavedStateHandle>(),
			appNavigator = get<AppNavigator>(),
			poiFavoriteUseCase = get<PoiFavoriteUseCaseBase>(),
			poiLikeUseCase = get<PoiLikeUseCaseBase>(),
			currentUserUseCase = get<CurrentUserUseCase>(),
			memoriseListUseCase = get<BaseMemoriseEntityUseCase>(),
			locationProvider = get<LocationProvider>(),
			dispatcherProvider = get<DispatcherProvider>(),
			tracker = get<Tracker>()
		)
	}
	viewModel<OpeningHoursViewModel> {
		OpeningHoursViewModel(
			savedStateHandle = get<SavedStateHandle>(),
			appNavigator = get<AppNavigator>(),
			openingHoursCheckUseCase = get<OpeningHoursUseCase>(),
			dispatcherProvider = get<DispatcherProvider>(),
		)
	}
}

/**
 * The receiver is unused. It only ties this module to ModuleScope.
 */
fun ModuleScope.module(): Module = ReaderModule
