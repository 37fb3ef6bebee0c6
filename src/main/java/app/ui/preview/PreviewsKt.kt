/*
 * Preview composables that show the app's shared button, icon, image and label components in
 * several argument combinations side by side. Each function builds one or more full-width Columns
 * that use the theme's small spacing and center their children. Inside, each Column calls one
 * component repeatedly, changing one argument at a time (enabled flag, progress flag, leading or
 * trailing icon, full-width modifier). The functions hold no state and never call each other.
 * Spacing comes from AppThemeKt and resources from DrawableIds and StringIds, so a theme change
 * shows up in every preview.
 */
package app.ui.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.core.ui.AppThemeKt
import app.core.ui.DrawableIds
import app.core.ui.StringIds
import app.ui.components.ActionIcons
import app.ui.components.ButtonComposables
import app.ui.components.ButtonComposables2
import app.ui.components.ImageComposables
import app.ui.components.OutlinedIconButtons
import app.ui.components.RoundIconButtons
import app.ui.components.SliderComponents
import app.ui.components.TextButtonComposables
import app.ui.components.ToggleButtons

/**
 * Shows the action icon twice, once without a padding argument and once with 8.dp, so the two
 * sizes can be compared.
 */
@Composable
fun IconButtonsPreview() {
    // fillMaxWidth comes before padding, so the Column takes the full width and the padding insets
    // its content; in the reverse order the padding would sit outside a box that is already full
    // width. spacedBy adds itemSpacing only between children, not before the first or after the
    // last.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = AppThemeKt.spaceSmall,
                vertical = AppThemeKt.spaceSmall
            ),
        verticalArrangement = Arrangement.spacedBy(AppThemeKt.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ActionIcons.actionIcon(DrawableIds.previewIcon, StringIds.previewIconDescription)
        // Only the padding argument differs from the call above.
        ActionIcons.actionIcon(DrawableIds.previewIcon, StringIds.previewIconDescription, padding = 8.dp)
    }
}

/**
 * Compares the outlined icon button built from a resource id with the one built from a painter
 * supplier.
 */
@Composable
fun IconPainterButtonPreview() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = AppThemeKt.spaceSmall,
                vertical = AppThemeKt.spaceSmall
            ),
        verticalArrangement = Arrangement.spacedBy(AppThemeKt.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        OutlinedIconButtons.renderResourceIconButton(DrawableIds.previewIcon, StringIds.previewButtonDescription)
        // Same resource and description as the call above, with enabled set to false, so both
        // states appear next to each other.
        OutlinedIconButtons.renderResourceIconButton(
            DrawableIds.previewIcon,
            StringIds.previewButtonDescription,
            enabled = false
        )
        // painterResource is itself a composable call, so it runs here in composable scope. The
        // lambda below then only returns the painter that is already resolved.
        val icon = painterResource(DrawableIds.previewPainterIcon)
        OutlinedIconButtons.renderPainterIconButton({ icon }, "")
    }
}

/**
 * Calls each toggle button with both values of its boolean argument. The order of true and false
 * is reversed between the two components.
 */
@Composable
fun ToggleButtonsPreview() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = AppThemeKt.spaceSmall,
                vertical = AppThemeKt.spaceSmall
            ),
        verticalArrangement = Arrangement.spacedBy(AppThemeKt.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ToggleButtons.showImageButton(false)
        ToggleButtons.showImageButton(true)
        ToggleButtons.showSurfaceButton(true)
        ToggleButtons.showSurfaceButton(false)
    }
}

/**
 * Emits three sibling Columns with no wrapping layout, so the caller's layout decides how they are
 * placed.
 */
