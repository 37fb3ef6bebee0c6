/*
 * Exposes confirm and cancel callbacks that send fixed navigation intents to the view model.
 * Confirm goes to the deals search screen and cancel goes to the deals filter screen.
 */
package app.deals.list

/**
 * Dialog actions helper.
 */
internal class PassDialogActions(viewModel: DealsScreenViewModel) {

    private fun confirmClick(viewModel: DealsScreenViewModel) {
        viewModel.handleIntent(DealsScreenViewModel.DealsScreenIntent.NavigateToDealsSearchScreen)
    }

    private fun cancelClick(viewModel: DealsScreenViewModel) {
        viewModel.handleIntent(DealsScreenViewModel.DealsScreenIntent.NavigateToDealsFilterScreen)
    }

    val onConfirmClick: () -> Unit = { confirmClick(viewModel) }
    val onCancelClick: () -> Unit = { cancelClick(viewModel) }
}
