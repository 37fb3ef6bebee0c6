/*
 * Draws a section header with a context menu under it, picking one of three private menu builders
 * from data.mode. Each builder turns the optional callbacks into ContextMenuItem entries whose
 * click first calls onDismissMenu and then the item's own action, so the menu closes before the
 * action runs. The caller owns the open state through isMenuExpanded, and a null value is treated
 * as closed. BrivaRoHeader computes a single vertical offset and passes it to whichever menu is
 * shown.
 */
package app.deals3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import app.core.ui.DrawableIds
import app.core.ui.StringIds
import app.ui.components.ContextMenu
import app.ui.components.ContextMenuItem
import app.ui.components.SectionHeader
import app.strings.Strings

/**
 * Renders the section header and, below it, a context menu whose items depend on data.mode. Every
 * callback is optional: a missing one leaves its item only closing the menu. A null title falls
 * back to the placeholder string.
 */
@Composable
fun BrivaRoHeader(
    data: BrivaRoHeaderData,
    modifier: Modifier = Modifier,
    onPrimaryAction: () -> Unit = {},
    onSecondaryAction: () -> Unit = {},
    isMenuExpanded: Boolean? = null,
    onDismissMenu: (() -> Unit)? = null,
    onAddBrivaRo: (() -> Unit)? = null,
    onRestoreBrivaRo: (() -> Unit)? = null,
    onCopyBrivaRoId: ((String) -> Unit)? = null,
    onDeleteBrivaRo: ((String) -> Unit)? = null,
    onLinkToSourceOrder: (() -> Unit)? = null,
    onStartScan: (() -> Unit)? = null
) {
    Column(modifier = modifier) {
        // The title uses brivaRoTitle when it is set. Button visibility comes from two flags:
        // showAllEnabled controls the secondary button and contextMenuEnabled controls the primary
        // one, which presumably opens the menu.
        SectionHeader.renderHeader(
            modifier = Modifier.fillMaxWidth(),
            title = data.brivaRoTitle ?: stringResource(id = StringIds.brivaRoTitlePlaceholder),
            primaryButtonAction = onPrimaryAction,
            secondaryButtonAction = onSecondaryAction,
            secondaryButtonVisible = data.showAllEnabled,
            primaryButtonVisible = data.contextMenuEnabled
        )
        // The menu is placed inside this full-width box, aligned to the end of the Column, so it
        // anchors under the header rather than over it.
        Box(modifier = Modifier.fillMaxWidth().align(Alignment.End)) {
            // containerSize is in pixels, so the value must be converted with the current density
            // before it can be used as a Dp offset.
            val containerWidth = LocalWindowInfo.current.containerSize.width
            // The menu is shifted down by half of the window's width.
            val density = LocalDensity.current
            // The offset is keyed on width and density, so it is rebuilt only when either one
            // changes. For example, a 1080 px wide window at density 2.75 gives 540 px, which is
            // about 196.4 dp downward.
            val menuOffset = remember(containerWidth, density) {
                DpOffset(0.dp, with(density) { (containerWidth / 2).toDp() })
            }
            when (data.mode) {
                BrivaRoHeaderData.BrivaRoMode.AddBrivaRo -> {
                    AddBrivaRoMenu(isMenuExpanded, onDismissMenu, onAddBrivaRo, menuOffset, onStartScan)
                }

                // Pending and Restricted share one menu. The items that differ are chosen inside
                // PendingBrivaRoMenu.
                BrivaRoHeaderData.BrivaRoMode.PendingBrivaRo,
                BrivaRoHeaderData.BrivaRoMode.RestrictedBrivaRo -> {
                    // Arguments are passed by position, so they must follow PendingBrivaRoMenu's
                    // parameter order, where onCopyBrivaRoId comes before onRestoreBrivaRo.
                    // Swapping two callbacks of the same type would compile and quietly wire the
                    // wrong action.
                    PendingBrivaRoMenu(
                        data,
                        isMenuExpanded,
                        onDismissMenu,
                        onLinkToSourceOrder,
                        onStartScan,
                        onCopyBrivaRoId,
                        onRestoreBrivaRo,
                        menuOffset,
                        onDeleteBrivaRo
                    )
                }

                // The Active menu never offers Copy ID or Restore, so onCopyBrivaRoId and
                // onRestoreBrivaRo are ignored for this type.
                BrivaRoHeaderData.BrivaRoMode.ActiveBrivaRo -> {
                    // The same ordering rule applies here: offset comes sixth and onDeleteBrivaRo
                    // seventh.
                    ActiveBrivaRoMenu(
                        data,
                        isMenuExpanded,
                        onDismissMenu,
                        onLinkToSourceOrder,
                        onStartScan,
                        menuOffset,
                        onDeleteBrivaRo
                    )
                }
            }
        }
    }
}

/**
 * Builds the items in the order scan, link, then Restore if the mode is Restricted, then Copy ID
 * if the mode is not Restricted and the pass is valid, then Delete. A Restricted pass gets 4
 * items, a valid Pending pass gets 4, and a Pending pass with isNotValidYet set gets 3. Because of
 * the separate if checks, a Restricted pass never drops Restore on the validity flag.
 */
