/*
 * Holds preview content for the development screen: a padded header text and a spacer, both as
 * lazy-list item lambdas, plus a lambda that renders DevelopmentScreenContent in a fixed Success
 * state with four sample user traits, so the screen can be drawn without a live view model.
 */
package app.development

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.core.ui.LoadState
import app.core.ui.spaceLarge
import app.core.ui.spaceXLarge
import app.ui.components.ClubSpacer
import app.ui.components.TextComposables

object ScreenPreviews {

    /**
     * The LazyItemScope receiver means this can only be passed as lazy list item content; padding
     * comes from the shared large and x-large spacing tokens.
     */
    val titleContent: @Composable LazyItemScope.() -> Unit = {
        TextComposables.showBodyText(
            stringResource(R.string.development_header),
            modifier = Modifier.padding(horizontal = spaceLarge, vertical = spaceXLarge)
        )
    }

    val spacerContent: @Composable LazyItemScope.() -> Unit = {
        ClubSpacer()
    }

    val resultsContent: @Composable () -> Unit = {
        DevelopmentScreenContent(
            viewState = DevelopmentScreenViewModel.ViewState(
                state = LoadState.Success,
                userTraits = listOf(
                    DevelopmentScreenViewModel.UserTrait.SignInState("Anonymous"),
                    DevelopmentScreenViewModel.UserTrait.CustomerId("123456789"),
                    DevelopmentScreenViewModel.UserTrait.LoyaltyAccountId("abc123abc123"),
                    DevelopmentScreenViewModel.UserTrait.CardId("ABCDEF"),
                ),
            )
        )
    }
}
