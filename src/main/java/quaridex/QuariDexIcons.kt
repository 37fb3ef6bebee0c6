package quaridex

import app.core.ui.DrawableIds
import app.screens.StatusVisual.IconResource

/**
 * Icons of the benefit code screens.
 */
object QuariDexIcons {
    val introduction = IconResource(DrawableIds.quariDex)
}