@Composable
private fun PendingBrivaRoMenu(
    data: BrivaRoHeaderData,
    isMenuExpanded: Boolean?,
    onDismissMenu: (() -> Unit)? = null,
    onLinkToSourceOrder: (() -> Unit)? = null,
    onStartScan: (() -> Unit)? = null,
    onCopyBrivaRoId: ((String) -> Unit)? = null,
    onRestoreBrivaRo: (() -> Unit)? = null,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    onDeleteBrivaRo: ((String) -> Unit)? = null
) {
    // The list is rebuilt on every recomposition, so the visible items always match the current
    // data.
    val items = mutableListOf<ContextMenuItem>()
    // Every item calls onDismissMenu before its action. If onDismissMenu is null, the menu stays
    // open until the caller clears isMenuExpanded.
    items.add(
        ContextMenuItem(
            text = stringResource(Strings.fifthLabel),
            iconResId = DrawableIds.scanIcon,
            onClick = {
                onDismissMenu?.invoke()
                onStartScan?.invoke()
            })
    )
    items.add(
        ContextMenuItem(
            text = stringResource(Strings.sixthLabel),
            iconResId = DrawableIds.linkIcon,
            onClick = {
                onDismissMenu?.invoke()
                onLinkToSourceOrder?.invoke()
            })
    )
    if (data.mode == BrivaRoHeaderData.BrivaRoMode.RestrictedBrivaRo) {
        items.add(
            ContextMenuItem(
                text = stringResource(Strings.restoreLabel),
                iconResId = DrawableIds.restoreIcon,
                onClick = {
                    onDismissMenu?.invoke()
                    onRestoreBrivaRo?.invoke()
                })
        )
    }
    // Copy ID appears only for Pending passes that are already valid. Restricted passes get Restore
    // instead, so the two never show together.
    if (data.mode != BrivaRoHeaderData.BrivaRoMode.RestrictedBrivaRo && !data.isNotValidYet) {
        items.add(
            ContextMenuItem(
                text = stringResource(Strings.copyIdLabel),
                iconResId = DrawableIds.copyIcon,
                onClick = {
                    onDismissMenu?.invoke()
                    onCopyBrivaRoId?.invoke(data.brivaRoId ?: "")
                })
        )
    }
    // Delete is always last and has a divider above it. When brivaRoId is null, the callback
    // receives an empty string rather than null.
    items.add(
        ContextMenuItem(
            text = stringResource(Strings.deleteLabel),
            iconResId = DrawableIds.deleteIcon,
            dividerAbove = true,
            onClick = {
                onDismissMenu?.invoke()
                onDeleteBrivaRo?.invoke(data.brivaRoId ?: "")
            })
    )
    // A null isMenuExpanded falls back to false, so the menu stays hidden until the caller passes
    // true. Tapping outside the menu routes through the same onDismissMenu.
    ContextMenu(
        expanded = isMenuExpanded ?: false,
        offset = offset,
        items = items,
        onDismiss = { onDismissMenu?.invoke() })
}

/**
 * Shows a fixed three-item menu: scan, link, and Delete with a divider above it. data is read only
 * for brivaRoId when Delete is clicked.
 */
@Composable
private fun ActiveBrivaRoMenu(
    data: BrivaRoHeaderData,
    isMenuExpanded: Boolean? = null,
    onDismissMenu: (() -> Unit)? = null,
    onLinkToSourceOrder: (() -> Unit)? = null,
    onStartScan: (() -> Unit)? = null,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    onDeleteBrivaRo: ((String) -> Unit)? = null
) {
    // brivaRoId is read inside the click lambda, so a null id reaches onDeleteBrivaRo as an empty
    // string, just as in the Pending menu.
    ContextMenu(
        expanded = isMenuExpanded ?: false,
        offset = offset,
        items = listOf(
            ContextMenuItem(
                text = stringResource(Strings.fifthLabel),
                iconResId = DrawableIds.scanIcon,
                onClick = {
                    onDismissMenu?.invoke()
                    onStartScan?.invoke()
                }),
            ContextMenuItem(
                text = stringResource(Strings.sixthLabel),
                iconResId = DrawableIds.linkIcon,
                onClick = {
                    onDismissMenu?.invoke()
                    onLinkToSourceOrder?.invoke()
                }),
            ContextMenuItem(
                text = stringResource(Strings.deleteLabel),
                iconResId = DrawableIds.deleteIcon,
                dividerAbove = true,
                onClick = {
                    onDismissMenu?.invoke()
                    onDeleteBrivaRo?.invoke(data.brivaRoId ?: "")
                })
        ),
        onDismiss = { onDismissMenu?.invoke() })
}

/**
 * This menu takes no data parameter, so it offers no id-based actions. It has only the scan item
 * and the add item, and neither has a divider.
 */
@Composable
private fun AddBrivaRoMenu(
    isMenuExpanded: Boolean? = null,
    onDismissMenu: (() -> Unit)? = null,
    onAddBrivaRo: (() -> Unit)? = null,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    onStartScan: (() -> Unit)? = null
) {
    // The add item comes after scan, matching the others where the scan item always comes first. A
    // null onAddBrivaRo leaves the add item only closing the menu.
    ContextMenu(
        expanded = isMenuExpanded ?: false,
        offset = offset,
        items = listOf(
            ContextMenuItem(
                text = stringResource(Strings.fifthLabel),
                iconResId = DrawableIds.scanIcon,
                onClick = {
                    onDismissMenu?.invoke()
                    onStartScan?.invoke()
                }),
            ContextMenuItem(
                text = stringResource(Strings.addLabel),
                iconResId = DrawableIds.addIcon,
                onClick = {
                    onDismissMenu?.invoke()
                    onAddBrivaRo?.invoke()
                })
        ),
        onDismiss = { onDismissMenu?.invoke() })
}
