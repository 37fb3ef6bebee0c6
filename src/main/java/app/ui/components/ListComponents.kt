/*
 * Reusable Compose list rows and cards, built in layers. Most row builders (leftRightRow, textRow,
 * titledSection and titledRow) end in the private clickableBox. It adds the shared padding and,
 * when enabled, a click that calls the data lambda at click time and hands its result to onClick.
 * Wrappers narrow their inputs step by step: sizedText turns drawable ids into icons for textRow,
 * titledCard wraps a plain title for optionRow, and optionRow turns ImageVector suppliers into
 * slots for titledSection. articleCard and sliderSection stand apart: one reads the shared
 * transition scope from a composition local, the other wraps content in a swipe-to-dismiss box.
 */
package app.ui.components

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddPhotoAlternate
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.core.ui.spaceSmall
import app.navigation.locals.SharedTransitionLocals

object ListComponents {
    /**
     * Gap kept at the end of the left text in leftRightRow so it does not run into the
     * right-aligned value.
     */
    val spacing: Dp = 24.dp

    /**
     * Label/value row in which the left text has weight 2 and the right text weight 1. After the
     * optional content is measured, two thirds of the remaining width go to the left text (its
     * spacing padding included) and one third to the right. For example, 300 dp left over gives
     * 200 dp and 100 dp. textColor applies only to the right text.
     */
    @Composable
    fun leftRightRow(
        leftAlignedText: String,
        rightAlignedText: String,
        data: () -> Any,
        modifier: Modifier = Modifier,
        textColor: Color = LocalContentColor.current,
        enabled: Boolean = true,
        content: (@Composable () -> Unit)? = null,
        onClick: (Any) -> Unit = {}
    ) {
        clickableBox(data, onClick, modifier, enabled) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The optional content has no weight, so the Row measures it first and the two
                // weighted texts share whatever width it leaves.
                content?.invoke()
                Text(
                    leftAlignedText,
                    style = MaterialTheme.typography.bodyLarge,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(2f)
                        .padding(end = spacing)
                )
                Text(
                    rightAlignedText,
                    style = MaterialTheme.typography.labelLarge,
                    color = textColor,
                    textAlign = TextAlign.End,
                    modifier = Modifier.fillMaxWidth().weight(1f)
                )
            }
        }
    }

    /**
     * Card that hands item itself, not a data lambda, to onClick. Here enabled does not switch
     * clicks off: the card is clickable either way, and enabled only decides whether body is
     * shown. The clickable sits before the caller's modifier in the chain, so padding the caller
     * adds lies inside the touch area.
     */
    @OptIn(ExperimentalSharedTransitionApi::class)
    @Composable
    fun <T> articleCard(
        item: T,
        id: String,
        title: String,
        date: String,
        body: String,
        modifier: Modifier = Modifier,
        imageUrl: String? = null,
        enabled: Boolean = false,
        onClick: (T) -> Unit = {}
    ) {
        // skipToLookaheadSize is an extension on this scope, which is why the layout below runs
        // inside with(sharedTransitionScope).
        val sharedTransitionScope = SharedTransitionLocals.localSharedTransitionScope.current

        ContentContainer.ContentSimple(
            Modifier
                .clickable(role = Role.Button, onClick = { onClick(item) })
                .then(modifier)
        ) {
            with(sharedTransitionScope) {
                // skipToLookaheadSize makes the row and each text measure at their lookahead size
                // during a shared transition, so text lays out at its target size rather than
                // reflowing every frame.
                Row(
                    modifier = Modifier
                        .skipToLookaheadSize()
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(spaceMedium)
                ) {
                    // Weight 1f gives the text column all the width left after the optional 96 dp
                    // box and the medium gap.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.spacedBy(spaceSmall),
                    ) {
                        Text(
                            text = title,
                            style = MaterialTheme.typography.headlineMedium,
                            modifier = Modifier
                                .skipToLookaheadSize()
                                .fillMaxWidth(),
                        )
                        Text(
                            text = date,
                            style = MaterialTheme.typography.labelLarge,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            modifier = Modifier
                                .skipToLookaheadSize()
                                .fillMaxWidth(),
                        )
                        // The body appears only when enabled is true; with the default false, only
                        // the title and date are shown.
                        if (enabled) {
                            Text(
                                text = body,
                                style = MaterialTheme.typography.bodyMedium,
                                modifier = Modifier
                                    .skipToLookaheadSize()
                                    .fillMaxWidth(),
                            )
                        }
                    }
                    // The 96 dp square box is added at the end of the row only when imageUrl is
                    // non-null.
                    if (imageUrl != null) {
                        Box(
                            modifier = Modifier.size(96.dp),
                        ) {
                            Image(
                                modifier = Modifier.fillMaxSize(),
                                imageVector = Icons.Default.AddPhotoAlternate,
                                contentDescription = null
                            )
                        }
                    }
                }
            }
        }
    }

    // Padded box that hands the row's data to onClick; without enabled it is not clickable.
    @Composable
    private fun clickableBox(
        data: () -> Any,
        onClick: (Any) -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        content: @Composable () -> Unit = {}
    ) {
        // data() is called inside the lambda, so its value is read when the click happens, not
        // when the row is composed. clickModifier is built on every composition but attached only
        // when enabled.
        val clickModifier = Modifier.clickable(onClick = { onClick(data()) })
        // Modifier order is caller's modifier, then the click, then padding, so the padded space
        // around content is part of the touch area.
        Box(
            modifier = (if (enabled) modifier.then(clickModifier) else modifier)
                .padding(horizontal = spaceLarge, vertical = spaceMedium),
        ) {
            content()
        }
    }

    // Padded box whose click hands what onClick returns to onValueChange; without enabled it is
    // not clickable.
    @Composable
    fun <T> clickableBoxEntry(
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        onClick: () -> T,
        onValueChange: (T) -> Unit,
        content: @Composable () -> Unit = {}
    ) {
        // Same modifier order as clickableBox. Here onClick produces a value instead of receiving
        // one, for example a lambda returning !current so that onValueChange gets the toggled
        // value.
        Box(
            modifier = (if (enabled) modifier.clickable(onClick = { onValueChange(onClick()) }) else modifier)
                .padding(horizontal = spaceLarge, vertical = spaceMedium),
        ) {
            content()
        }
    }

    @Composable
    fun textRow(
        text: String,
        data: () -> Any,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        leadingIcon: @Composable () -> Unit = {},
        trailingIcon: @Composable () -> Unit = {},
        maxLines: Int = 1,
        onClick: (Any) -> Unit = {}
    ) {
        // Icons inside the row may be smaller than the minimum touch target.
        CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
            clickableBox(data, onClick, modifier, enabled) {
                // The text's weight 1f makes it take whatever width the two icon slots leave,
                // which pushes trailingIcon to the far end. Text longer than maxLines lines is cut
                // with an ellipsis.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(spaceMedium)
                ) {
                    leadingIcon()
                    Text(
                        text,
                        style = MaterialTheme.typography.bodyLarge,
                        maxLines = maxLines,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.weight(1f)
                    )
                    trailingIcon()
                }
            }
        }
    }

    /**
     * Thin wrapper that takes drawable resource ids. A null id leaves its slot empty. The trailing
     * icon becomes an IconButton whose onTrailingIconClick is separate from the row's onClick.
     * Because textRow clears the minimum interactive size, the button is not padded out to the
     * usual touch target.
     */
    @Composable
    fun sizedText(
        text: String,
        data: () -> Any,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        leadingIcon: Int? = null,
        trailingIcon: Int? = null,
        maxLines: Int = 1,
        onTrailingIconClick: () -> Unit = {},
        onClick: (Any) -> Unit = {}
    ) {
        textRow(
            text,
            data,
            modifier,
            enabled,
            leadingIcon = {
                if (leadingIcon != null) {
                    Icon(painterResource(leadingIcon), contentDescription = null)
                }
            },
            trailingIcon = {
                if (trailingIcon != null) {
                    IconButton(onClick = onTrailingIconClick) {
                        Icon(painterResource(trailingIcon), contentDescription = null)
                    }
                }
            },
            maxLines = maxLines,
            onClick = onClick
        )
    }

    /**
     * Wraps content so it can only be swiped from end to start. The default state's
     * positionalThreshold of it / 3f means a swipe must pass a third of the total distance to
     * count as dismissed; a 360 px row needs more than 120 px. sliderSection takes no dismiss
     * callback, and the default state is remembered here, so a caller that must react to a dismiss
     * has to pass in its own state and observe it.
     */
    @Composable
    fun sliderSection(
        modifier: Modifier = Modifier,
        state: SwipeToDismissBoxState = rememberSwipeToDismissBoxState(positionalThreshold = { it / 3f }),
        content: @Composable RowScope.() -> Unit
    ) {
        SwipeToDismissBox(
            state = state,
            backgroundContent = {
                if (state.dismissDirection == SwipeToDismissBoxValue.EndToStart) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(MaterialTheme.colorScheme.errorContainer),
                        contentAlignment = Alignment.CenterEnd
                    ) {
                        Icon(
                            Icons.Default.Delete,
                            contentDescription = null,
                            modifier = Modifier.padding(horizontal = spaceLarge)
                        )
                    }
                }
            },
            modifier = modifier,
            enableDismissFromStartToEnd = false,
            enableDismissFromEndToStart = true,
            content = content
        )
    }

    /**
     * Title, optional subtitle and a Switch. There is no enabled parameter, so clickableBox's
     * default keeps the whole row clickable. A click on the row calls onCheckedChange(!checked),
     * the same callback the Switch uses, and the value clickableBox passes is ignored. The Switch
     * only shows the checked value it is given, so the caller must update that value in
     * onCheckedChange for the toggle to change.
     */
    @Composable
    fun titledRow(
        title: String,
        data: () -> Any,
        modifier: Modifier = Modifier,
        subtitle: String? = null,
        checked: Boolean = false,
        onCheckedChange: (Boolean) -> Unit = {}
    ) {
        clickableBox(data, { onCheckedChange(!checked) }, modifier) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(spaceMedium)
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(title, style = MaterialTheme.typography.bodyLarge)
                    if (subtitle != null) {
                        Text(
                            subtitle,
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }
                Switch(checked = checked, onCheckedChange = onCheckedChange)
            }
        }
    }

    /**
     * Wraps title in an AnnotatedString with no styling and forwards everything else to optionRow.
     * The arguments are positional, so they must stay in optionRow's parameter order. Reordering
     * either signature could silently swap parameters of the same type, such as icon and
     * trailingIcon.
     */
    @Composable
    fun titledCard(
        title: String,
        data: () -> Any,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        icon: (() -> ImageVector)? = null,
        trailingIcon: (() -> ImageVector)? = null,
        onTrailingIconClick: () -> Unit = {},
        subtitle: String? = null,
        onClick: (Any) -> Unit = {}
    ) {
        optionRow(
            AnnotatedString(title),
            data,
            modifier,
            enabled,
            icon,
            trailingIcon,
            onTrailingIconClick,
            subtitle,
            onClick
        )
    }

    /**
     * Turns the ImageVector suppliers into composable slots for titledSection. Each supplier is
     * called while its slot composes, and a null supplier leaves the slot empty. The trailing
     * IconButton has its own onTrailingIconClick, separate from the row's onClick. Unlike textRow,
     * nothing here overrides the minimum interactive size.
     */
    @Composable
    fun optionRow(
        title: AnnotatedString,
        data: () -> Any,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        icon: (() -> ImageVector)? = null,
        trailingIcon: (() -> ImageVector)? = null,
        onTrailingIconClick: () -> Unit = {},
        subtitle: String? = null,
        onClick: (Any) -> Unit = {}
    ) {
        titledSection(
            title,
            data,
            modifier,
            enabled,
            icon = {
                if (icon != null) {
                    Icon(icon(), contentDescription = null)
                }
            },
            trailingIcon = {
                if (trailingIcon != null) {
                    IconButton(onClick = onTrailingIconClick) {
                        Icon(trailingIcon(), contentDescription = null)
                    }
                }
            },
            subtitle = subtitle,
            onClick = onClick
        )
    }

    /**
     * Base layout for titled rows: icon slot, a text column, and a trailing slot, all inside
     * clickableBox. The title is an AnnotatedString so callers can style parts of it. The subtitle
     * line is added only when subtitle is non-null.
     */
    @Composable
    fun titledSection(
        title: AnnotatedString,
        data: () -> Any,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        icon: @Composable () -> Unit = {},
        trailingIcon: @Composable () -> Unit = {},
        subtitle: String? = null,
        onClick: (Any) -> Unit = {}
    ) {
        clickableBox(data, onClick, modifier, enabled) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(spaceMedium)
            ) {
                icon()
                // Weight 1f gives the title and subtitle all the width the icon slots leave,
                // keeping trailingIcon at the end of the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(title, style = MaterialTheme.typography.bodyLarge)
                    if (subtitle != null) {
                        Text(
                            subtitle,
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }
                trailingIcon()
            }
        }
    }
}
