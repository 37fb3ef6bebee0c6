/*
 * Renders the club header and picks one of three bodies: an error fallback, a signed-in level
 * status, or sign-in prompts for anonymous users. ClubHeader works out the background color and
 * logo tint from the user level. It then hands a content lambda to the shared header component,
 * and the private column-scoped helpers fill that lambda. Callbacks pass down unchanged.
 * previousPoints and onPreviousPointsChange go on to Status as pointsStart and onLevelAnimated.
 */
package app.club2

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.account.UserLevel
import app.core.ui.DrawableIds
import app.core.ui.StringIds
import app.core.ui.FixedHeightSpacer as VerticalSpacer
import app.core.ui.spaceHuge
import app.core.ui.spaceSmall
import app.development.R
import app.ui.components.ButtonComposables
import app.ui.components.FallbackContent
import com.airbnb.lottie.LottieComposition
import theme.body2Style

/**
 * Holds no state of its own: previousPoints with its change callback, and the progress lambda, all
 * belong to the caller.
 */
@Composable
fun ClubHeader(
    data: ClubHeaderData,
    previousPoints: Int,
    modifier: Modifier = Modifier,
    glow: LottieComposition? = null,
    progress: () -> Float = { 0f },
    onPreviousPointsChange: (Int) -> Unit = {},
    onSignIn: () -> Unit = {},
    onRegister: () -> Unit = {},
    onAction: () -> Unit = {}
) {
    // The level color arrives as a color string and is parsed only when it changes
    val levelColor = data.userLevel?.levelColor
    // Keyed on the color string itself, so a new UserLevel with the same color keeps the parsed
    // Color. A null level or color gives a null background. parseColor throws
    // IllegalArgumentException for a string it cannot read; for example "#1A2B3C" parses but
    // "blueish" does not.
    val background = remember(levelColor) {
        data.userLevel?.levelColor?.let { Color(AndroidColor.parseColor(it)) }
    }
    // White only when signed in, matching the white status content. Otherwise null is passed on as
    // the logo tint.
    val contentColor = remember(data.userLevel) {
        if (data.userLevel != null) Color.White else null
    }
    app.ui.components.ClubHeader.showHeader(
        backgroundColor = background,
        modifier = modifier,
        logoTint = contentColor,
        scrollOffset = progress,
    ) {
        // Branch order matters: an error wins even when a user level is present, and the anonymous
        // view shows only when neither holds.
        when {
            data.isError -> Fallback(
                modifier = Modifier.fillMaxWidth(),
                onAction = onAction
            )
            data.userLevel != null -> SignedInUser(
                userLevel = data.userLevel,
                previousPoints = previousPoints,
                onPreviousPointsChange = onPreviousPointsChange,
                modifier = Modifier.fillMaxWidth(),
                onAction = onRegister
            )
            else -> AnonymousUser(
                onSignIn = onSignIn,
                onRegister = onRegister
            )
        }
    }
}
/**
 * Being a ColumnScope extension, it runs only inside the header's content lambda, and there it
 * stacks the title, sign-in button and card vertically.
 */
@Composable
private fun ColumnScope.AnonymousUser(
    onSignIn: () -> Unit = {},
    onRegister: () -> Unit = {}
) {
    Text(
        text = stringResource(R.string.club_anonymous_title),
        style = MaterialTheme.typography.body2Style()
    )
    VerticalSpacer(spaceSmall)
    ButtonComposables.defaultButton(
        text = stringResource(R.string.club_sign_in),
        modifier = Modifier.fillMaxWidth(),
        onClick = onSignIn
    )
    VerticalSpacer(spaceHuge)
    PelteNorCard(
        modifier = Modifier.fillMaxWidth(),
        onAction = onRegister
    )
}
@Composable
private fun ColumnScope.SignedInUser(
    userLevel: UserLevel,
    previousPoints: Int,
    onPreviousPointsChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
    onAction: () -> Unit = {}
) {
    // Status sits on the level-color background, so its content color is forced to white to match
    // the logo tint chosen above.
    CompositionLocalProvider(LocalContentColor provides Color.White) {
        app.ui.components.ClubHeader.Status(
            userLevel = userLevel,
            modifier = modifier,
            pointsStart = previousPoints,
            onLevelAnimated = onPreviousPointsChange
        )
    }
    VerticalSpacer(spaceHuge)
    PelteNorCard(
        modifier = Modifier.fillMaxWidth(),
        onAction = onAction
    )
}
/**
 * Reuses the fallback layout with its own strings and icon. Both the signed-in and the anonymous
 * body end with this card.
 */
@Composable
private fun ColumnScope.PelteNorCard(
    modifier: Modifier = Modifier,
    onAction: () -> Unit = {}
) {
    FallbackContent.showFallback(
        headline = stringResource(StringIds.pelteNorTitle),
        body = stringResource(StringIds.pelteNorSubtitle),
        modifier = modifier,
        icon = painterResource(DrawableIds.pelteNorIcon),
        actionButtonText = stringResource(StringIds.pelteNorAction),
        onAction = onAction
    )
}
/**
 * Same layout as the card above but with error texts and icon; its action is the caller's
 * onAction.
 */
@Composable
private fun ColumnScope.Fallback(
    modifier: Modifier = Modifier,
    onAction: () -> Unit = {}
) {
    FallbackContent.showFallback(
        headline = stringResource(StringIds.fallbackTitle),
        body = stringResource(StringIds.fallbackSubtitle),
        modifier = modifier,
        icon = painterResource(DrawableIds.fallbackIcon),
        actionButtonText = stringResource(StringIds.fallbackAction),
        onAction = onAction
    )
}
