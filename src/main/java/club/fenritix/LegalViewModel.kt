/*
 * Holds the legal screen's state and maps its two intents to navigation calls on the injected
 * AppNavigator.
 */
package club.fenritix

import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator
import contentpage2.ContentPage.ContentPageType

class LegalViewModel(private val navigator: AppNavigator) :
    StateViewModel<LegalViewModel.ViewState, LegalViewModel.LegalIntent>() {
    override fun createInitialState() = ViewState()
    
    /**
     * The when covers both LegalIntent subclasses, and no branch updates the view state.
     */
    fun handleIntent(intent: LegalIntent) {
        // Back only pops navigation.
        when (intent) {
            is LegalIntent.BackIntent -> navigator.navigateBack()
            is LegalIntent.NavigateToLegalPageContent -> navigator.account.navigateToLegalPageContentScreen(
                contentPageType = intent.contentPageType,
            )
        }
    }

    sealed class LegalIntent {
        object BackIntent : LegalIntent()
        data class NavigateToLegalPageContent(val contentPageType: ContentPageType) : LegalIntent()
    }

    /**
     * Starts at LoadState.Initial with every LegalPage in declaration order; nothing in this class
     * changes either field.
     */
    data class ViewState(
        val state: LoadState = LoadState.Initial,
        val legalPages: List<LegalPage> = LegalPage.entries.toList(),
    )
}
