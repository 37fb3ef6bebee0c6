package app.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

object HeaderComposables {

    /** The club header ([ClubHeader.showHeader]) on the given background colour, none if null. */
    @Composable
    fun ClubHeader(
        color: Color?,
        modifier: Modifier = Modifier,
        content: @Composable ColumnScope.() -> Unit,
    ) = app.ui.components.ClubHeader.showHeader(backgroundColor = color, modifier = modifier, content = content)
}
