/*
 * Declares Koin view model factories for the six view models imported from signin and exposes them
 * through an extension property on SignInDsl. A factory runs only when a screen asks for its view
 * model, and every constructor argument comes from a get() lookup by type in the loaded Koin
 * graph.
 */
package app.di2

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import signin.CheckEmailViewModel
import signin.CommitMagicTokenViewModel
import signin.SignInErrorViewModel
import signin.SignInDsl
import signin.LoginSuccessViewModel
import signin.RequestLoginLinkViewModel
import signin.SignInLoadingScreenViewModel

// Built once and handed out by the extension property below
private val signInModule = module {
    viewModel {
        CommitMagicTokenViewModel(
            savedStateHandle = get(),
            navigator = get(),
            commitMagicTokenUseCase = get(),
            dispatchers = get()
        )
    }

    // The SavedStateHandle that get() returns inside a viewModel definition is the one Koin takes
    // from the requesting screen, so each of these view models reads that screen's own saved
    // state.
    viewModel {
        SignInErrorViewModel(
            savedStateHandle = get(),
            navigator = get(),
            currentUserUseCase = get(),
            tracker = get(),
            dispatchers = get()
        )
    }

    viewModel {
        SignInLoadingScreenViewModel(
            savedStateHandle = get(),
            navigator = get(),
            signInUseCase = get(),
            dispatchers = get()
        )
    }

    viewModel {
        RequestLoginLinkViewModel(
            savedStateHandle = get(),
            navigator = get(),
            tracker = get()
        )
    }

    // Only a navigator is passed here, so a missing tracker, use case or dispatchers definition
    // cannot stop this one from being created.
    viewModel {
        LoginSuccessViewModel(
            navigator = get()
        )
    }

    viewModel {
        CheckEmailViewModel(
            savedStateHandle = get(),
            navigator = get()
        )
    }
}

val SignInDsl.module: Module
    get() = signInModule
