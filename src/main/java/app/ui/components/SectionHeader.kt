/*
 * Draws a section header: a title that fills the spare width, followed by up to two outlined icon
 * buttons at the right edge. renderData takes a SectionHeaderData, resolves its title string
 * resource during composition and passes the icons, descriptions and visibility flags on to
 * renderHeader unchanged. Click actions come from the caller, not from the data. One testTag
 * string yields tags for the title and the primary button; the secondary button gets no tag.
 */
package app.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.res.stringResource
import app.core.ui.DrawableIds
import app.core.ui.StringIds
import app.core.ui.withTestTag
import app.testtags.TestTags

object SectionHeader {

    @Composable
    fun renderHeader(
        title: String,
        modifier: Modifier = Modifier,
        @DrawableRes primaryButtonIcon: Int = DrawableIds.sectionHeaderPrimaryIcon,
        @DrawableRes secondaryButtonIcon: Int = DrawableIds.sectionHeaderSecondaryIcon,
        @StringRes primaryButtonContentDescription: Int = StringIds.sectionHeaderPrimaryDescription,
        @StringRes secondaryButtonContentDescription: Int = StringIds.sectionHeaderSecondaryDescription,
        testTag: String = "",
        secondaryButtonAction: () -> Unit = {},
        primaryButtonAction: () -> Unit = {},
        primaryButtonVisible: Boolean = true,
        secondaryButtonVisible: Boolean = true
    ) {
        Row(
            // Keeps the header at least as tall as a touch target.
            modifier =
                modifier.defaultMinSize(
                    minHeight = LocalViewConfiguration.current.minimumTouchTargetSize.height
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title all the width that the button group does not use, which
            // keeps the buttons pinned to the end of the row.
            TextComposables.showTitleText(
                text = title,
                modifier =
                    Modifier.weight(1f).withTestTag(
                        TestTags.sectionTitleTag(testTag)
                    )
            )

            // The inner Row keeps the two buttons side by side, and its call order puts the
            // secondary button to the left of the primary one.
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A hidden button is left out of composition entirely, so it takes up no space and
                // the title widens to fill it.
                if (secondaryButtonVisible) {
                    OutlinedIconButtons.ResourceIconButton(
                        iconRes = secondaryButtonIcon,
                        contentDescriptionRes = secondaryButtonContentDescription,
                        modifier = Modifier,
                        onClick = secondaryButtonAction
                    )
                }

                if (primaryButtonVisible) {
                    // The primary button is the only button with a test tag, built from the same
                    // testTag string as the title's tag.
                    OutlinedIconButtons.ResourceIconButton(
                        iconRes = primaryButtonIcon,
                        contentDescriptionRes = primaryButtonContentDescription,
                        modifier = Modifier.withTestTag(
                            TestTags.sectionShowAllButtonTag(testTag)
                        ),
                        onClick = primaryButtonAction
                    )
                }
            }
        }
    }

    /**
     * No testTag is passed on, so headers drawn from data always use renderHeader's default tag
     * value.
     */
    @Composable
    fun renderData(
        data: SectionHeaderData,
        modifier: Modifier = Modifier,
        secondaryButtonAction: () -> Unit = {},
        primaryButtonAction: () -> Unit = {}
    ) {
        renderHeader(
            title = stringResource(data.title),
            modifier = modifier,
            primaryButtonIcon = data.primaryButtonIcon,
            secondaryButtonIcon = data.secondaryButtonIcon,
            primaryButtonContentDescription = data.primaryButtonContentDescription,
            secondaryButtonContentDescription = data.secondaryButtonContentDescription,
            secondaryButtonAction = secondaryButtonAction,
            primaryButtonAction = primaryButtonAction,
            primaryButtonVisible = data.primaryButtonVisible,
            secondaryButtonVisible = data.secondaryButtonVisible
        )
    }

    /**
     * Stores resource ids rather than resolved text. Its defaults match renderHeader's defaults,
     * so data with only a title draws the same header as renderHeader called with defaults.
     */
    data class SectionHeaderData(
        @StringRes val title: Int,
        @DrawableRes val primaryButtonIcon: Int = DrawableIds.sectionHeaderPrimaryIcon,
        @DrawableRes val secondaryButtonIcon: Int = DrawableIds.sectionHeaderSecondaryIcon,
        @StringRes val primaryButtonContentDescription: Int = StringIds.sectionHeaderPrimaryDescription,
        @StringRes val secondaryButtonContentDescription: Int = StringIds.sectionHeaderSecondaryDescription,
        val primaryButtonVisible: Boolean = true,
        val secondaryButtonVisible: Boolean = true
    )
}
