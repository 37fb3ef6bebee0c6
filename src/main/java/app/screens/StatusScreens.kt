/*
 * Builds full-screen status layouts from an icon or Lottie animation, a headline, a body and up to
 * two buttons, all rendered through ScaffoldContent.OcmVerticalScrollScreen with items centred
 * horizontally. drawIconScreen fills the scrolling column itself and places its buttons at the end
 * of that scrolled content. The other StatusScreens functions wrap their icon and body into
 * ColumnScope slots and hand off to drawLambdaScreen, which keeps the buttons in the bottom bar
 * and can swap the content for a progress indicator. The top-level functions rename the buttons as
 * continue and skip and turn a ToolbarVisibility into a NavigationIcon; no state is kept between
 * calls.
 */
package app.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.compose.support.NavigationIcon
import app.compose.support.ToolbarVisibility
import app.core.ui.FixedHeightSpacer
import app.core.ui.spaceHuge
import app.core.ui.spaceLarge
import app.core.ui.spaceXLarge
import app.format.HtmlParser.HtmlElement
import app.screens.StatusVisual.IconResource
import app.screens.StatusVisual.LottieResource
import app.ui.components.ButtonGroup
import app.ui.components.HtmlRenderer
import app.ui.components.LottieAnimations
import app.ui.components.TextComposables
import theme.body2Style

/**
 * Groups the screen builders. The private functions at its start and end have empty bodies, and
 * their references serve as default callbacks, so leaving out a link, icon or back handler makes
 * that click do nothing.
 */
object StatusScreens {
    /**
     * Common private functions
     */
    private fun ignoreText(text: String) {}

    /**
     * Renders an icon-based screen with headline, HTML body with link support and a button group
     * at the bottom of the scrollable content.
     */
    @Composable
    fun drawIconScreen(
        icon: IconResource,
        headline: AnnotatedString,
        body: List<HtmlElement>,
        modifier: Modifier = Modifier,
        onLinkClick: (String) -> Unit = ::ignoreText,
        onIconClick: () -> Unit = ::ignoreIconClick,
        primaryText: String? = null,
        primaryIcon: IconResource? = null,
        primaryAction: (() -> Unit)? = null,
        secondaryText: String? = null,
        secondaryIcon: IconResource? = null,
        secondaryAction: (() -> Unit)? = null,
        navigationIcon: NavigationIcon = NavigationIcon.Back
    ) {
        // The toolbar's navigation click is routed to onIconClick, which defaults to
        // ignoreIconClick, so with NavigationIcon.Back and no handler passed, tapping it only runs
        // that empty function.
        ScaffoldContent.OcmVerticalScrollScreen(
            modifier = modifier,
            navigationIcon = navigationIcon,
            onBack = onIconClick,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // skip it and the headline carries the meaning.
            Icon(
                painter = painterResource(id = icon.resId),
                contentDescription = null
            )
        
            // The gaps are fixed: spaceHuge between icon and headline, then spaceLarge between
            // headline and body. drawLambdaScreen repeats the same gaps, so both layouts line up
            // the same way.
            FixedHeightSpacer(height = spaceHuge)
        
            TextComposables.showSubtitleAnnotated(
                text = headline,
                modifier = Modifier.fillMaxWidth()
            )
        
            FixedHeightSpacer(height = spaceLarge)
        
            // Links inside the HTML body are reported to onLinkClick as a String. The default
            // ignoreText drops them, so links still render but tapping them has no effect unless a
            // handler is supplied.
            HtmlRenderer.showHtmlElements(
                elements = body,
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.body2Style(),
                onLinkClick = onLinkClick
            )
        
            // As the only weighted child of the column, this spacer takes the height left over
            // after the items above it, pushing the button group toward the bottom when there is
            // spare space.
            Spacer(modifier = Modifier.weight(1f))
        
            // Here the buttons are part of the scrolled content, with vertical padding of
            // spaceXLarge and none horizontally. A null action becomes an empty lambda, so that
            // button's click does nothing.
            ButtonGroup.ButtonGroupContent(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(0.dp, spaceXLarge),
                primaryText = primaryText,
                secondaryText = secondaryText,
                primaryIconResId = primaryIcon?.resId,
                secondaryIconResId = secondaryIcon?.resId,
                primaryClick = primaryAction ?: { },
                secondaryClick = secondaryAction ?: { }
            )
        }
    }