@Composable
fun ButtonsPreview() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = AppThemeKt.spaceSmall,
                vertical = AppThemeKt.spaceSmall
            ),
        verticalArrangement = Arrangement.spacedBy(AppThemeKt.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ButtonComposables.button("Enabled", enabled = true)
        // Passes withProgress instead of enabled, so this call uses the enabled parameter's
        // default.
        ButtonComposables.button("Enabled", withProgress = true)
        ButtonComposables.button("Disabled", enabled = false)

        // Repeats the same three argument combinations for the small variant.
        ButtonComposables.smallButton("Enabled", enabled = true)
        ButtonComposables.smallButton("Enabled", withProgress = true)
        ButtonComposables.smallButton("Disabled", enabled = false)
    }

    // Top padding is left out, unlike the first Column, so if the caller stacks these Columns,
    // only the previous Column's bottom padding separates them.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = AppThemeKt.spaceSmall,
                end = AppThemeKt.spaceSmall,
                bottom = AppThemeKt.spaceSmall
            ),
        verticalArrangement = Arrangement.spacedBy(AppThemeKt.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each icon call passes either trailingIcon or leadingIcon, never both, so each icon
        // position is shown on its own.
        ButtonComposables.button("Button", trailingIcon = painterResource(DrawableIds.previewEndIcon))
        ButtonComposables.button("Button", leadingIcon = painterResource(DrawableIds.previewStartIcon))
        ButtonComposables.smallButton("Small Button", trailingIcon = painterResource(DrawableIds.previewEndIcon))
        ButtonComposables.smallButton("Small Button", leadingIcon = painterResource(DrawableIds.previewStartIcon))
        ButtonComposables.smallOnImageButton(
            "Small OnImage Button",
            trailingIcon = painterResource(DrawableIds.previewEndIcon)
        )
        ButtonComposables.smallOnImageButton(
            "Small OnImage Button",
            leadingIcon = painterResource(DrawableIds.previewStartIcon)
        )
        // This is the only call here with an icon that also sets enabled to false.
        ButtonComposables.smallOnImageButton(
            "Small OnImage Button",
            enabled = false,
            trailingIcon = painterResource(DrawableIds.previewEndIcon)
        )
        ButtonComposables.smallOnImageButton("", leadingIcon = painterResource(DrawableIds.previewEndIcon))
        ButtonComposables.smallOnImageButton("", withProgress = true)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = AppThemeKt.spaceSmall,
                end = AppThemeKt.spaceSmall,
                bottom = AppThemeKt.spaceSmall
            ),
        verticalArrangement = Arrangement.spacedBy(AppThemeKt.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A fillMaxWidth modifier is passed to each component, while the Column's centering still
        // applies to children that don't fill the width.
        ButtonComposables.button("Button", Modifier.fillMaxWidth())
        ButtonComposables.smallButton("Small Button", Modifier.fillMaxWidth())
        ButtonComposables.smallOnImageButton("Small OnImage Button", Modifier.fillMaxWidth())
    }
}

/**
 * Shows the round icon buttons first on the plain background and then stacked over a loaded image.
 */
@Composable
fun ImagePreview() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = AppThemeKt.spaceSmall,
                vertical = AppThemeKt.spaceSmall
            ),
        verticalArrangement = Arrangement.spacedBy(AppThemeKt.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        RoundIconButtons.RoundButton(DrawableIds.previewIcon, StringIds.previewIconDescription)
        // Differs from the first call only by an explicit isLoading = false.
        RoundIconButtons.RoundButton(DrawableIds.previewIcon, StringIds.previewIconDescription, isLoading = false)
        RoundIconButtons.RoundButton(DrawableIds.previewIcon, StringIds.previewIconDescription, padding = 8.dp)

        // Round buttons laid over a sample image
        Box(modifier = Modifier.fillMaxWidth()) {
            // As the first child of the Box, the image is drawn below the Column that follows. The
            // Box takes its size from its largest child, which is often this image.
            ImageComposables.UrlImage("https://picsum.photos/600/600", null, Modifier.fillMaxWidth())
            // Declared after the image, so Box draws this Column on top of it. The Column's own
            // AppThemeKt.space padding keeps the buttons inset from the image edges.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(AppThemeKt.space),
                verticalArrangement = Arrangement.spacedBy(AppThemeKt.itemSpacing),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                RoundIconButtons.RoundButtonOnImage(DrawableIds.previewIcon, StringIds.previewIconDescription)
                RoundIconButtons.RoundButtonOnImage(
                    DrawableIds.previewIcon,
                    StringIds.previewIconDescription,
                    isLoading = false
                )
                RoundIconButtons.RoundButtonOnImage(DrawableIds.previewIcon, StringIds.previewIconDescription)
                // Only this on-image call sets isEnabled, and it sets it to true.
                RoundIconButtons.RoundButtonOnImage(
                    DrawableIds.previewIcon,
                    StringIds.previewIconDescription,
                    isEnabled = true
                )
            }
        }
    }
}

/**
 * Has the same three-group layout as ButtonsPreview, but uses the text button composables.
 */
