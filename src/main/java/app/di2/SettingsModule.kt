/*
 * Declares Koin definitions for six registration view models and exposes them through a
 * RegistrationFeature extension. Every one of them receives the AppNavigator. Only
 * UserSettingsViewModel also needs UserSettingsQueryUseCase and DispatcherProvider. Each get<T>()
 * resolves when its view model is first requested.
 */
package app.di2

import androidx.lifecycle.SavedStateHandle
import app.core.ui.DispatcherProvider
import app.navigation5.AppNavigator
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import app.birthday.BirthdayViewModel
import app.birthday.CountryViewModel
import registration.RegistrationFeature
import app.birthday.RegistrationNameViewModel
import app.birthday.RegistrationViewModel
import app.birthday.SalutationViewModel
import registration.UserSettingsViewModel
import tracking.Tracker
import app.user.usecase.UserSettingsQueryUseCase

private val SettingsModule = module {
	viewModel<CountryViewModel> {
		CountryViewModel(
			savedStateHandle = get<SavedStateHandle>(),
			navigator = get<AppNavigator>(),
			tracker = get<Tracker>()
		)
	}
	viewModel<BirthdayViewModel> {
		BirthdayViewModel(
			savedStateHandle = get<SavedStateHandle>(),
			navigator = get<AppNavigator>(),
			tracker = get<Tracker>()
		)
	}
	viewModel<UserSettingsViewModel> {
		UserSettingsViewModel(
			savedStateHandle = get<SavedStateHandle>(),
			navigator = get<AppNavigator>(),
			tracker = get<Tracker>(),
			settingsUseCase = get<UserSettingsQueryUseCase>(),
			dispatchers = get<DispatcherProvider>(),
		)
	}
	viewModel<RegistrationNameViewModel> {
		RegistrationNameViewModel(
			savedStateHandle = get<SavedStateHandle>(),
			navigator = get<AppNavigator>(),
			tracker = get<Tracker>()
		)
	}
	// Unlike the others in this module, SalutationViewModel is built without a SavedStateHandle.
	viewModel<SalutationViewModel> {
		SalutationViewModel(
			navigator = get<AppNavigator>(),
			tracker = get<Tracker>()
		)
	}
	// This is the only definition in this module without a Tracker argument.
	viewModel<RegistrationViewModel> {
		RegistrationViewModel(
			savedStateHandle = get<SavedStateHandle>(),
			navigator = get<AppNavigator>(),
		)
	}
}

/**
 * Any RegistrationFeature receiver yields the same SettingsModule instance; the receiver itself is
 * never read.
 */
fun RegistrationFeature.module(): Module = SettingsModule