    /**
     * Renders a status screen from composable icon and body slots; the button group is placed
     * in the bottom slot and a progress indicator replaces the content while loading.
     */
    @Composable
    fun drawLambdaScreen(
        icon: @Composable ColumnScope.() -> Unit,
        headline: AnnotatedString,
        body: @Composable ColumnScope.() -> Unit,
        modifier: Modifier = Modifier,
        onBackClick: () -> Unit = ::ignoreBackClick,
        primaryText: String? = null,
        primaryIcon: IconResource? = null,
        primaryAction: (() -> Unit)? = null,
        secondaryText: String? = null,
        secondaryIcon: IconResource? = null,
        secondaryAction: (() -> Unit)? = null,
        showLoading: Boolean = false,
        navigationIcon: NavigationIcon = NavigationIcon.Back,
    ) {
        // Unlike drawIconScreen, the buttons go in bottomBar rather than the scrolled content.
        // They stay composed while showLoading swaps the content for a progress indicator, and their
        // callbacks remain active then.
        ScaffoldContent.OcmVerticalScrollScreen(
            modifier = modifier,
            navigationIcon = navigationIcon,
            onBack = onBackClick,
            horizontalAlignment = Alignment.CenterHorizontally,
            bottomBar = {
                ButtonGroup.ButtonGroupContent(
                    modifier = Modifier.fillMaxWidth(),
                    primaryText = primaryText,
                    secondaryText = secondaryText,
                    primaryIconResId = primaryIcon?.resId,
                    secondaryIconResId = secondaryIcon?.resId,
                    primaryClick = primaryAction ?: { },
                    secondaryClick = secondaryAction ?: { }
                )
            },
            content = {
                if (showLoading) CircularProgressIndicator()
                else {
                    // Invoking the slot with this hands it the ColumnScope receiver, so slot
                    // content can use column-only modifiers such as weight or align. The icon is
                    // composed only when showLoading is false.
                    icon.invoke(this)
                    FixedHeightSpacer(height = spaceHuge)
                
                    TextComposables.showSubtitleAnnotated(
                        text = headline,
                        modifier = Modifier.fillMaxWidth()
                    )
                
                    FixedHeightSpacer(height = spaceLarge)
                
                    // The body slot is composed last with the same ColumnScope receiver. Nothing
                    // follows it inside the scrolled content, because this screen's buttons live
                    // in bottomBar.
                    body.invoke(this)
                }
            }
        )
    }

    /**
     * Renders a status screen with an icon, headline and body text.
     */
    @Composable
    fun drawIconBackScreen(
        icon: IconResource,
        headline: AnnotatedString,
        body: AnnotatedString,
        onBackClick: () -> Unit,
        modifier: Modifier = Modifier,
        primaryText: String? = null,
        primaryIcon: IconResource? = null,
        primaryAction: (() -> Unit)? = null,
        secondaryText: String? = null,
        secondaryIcon: IconResource? = null,
        secondaryAction: (() -> Unit)? = null,
        showLoading: Boolean = false,
        navigationIcon: NavigationIcon = NavigationIcon.Back,
    
        ) {
        // Adapts a resource icon and annotated body text to drawLambdaScreen's slots: the icon
        // becomes a decorative Icon and the body a full-width showBodyAnnotated. Every other
        // argument, including showLoading and navigationIcon, is passed through unchanged.
        drawLambdaScreen(
            icon = {
                Icon(
                    painter = painterResource(id = icon.resId),
                    contentDescription = null
                )
            },
            headline = headline,
            body = {
                TextComposables.showBodyAnnotated(
                    text = body,
                    modifier = Modifier.fillMaxWidth()
                )
            },
            modifier = modifier,
            onBackClick = onBackClick,
            primaryText = primaryText,
            primaryIcon = primaryIcon,
            primaryAction = primaryAction,
            secondaryText = secondaryText,
            secondaryIcon = secondaryIcon,
            secondaryAction = secondaryAction,
            showLoading = showLoading,
            navigationIcon = navigationIcon
        )
    }

    /**
     * Renders a status screen with a Lottie animation, headline and a composable body.
     */
    @Composable
    fun drawLottieScreen(
        animationResId: LottieResource,
        headline: AnnotatedString,
        body: @Composable (ColumnScope.() -> Unit),
        onBackClick: () -> Unit,
        primaryText: String? = null,
        primaryIcon: IconResource? = null,
        primaryAction: (() -> Unit)? = null,
        secondaryText: String? = null,
        secondaryIcon: IconResource? = null,
        secondaryAction: (() -> Unit)? = null,
        showLoading: Boolean = false,
        navigationIcon: NavigationIcon = NavigationIcon.Back,
    ) {
        // drawLottieScreen takes no modifier, so drawLambdaScreen falls back to its default
        // Modifier. The caller's body slot is passed straight through; only the icon slot is
        // wrapped, to play the animation from animationResId.resId.
        drawLambdaScreen(
            icon = {
                LottieAnimations.renderDefault(animationResId.resId)
            },
            headline = headline,
            body = body,
            onBackClick = onBackClick,
            primaryText = primaryText,
            primaryIcon = primaryIcon,
            primaryAction = primaryAction,
            secondaryText = secondaryText,
            secondaryIcon = secondaryIcon,
            secondaryAction = secondaryAction,
            showLoading = showLoading,
            navigationIcon = navigationIcon
        )
    }

