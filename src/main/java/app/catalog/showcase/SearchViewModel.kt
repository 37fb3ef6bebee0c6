/*
 * Holds the search screen's ViewState and handles its intents. Text changes are copied into the
 * state, a category tap opens the detail screen for that category's label, and back goes to
 * AppNavigator.
 */
package app.catalog.showcase

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.SavedStateHandle
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator

class SearchViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator
) : StateViewModel<SearchViewModel.ViewState, SearchViewModel.SearchIntent>() {

    /**
     * Starts with LoadState.Initial and an empty TextFieldValue.
     */
    override fun createInitialState(): ViewState = ViewState()

    fun onIntent(intent: SearchIntent) {
        // The when covers every SearchIntent subclass, so adding a new intent needs a new branch
        // here.
        when (intent) {
            is SearchIntent.SearchFieldValueChanged ->{
                // Swaps in the whole TextFieldValue, selection included, and keeps the load state
                // as it was.
                updateState { it.copy(searchFieldValue = intent.value) }
            }

            is SearchIntent.ShowDetail -> {
                // Only the category's label string is passed on, so the detail screen receives
                // that label and not the category itself.
                navigator.components.navigateToComponentsDetailScreen(intent.type.label, onlyIfResumed = true)
            }

            SearchIntent.NavigateBack -> {
                navigator.navigateBack(true)
            }
        }
    }

    sealed class SearchIntent {

        data class ShowDetail(
            val type: ComponentCategory
        ): SearchIntent()

        data object NavigateBack: SearchIntent()

        data class SearchFieldValueChanged(
            val value: TextFieldValue
        ): SearchIntent()

    }

    /**
     * Text, selection and composition live together in searchFieldValue.
     */
    data class ViewState(
        val state: LoadState = LoadState.Initial,
        val searchFieldValue: TextFieldValue = TextFieldValue()
    )
}
