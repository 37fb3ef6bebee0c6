package app.di2

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import signin.CheckEmailViewModel
import signin.CommitMagicTokenViewModel
import signin.SignInErrorViewModel
import signin.SignInDsl
import signin.SignInNavigationViewModel
import signin.SignInTrackingViewModel
import signin.SignInViewModel

// Built once and handed out by the extension property below
private val signInModule = module {
    // savedStateHandle is resolved for the ViewModel being created, so each instance reads its own
    // screen's arguments.
    viewModel {
        CommitMagicTokenViewModel(
            savedStateHandle = get(),
            appNavigator = get(),
            userRefreshUseCase = get(),
            dispatcherProvider = get()
        )
    }

    viewModel {
        SignInErrorViewModel(
            savedStateHandle = get(),
            appNavigator = get(),
            currentUserUseCase = get(),
            tracker = get(),
            dispatcherProvider = get()
        )
    }

    viewModel {
        // A fresh instance is made per owner. Shared types such as dispatcherProvider must be
        // bound in another loaded module.
        SignInViewModel(
            savedStateHandle = get(),
            appNavigator = get(),
            signInUseCase = get(),
            dispatcherProvider = get()
        )
    }

    viewModel {
        SignInTrackingViewModel(
            savedStateHandle = get(),
            appNavigator = get(),
            tracker = get()
        )
    }

    viewModel {
        SignInNavigationViewModel(
            appNavigator = get()
        )
    }

    viewModel {
        CheckEmailViewModel(
            savedStateHandle = get(),
            appNavigator = get()
        )
    }
}

/**
 * Every access returns the same Module object.
 */
val SignInDsl.module: Module
    get() = signInModule
