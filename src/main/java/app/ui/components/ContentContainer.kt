/*
 * Wraps caller content in a full-width Column, placed inside either MaterialButtons.Button, which
 * gets onClick and enabled, or MaterialButtons.Surface, which gets no click handler. Both forward
 * modifier, shape, elevation and colours unchanged, with containerColor passed on as
 * backgroundColor. Colour defaults are read from MaterialTheme at call time, so they follow the
 * active theme.
 */
package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ShapeDefaults
import androidx.compose.ui.graphics.Shape

/**
 *<pre>
 * 简介:
 *      封装组件容器，内容以占满宽度的 Column 排列。
 *</pre>
 */
object ContentContainer {

    /**
     * [ContentWithModifier]：带[Modifier]、可点击的容器
     * @param enabled：是否启用按钮，默认启用
     */
    @Composable
    fun ContentWithModifier(
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        elevation: Dp = 2.dp,
        containerColor: Color = MaterialTheme.colorScheme.surface,
        contentColor: Color = MaterialTheme.colorScheme.onSurface,
        shape: Shape = ShapeDefaults.Small,
        onClick: () -> Unit = {},
        content: @Composable ColumnScope.() -> Unit
    ) = MaterialButtons.Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        backgroundColor = containerColor,
        contentColor = contentColor,
        elevation = elevation
    ) {
        // The caller's modifier goes to the button, not to this Column, which only fills the width
        // the button gives it and stacks children vertically.
        Column(modifier = Modifier.fillMaxWidth()) {
            // content is a ColumnScope extension, so callers can use Column-only modifiers such as
            // weight or align.
            content()
        }
    }

    /**
     * [ContentSimple]：简单容器，仅应用形状、颜色、浮高。
     * @param elevation：浮高，默认2.dp
     * @param modifier：修饰符
     * @param containerColor：容器颜色
     * @param contentColor：文本颜色
     * @param shape：容器形状
     * @param content：自定义内容
     */
    @Composable
    fun ContentSimple(
        modifier: Modifier = Modifier,
        elevation: Dp = 2.dp,
        containerColor: Color = MaterialTheme.colorScheme.surface,
        contentColor: Color = MaterialTheme.colorScheme.onSurface,
        shape: Shape = ShapeDefaults.Small,
        content: @Composable ColumnScope.() -> Unit
    ) = MaterialButtons.Surface(
        modifier = modifier,
        shape = shape,
        backgroundColor = containerColor,
        contentColor = contentColor,
        elevation = elevation
    ) {
        // The layout matches the clickable variant, so switching between the two changes only the
        // wrapper and not how content is arranged.
        Column(modifier = Modifier.fillMaxWidth()) {
            content()
        }
    }


}
