package app.actions

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.feed.SearchTextInput
import app.search2.SearchScreenViewModel
import app.search2.SearchScreenViewModel.SearchIntent

/**
 * With a null viewModel every action skips its sends. Only the FocusManager calls still run.
 */
class SearchBarActions(
    viewModel: SearchScreenViewModel?,
    focusManager: FocusManager
) {
    private fun cancelSearch(viewModel: SearchScreenViewModel?) {
        viewModel?.send(SearchIntent.TrackSearchEventIntent)
    }

    private fun openSearch(viewModel: SearchScreenViewModel?) {
        viewModel?.send(SearchIntent.ResetFocusRequestIntent)
    }

    // Action implementations
    private fun resetSearch(viewModel: SearchScreenViewModel?) {
        viewModel?.send(SearchIntent.SaveSearchHistoryItemIntent)
        viewModel?.send(SearchIntent.TrackSearchEventIntent)
    }

    val onCancel = { cancelSearch(viewModel) }

    private fun changeInput(
        viewModel: SearchScreenViewModel?,
        textFieldValue: TextFieldValue
    ) {
        viewModel?.send(SearchIntent.SearchChangeIntent(textFieldValue))
    }


    val onInputChange: (TextFieldValue) -> Unit = { changeInput(viewModel, it) }

    private fun commitText(
        viewModel: SearchScreenViewModel?,
        focusManager: FocusManager,
        searchBarActions: SearchBarActions,
        input: SearchTextInput
    ) {
        // The cursor is collapsed at the end of the committed text. For "cafe", TextRange(4) puts
        // the caret after the last character with nothing selected.
        viewModel?.send(
            SearchIntent.SearchChangeIntent(
                TextFieldValue(
                    input.text,
                    TextRange(input.text.length)
                )
            )
        )
        focusManager.clearFocus()
        // This runs after the new text is sent, so SaveSearchHistoryItemIntent and
        // TrackSearchEventIntent follow the SearchChangeIntent.
        searchBarActions.onReset()
    }

    /**
     * onReset is declared further down, but this lambda reads it only when invoked after
     * construction, when it is already initialized.
     */
    val onTextCommit: (SearchTextInput) -> Unit = {
        commitText(
            viewModel,
            focusManager,
            this,
            it
        )
    }

    private fun changeQuery(
        viewModel: SearchScreenViewModel?,
        query: SearchTextInput
    ) {
        viewModel?.send(
            SearchIntent.DeleteSearchHistoryItemIntent(
                query.id
            )
        )
    }

    val onQueryTextChange: (SearchTextInput) -> Unit = { changeQuery(viewModel, it) }
    val onOpenSearch: () -> Unit = { openSearch(viewModel) }
    val onReset: () -> Unit = { resetSearch(viewModel) }
    val onFocusCleared: () -> Unit = { clearFocusAndDismiss(focusManager, viewModel) }

    private fun clearFocusAndDismiss(
        focusManager: FocusManager,
        viewModel: SearchScreenViewModel?
    ) {
        // Focus is cleared before the navigation intent is sent.
        focusManager.clearFocus()
        viewModel?.send(SearchIntent.NavigateToFilterScreenIntent)
    }
}
