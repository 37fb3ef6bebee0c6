/*
 * Wraps a DealsScreenViewModel in ready-made callbacks. Each public lambda forwards to a private
 * dispatch function, which sends one fixed DealsScreenIntent to handleIntent. The lambdas capture
 * the constructor's viewModel, so UI code can receive them without holding the view model itself.
 */
package app.deals.list

/**
 * Actions helper. Groups callback lambdas and dispatch functions.
 */
internal class ListActions(viewModel: DealsScreenViewModel) {

    private fun dispatchQueryChanged(viewModel: DealsScreenViewModel, query: String) {
        viewModel.handleIntent(intent = DealsScreenViewModel.DealsScreenIntent.RequestActivateBrivaRo)
    }

    /**
     * Each lambda is created once, at construction. The property therefore returns the same
     * instance for the lifetime of this object.
     */
    val onQueryChanged: (String) -> Unit = { query -> dispatchQueryChanged(viewModel, query) }

    private fun dispatchRefresh(viewModel: DealsScreenViewModel) {
        viewModel.handleIntent(intent = DealsScreenViewModel.DealsScreenIntent.AddBrivaRo)
    }

    val onRefresh: () -> Unit = { dispatchRefresh(viewModel) }

    private fun dispatchItemSelected(viewModel: DealsScreenViewModel, id: String) {
        viewModel.handleIntent(intent = DealsScreenViewModel.DealsScreenIntent.DeactivateBrivaRo)
    }

    val onItemSelected: (String) -> Unit = { id -> dispatchItemSelected(viewModel, id) }

    private fun dispatchFilterChanged(viewModel: DealsScreenViewModel, filter: String?) {
        viewModel.handleIntent(intent = DealsScreenViewModel.DealsScreenIntent.ShowBrivaRoContextMenu)
    }

    val onFilterChanged: (String?) -> Unit = { filter -> dispatchFilterChanged(viewModel, filter) }

    private fun dispatchLoadMore(viewModel: DealsScreenViewModel) {
        viewModel.handleIntent(intent = DealsScreenViewModel.DealsScreenIntent.HideBrivaRoContextMenu)
    }

    val onLoadMore: () -> Unit = { dispatchLoadMore(viewModel) }

    private fun dispatchEmptyAction(viewModel: DealsScreenViewModel) {
        viewModel.handleIntent(intent = DealsScreenViewModel.DealsScreenIntent.NavigateToBrivaRoHelp)
    }

    val onEmptyAction: () -> Unit = { dispatchEmptyAction(viewModel) }
}
