/*
 * Shows a searchable catalog screen of UI components, wired to SearchViewModel. SearchScreen gets
 * the view model from Koin, reads its ViewState and turns each UI callback into a SearchIntent.
 * SearchContent draws the view without holding state of its own: a titled lazy column with a
 * search field in its sub-header and one clickable row per ComponentCategory entry. Text typed
 * into the field goes to the view model as an intent and comes back through
 * viewState.searchFieldValue.
 */
package app.catalog.showcase

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import app.compose.support.rememberViewModelState
import app.core.ui.DrawableIds
import app.core.ui.StringIds
import app.core.ui.spaceLarge
import app.core.ui.spaceTiny
import app.screens.PullRefreshScreen
import app.ui.components.ClubSpacer
import app.ui.components.OcmBadge
import app.ui.components.ListComponents
import org.koin.androidx.compose.koinViewModel

@Composable
fun SearchScreen(viewModel: SearchViewModel = koinViewModel()) {
    // The field's text is read from this state, so the search field shows only what the view model
    // has stored.
    val viewState by rememberViewModelState(viewModel)

    // Each lambda wraps the value it receives in the matching SearchIntent, so all user actions
    // reach the view model through its onIntent method.
    SearchContent(
        viewState = viewState,
        onNavigateBack = {
            viewModel.onIntent(SearchViewModel.SearchIntent.NavigateBack)
        },
        onItemClick = {
            viewModel.onIntent(SearchViewModel.SearchIntent.ShowDetail(it))
        },
        onSearchChanged = {
            viewModel.onIntent(SearchViewModel.SearchIntent.SearchFieldValueChanged(it))
        }
    )
}

/**
 * The default no-op callbacks let this composable render with only a ViewState.
 */
@Composable
private fun SearchContent(
    viewState: SearchViewModel.ViewState,
    onNavigateBack: () -> Unit = {},
    onItemClick: (ComponentCategory) -> Unit = {}, //nav to detail
    onSearchChanged: (TextFieldValue) -> Unit = {} //viewModel on intent set text
) {
    // The sub-header holds the padded search field. The content lists every ComponentCategory
    // entry in declaration order, with a spacer after each row.
    PullRefreshScreen.LazyColumnScreen(
        title = "OCM UI Components",
        onBack = onNavigateBack,
        actions = { _ -> },
        subHeader = { _ ->

            Box(modifier = Modifier.padding(
                start = spaceLarge,
                end = spaceLarge,
                top = spaceTiny,
                bottom = spaceLarge)) {

                // The field's value comes from the state and its changes go to onSearchChanged, so
                // each keystroke makes a round trip through the view model. The badge shows the
                // fixed text "1".
                OcmBadge.renderBadge(
                    iconRes = DrawableIds.searchLeadingIcon,
                    badgeIconRes = DrawableIds.searchTrailingIcon,
                    badgeTitleRes = StringIds.searchPlaceholder,
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = "Search",
                    value = viewState.searchFieldValue,
                    onValueChange = onSearchChanged,
                    showLeadingBadge = true,
                    badgeText = "1"
                )

            }

        },
        content = {

            val components = ComponentCategory.entries.toTypedArray()

            items(
                items = components,
                itemContent = { item ->

                    ListComponents.textRow(
                        text = item.label,
                        data = { item },
                        leadingIcon = {},
                        onClick = { onItemClick(item) }
                    )

                    ClubSpacer()

                }
            )

        }
    )
}
