/*
 * Exposes one ScreenState as flat read-only properties and turns string events into ScreenAction
 * calls on the view model. Each property is read once, when the holder is built, so a new holder
 * is needed to show a newer state.
 */
package app.catalog.showcase

internal class ScreenStateHolder(viewModel: ScreenViewModel, viewState: ScreenState) {
    val title = viewState.enabledTextFieldValue
    val subtitle = viewState.errorTextFieldValue
    /**
     * A null dateTextFieldValue becomes "", so description is never null.
     */
    val description = viewState.dateTextFieldValue ?: ""
    val imageUrl = viewState.leadingIconTextFieldValue
    val label = viewState.leadingIconErrorTextFieldValue
    val actionText = viewState.trailingIconTextFieldValue
    val footer = viewState.trailingIconErrorTextFieldValue

    // Not filled from the view state; these stay null.
    val hint: String? = null
    val error: String? = null
    val warning: String? = null
    val note: String? = null

    /**
     * Each call wraps the string in a new action and passes it to handleIntent unchanged, empty
     * strings included.
     */
    val onSearchChanged = { value: String -> viewModel.handleIntent(ScreenAction.SearchChangedAction(value)) }
    val onSubmit = { value: String -> viewModel.handleIntent(ScreenAction.SubmitAction(value)) }
    val onSelect = { value: String -> viewModel.handleIntent(ScreenAction.SelectAction(value)) }
    val onCancel = { value: String -> viewModel.handleIntent(ScreenAction.CancelAction(value)) }
    val onDismiss = { value: String -> viewModel.handleIntent(ScreenAction.DismissAction(value)) }
    val onRetry = { value: String -> viewModel.handleIntent(ScreenAction.RetryAction(value)) }
    val onTextInput = { value: String -> viewModel.handleIntent(ScreenAction.TextInputAction(value)) }
    /**
     * Takes no argument and sends the shared CloseAction object.
     */
    val onClose = { viewModel.handleIntent(ScreenAction.CloseAction) }
}