    /**
     * Renders a status screen with a Lottie animation, headline and body text.
     */
    @Composable
    fun drawLottieBackScreen(
        animationResId: LottieResource,
        headline: AnnotatedString,
        body: AnnotatedString,
        onBackClick: () -> Unit,
        modifier: Modifier = Modifier,
        primaryText: String? = null,
        primaryIcon: IconResource? = null,
        primaryAction: (() -> Unit)? = null,
        secondaryText: String? = null,
        secondaryIcon: IconResource? = null,
        secondaryAction: (() -> Unit)? = null,
        showLoading: Boolean = false,
        navigationIcon: NavigationIcon = NavigationIcon.Back,
    ) {
        // Same shape as drawIconBackScreen, with the icon swapped for the default Lottie
        // animation. It matches drawLottieScreen except that the body is annotated text and a
        // modifier is accepted.
        drawLambdaScreen(
            icon = {
                LottieAnimations.renderDefault(animationResId.resId)
            },
            headline = headline,
            body = {
                TextComposables.showBodyAnnotated(
                    text = body,
                    modifier = Modifier.fillMaxWidth()
                )
            },
            modifier = modifier,
            onBackClick = onBackClick,
            primaryText = primaryText,
            primaryIcon = primaryIcon,
            primaryAction = primaryAction,
            secondaryText = secondaryText,
            secondaryIcon = secondaryIcon,
            secondaryAction = secondaryAction,
            showLoading = showLoading,
            navigationIcon = navigationIcon
        )
    }

    /**
     * Default for drawIconScreen's onIconClick. Its reference keeps the parameter non-null while
     * ignoring the click.
     */
    private fun ignoreIconClick() {}

    /**
     * Default for drawLambdaScreen's onBackClick. The wrapper screens in this object require
     * onBackClick, so only direct callers of drawLambdaScreen get this no-op.
     */
    private fun ignoreBackClick() {}
}

/** The icon a status screen shows above its headline. */
object StatusIcon {
    /**
     * Only wraps the given resource id in an IconResource. The id is not checked here, so an id
     * that does not exist fails only when painterResource later loads it.
     */
    fun NavigationIcon(resId: Int): IconResource = IconResource(resId)
}

/**
 * Hidden maps to NavigationIcon.Hidden, and every other visibility, including the default Visible,
 * maps to NavigationIcon.Back. For example, showIconScreen called without toolbarVisibility shows
 * the back icon. Both top-level wrappers use this mapping, and neither passes button icons, so the
 * button icon ids they give are always null.
 */
private fun ToolbarVisibility.navigationIcon(): NavigationIcon =
    if (this == ToolbarVisibility.Hidden) NavigationIcon.Hidden else NavigationIcon.Back

/** [StatusScreens.drawIconScreen] with its buttons named continue and skip. */
@Composable
fun showIconScreen(
    text: List<HtmlElement>,
    icon: IconResource,
    title: AnnotatedString,
    modifier: Modifier = Modifier,
    continueLabel: String? = null,
    skipLabel: String? = null,
    toolbarVisibility: ToolbarVisibility = ToolbarVisibility.Visible,
    onDismiss: () -> Unit = {},
    onLinkClick: (String) -> Unit = {},
    onContinue: (() -> Unit)? = null,
    onSkip: (() -> Unit)? = null,
) = StatusScreens.drawIconScreen(
    icon = icon,
    headline = title,
    body = text,
    modifier = modifier,
    onLinkClick = onLinkClick,
    onIconClick = onDismiss,
    primaryText = continueLabel,
    primaryAction = onContinue,
    secondaryText = skipLabel,
    secondaryAction = onSkip,
    navigationIcon = toolbarVisibility.navigationIcon(),
)

/** [StatusScreens.drawLambdaScreen] with its buttons named continue and skip. */
@Composable
fun showLottieBackScreen(
    title: AnnotatedString,
    icon: @Composable ColumnScope.() -> Unit,
    text: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    continueLabel: String? = null,
    skipLabel: String? = null,
    waiting: Boolean = false,
    toolbarVisibility: ToolbarVisibility = ToolbarVisibility.Visible,
    onDismiss: () -> Unit = {},
    onContinue: (() -> Unit)? = null,
    onSkip: (() -> Unit)? = null,
) = StatusScreens.drawLambdaScreen(
    icon = icon,
    headline = title,
    body = text,
    modifier = modifier,
    onBackClick = onDismiss,
    primaryText = continueLabel,
    primaryAction = onContinue,
    secondaryText = skipLabel,
    secondaryAction = onSkip,
    showLoading = waiting,
    navigationIcon = toolbarVisibility.navigationIcon(),
)
