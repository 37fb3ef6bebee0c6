/*
 * Binds the authentication screen's view model in Koin and exposes it through an
 * AuthenticationFeature extension.
 */
package app.di2

import androidx.lifecycle.SavedStateHandle
import authentication.AuthenticationFeature
import authentication.AuthenticationScreenViewModel
import app.authentication.usecase.AuthenticationUseCaseBase
import app.navigation5.AppNavigator
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

private val SearchModule = module {
	// The handle, the use case and the navigator are all resolved when this view model is created.
	viewModel<AuthenticationScreenViewModel> {
		AuthenticationScreenViewModel(
			savedStateHandle = get<SavedStateHandle>(),
			authenticationUseCase = get<AuthenticationUseCaseBase>(),
			navigator = get<AppNavigator>()
		)
	}
}

fun AuthenticationFeature.module(): Module = SearchModule