@Composable
fun TextButtonsPreview() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = AppThemeKt.spaceSmall,
                vertical = AppThemeKt.spaceSmall
            ),
        verticalArrangement = Arrangement.spacedBy(AppThemeKt.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Sets enabled, withProgress and enabled = false in turn, as the other button previews do.
        TextButtonComposables.textButton("Enabled", enabled = true)
        TextButtonComposables.textButton("Enabled", withProgress = true)
        TextButtonComposables.textButton("Disabled", enabled = false)

        TextButtonComposables.smallTextButton("Enabled", enabled = true)
        TextButtonComposables.smallTextButton("Enabled", withProgress = true)
        TextButtonComposables.smallTextButton("Disabled", enabled = false)
    }

    // This group is limited to icon placement, with the icon either trailing or leading.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = AppThemeKt.spaceSmall,
                end = AppThemeKt.spaceSmall,
                bottom = AppThemeKt.spaceSmall
            ),
        verticalArrangement = Arrangement.spacedBy(AppThemeKt.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TextButtonComposables.textButton("Button", trailingIcon = painterResource(DrawableIds.previewEndIcon))
        TextButtonComposables.textButton("Button", leadingIcon = painterResource(DrawableIds.previewStartIcon))

        // The small variant takes the same icon arguments as the regular one above.
        TextButtonComposables.smallTextButton("Button", trailingIcon = painterResource(DrawableIds.previewEndIcon))
        TextButtonComposables.smallTextButton("Button", leadingIcon = painterResource(DrawableIds.previewStartIcon))
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = AppThemeKt.spaceSmall,
                end = AppThemeKt.spaceSmall,
                bottom = AppThemeKt.spaceSmall
            ),
        verticalArrangement = Arrangement.spacedBy(AppThemeKt.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both sizes take a full-width modifier so their stretched layout can be checked.
        TextButtonComposables.textButton("Button", Modifier.fillMaxWidth())

        TextButtonComposables.smallTextButton("Button", Modifier.fillMaxWidth())
    }
}

/**
 * Renders the slider label once with fixed title and hint strings and a full-width modifier.
 */
@Composable
fun ActivationHintPreview() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = AppThemeKt.spaceSmall,
                vertical = AppThemeKt.spaceSmall
            ),
        verticalArrangement = Arrangement.spacedBy(AppThemeKt.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The strings are literals rather than StringIds, so they won't change with the app's
        // localized resources.
        SliderComponents.showLabel(
            Modifier.fillMaxWidth(),
            title = "Wird aktiviert",
            hint = "Wischen zum Aktivieren"
        )
    }
}

/**
 * Follows the same three-Column pattern for the ButtonComposables2 text buttons.
 */
@Composable
fun SelectionButtonsPreview() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = AppThemeKt.spaceSmall,
                vertical = AppThemeKt.spaceSmall
            ),
        verticalArrangement = Arrangement.spacedBy(AppThemeKt.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The first group varies only the state flags on renderDefaultTextButton.
        ButtonComposables2.renderDefaultTextButton("Enabled", enabled = true)
        ButtonComposables2.renderDefaultTextButton("Enabled", withProgress = true)
        ButtonComposables2.renderDefaultTextButton("Disabled", enabled = false)
    }

    // The bottom-only padding matches the later groups in the other previews.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = AppThemeKt.spaceSmall,
                end = AppThemeKt.spaceSmall,
                bottom = AppThemeKt.spaceSmall
            ),
        verticalArrangement = Arrangement.spacedBy(AppThemeKt.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ButtonComposables2.renderDefaultTextButton(
            "Button",
            trailingIcon = painterResource(DrawableIds.previewEndIcon)
        )
        // Shows the leading icon position, after the trailing icon in the call above.
        ButtonComposables2.renderDefaultTextButton(
            "Button",
            leadingIcon = painterResource(DrawableIds.previewStartIcon)
        )
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = AppThemeKt.spaceSmall,
                end = AppThemeKt.spaceSmall,
                bottom = AppThemeKt.spaceSmall
            ),
        verticalArrangement = Arrangement.spacedBy(AppThemeKt.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ButtonComposables2.renderDefaultTextButton("Button", Modifier.fillMaxWidth())

        // In this function, renderSmallTextButton appears only here, with the full-width modifier,
        // next to the default variant for comparison.
        ButtonComposables2.renderSmallTextButton("Button", Modifier.fillMaxWidth())
    }
}
