/*
 * Draws a vertical pair of full-width buttons: a primary button on top, and below it a secondary
 * button that animates in and out under the hidden flag. ButtonGroupDefaults takes string resource
 * ids, turns them into text and hands everything to ButtonGroupContent, which does the layout.
 * PrimaryButtonGroup lays out the same shape itself but draws the secondary as a text button. In
 * all three, a null text leaves that button out and a null icon id leaves it without a trailing
 * icon, while the test tags primary-button and secondary-button mark the two buttons.
 */
package app.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.core.ui.spaceXLarge
import app.core.ui.withTestTag

/**
 * ButtonGroup contains a primary button and a secondary button that can be hidden, each with an optional icon.
 */
object ButtonGroup {
    /**
     * Default button group
     */
    @Composable
    fun ButtonGroupDefaults(
        modifier: Modifier =  Modifier,
        contentPadding: PaddingValues = PaddingValues(horizontal = spaceLarge, vertical = spaceLarge),
        primaryText: Int? = null,
        secondaryText: Int? = null,
        primaryEnabled: Boolean = true,
        hidden: Boolean = false,
        primaryIcon: Int? = null,
        secondaryIcon: Int? = null,
        primaryClick: () -> Unit = {},
        secondaryClick: () -> Unit = {}
    ) {
        // Resource lookups happen here, so ButtonGroupContent only sees resolved strings. The
        // padding passed on is this function's own default, spaceLarge on every side, not the
        // spaceXLarge vertical default of ButtonGroupContent.
        ButtonGroupContent(
            modifier = modifier,
            contentPadding = contentPadding,
            primaryText = primaryText?.let { stringResource(it) },
            secondaryText = secondaryText?.let { stringResource(it) },
            primaryEnabled = primaryEnabled,
            hidden = hidden,
            primaryIconResId = primaryIcon, secondaryIconResId = secondaryIcon, primaryClick = primaryClick, secondaryClick = secondaryClick
        )
    }

    /**
     * Can be called directly with literal strings, and then its own padding default applies, with
     * spaceXLarge above and below.
     */
    @Composable
    fun ButtonGroupContent(
        modifier: Modifier =  Modifier,
        contentPadding: PaddingValues = PaddingValues(horizontal = spaceLarge, vertical = spaceXLarge),
        primaryText: String? = null,
        secondaryText: String? = null,
        hidden:Boolean = false,
        primaryEnabled: Boolean = true,
        primaryIconResId: Int? = null,
        secondaryIconResId: Int? = null,
        primaryClick: () -> Unit = {},
        secondaryClick: () -> Unit = {},
    ) {

        Column (modifier = modifier.padding(contentPadding)){
            primaryText?.let {
                ButtonComposables.defaultButton(
                    text = it,
                    modifier = Modifier.fillMaxWidth().withTestTag("primary-button"),
                    enabled = primaryEnabled,
                    trailingIcon = primaryIconResId?.let { id -> painterResource(id) },
                    onClick = primaryClick
                )
            }

            // Only the secondary button depends on hidden, and the primary stays visible whatever
            // its value; when hidden changes, the secondary animates out or back in instead of
            // vanishing at once.
            AnimatedVisibility(visible = !hidden) {

                // With a null secondaryText this block is empty, so hidden has no visible effect.
                secondaryText?.let {
                    ButtonComposables.defaultButton(
                        text = it,
                        modifier = Modifier.fillMaxWidth()
                            .padding(top = spaceMedium)
                            .withTestTag("secondary-button"),
                        trailingIcon = secondaryIconResId?.let { id -> painterResource(id) },
                        onClick = secondaryClick,
                    )
                }

            }
        }
    }

    @Composable
    fun PrimaryButtonGroup(
        modifier: Modifier =  Modifier,
        contentPadding: PaddingValues = PaddingValues(horizontal = spaceLarge, vertical = spaceLarge),
        primaryText: Int? = null,
        secondaryText: Int? = null,
        hidden: Boolean = false,
        primaryIcon: Int? = null,
        secondaryIcon: Int? = null,
        primaryClick: () -> Unit = {},
        secondaryClick: () -> Unit = {}
    ) {
        // The primary button gets no enabled argument here, so unlike ButtonGroupContent it cannot
        // be disabled through this function.
        Column(modifier = modifier.padding(contentPadding)){
            primaryText?.let {
                ButtonComposables.defaultButton(
                    text = stringResource(id = it),
                    modifier = Modifier.fillMaxWidth().withTestTag("primary-button"),
                    trailingIcon = primaryIcon?.let { id -> painterResource(id) },
                    onClick = primaryClick,
                )
            }

            AnimatedVisibility(visible = !hidden) {
                secondaryText?.let {
                    // Unlike ButtonGroupContent, the secondary action is drawn with
                    // defaultTextButton from ButtonComposables2, keeping the same top spacing and
                    // test tag.
                    ButtonComposables2.defaultTextButton(
                        text = stringResource(id = it),
                        modifier = Modifier.fillMaxWidth()
                            .padding(top = spaceMedium)
                            .withTestTag("secondary-button"),
                        trailingIcon = secondaryIcon?.let { id -> painterResource(id) },
                        onClick = secondaryClick,
                    )
                }
            }

        }

    }

}
