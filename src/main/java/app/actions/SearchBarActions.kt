/*
 * Adapts search bar and history list callbacks into SearchScreenViewModel intents, with each
 * public lambda delegating to a private helper that gets the constructor's view model or focus
 * manager. Picking a history item writes its query into the field, clears focus and then runs
 * onSearch, which saves a history item and sends a tracking event. With a null view model every
 * intent send is a no-op, while focus clearing still happens.
 */
package app.actions

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.feed.SearchHistoryItemData
import app.search2.SearchScreenViewModel
import app.search2.SearchScreenViewModel.SearchIntent

internal class SearchBarActions(
    viewModel: SearchScreenViewModel?,
    focusManager: FocusManager
) {
    private fun cancelSearch(viewModel: SearchScreenViewModel?) {
        viewModel?.sendViewIntent(SearchIntent.TrackSearchEvent)
    }

    private fun openSearch(viewModel: SearchScreenViewModel?) {
        viewModel?.sendViewIntent(SearchIntent.ResetFocusRequest)
    }

    // Action implementations
    private fun resetSearch(viewModel: SearchScreenViewModel?) {
        viewModel?.sendViewIntent(SearchIntent.SaveSearchHistoryItem)
        viewModel?.sendViewIntent(SearchIntent.TrackSearchEvent)
    }

    /**
     * Scrolling the list only sends the tracking event, without saving a history item.
     */
    val onListScroll = { cancelSearch(viewModel) }

    private fun changeInput(
        viewModel: SearchScreenViewModel?,
        textFieldValue: TextFieldValue
    ) {
        viewModel?.sendViewIntent(SearchIntent.SearchChange(textFieldValue))
    }


    val onQueryChange: (TextFieldValue) -> Unit = { changeInput(viewModel, it) }
    /**
     * Clearing goes through the same change intent as typing, with an empty TextFieldValue.
     */
    val onClearQuery: () -> Unit = { changeInput(viewModel, TextFieldValue()) }

    private fun commitText(
        viewModel: SearchScreenViewModel?,
        focusManager: FocusManager,
        searchBarActions: SearchBarActions,
        input: SearchHistoryItemData
    ) {
        // The cursor collapses at the end of the query: for "cafe" the TextRange is 4 to 4.
        viewModel?.sendViewIntent(
            SearchIntent.SearchChange(
                TextFieldValue(
                    input.query,
                    TextRange(input.query.length)
                )
            )
        )
        focusManager.clearFocus()
        // onSearch is declared below onResultClick, but it is only read when the click lambda
        // runs, after construction has set it, so it is not null here.
        searchBarActions.onSearch()
    }

    val onResultClick: (SearchHistoryItemData) -> Unit = {
        commitText(
            viewModel,
            focusManager,
            this,
            it
        )
    }

    private fun changeQuery(
        viewModel: SearchScreenViewModel?,
        query: SearchHistoryItemData
    ) {
        // Deletes the history entry by its id; the query text itself is not used.
        viewModel?.sendViewIntent(
            SearchIntent.DeleteSearchHistoryItem(
                query.id
            )
        )
    }

    val onResultSecondaryClick: (SearchHistoryItemData) -> Unit = { changeQuery(viewModel, it) }
    val onFocusRequested: () -> Unit = { openSearch(viewModel) }
    val onSearch: () -> Unit = { resetSearch(viewModel) }
    val onFocusCleared: () -> Unit = { clearFocusAndDismiss(focusManager, viewModel) }

    private fun clearFocusAndDismiss(
        focusManager: FocusManager,
        viewModel: SearchScreenViewModel?
    ) {
        focusManager.clearFocus()
        // Clearing focus is followed by a navigation intent to the filter screen.
        viewModel?.sendViewIntent(SearchIntent.NavigateToFilterScreen)
    }
}
