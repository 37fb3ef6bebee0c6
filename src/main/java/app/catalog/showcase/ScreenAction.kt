package app.catalog.showcase

import app.catalog.showcase.ComponentsDetailViewModel.ViewIntent

internal typealias ScreenViewModel = ComponentsDetailViewModel
internal typealias ScreenState = ComponentsDetailViewModel.ViewState

/**
 * The text-field intents of [ComponentsDetailViewModel] under the names ScreenStateHolder gives
 * them, in the order of the holder's fields (title = enabled field, ..., footer = trailing icon
 * error field); closing validates the date field.
 */
internal object ScreenAction {
    fun SearchChangedAction(value: String) = ViewIntent.UpdateEnabledTextField(value)
    fun SubmitAction(value: String) = ViewIntent.UpdateErrorTextField(value)
    fun SelectAction(value: String) = ViewIntent.UpdateDateTextField(value)
    fun CancelAction(value: String) = ViewIntent.UpdateLeadingIconTextField(value)
    fun DismissAction(value: String) = ViewIntent.UpdateLeadingIconErrorTextField(value)
    fun RetryAction(value: String) = ViewIntent.UpdateTrailingIconTextField(value)
    fun TextInputAction(value: String) = ViewIntent.UpdateTrailingIconErrorTextField(value)
    val CloseAction = ViewIntent.ValidateCode
}
