/*
 * Provides composables that build a level card: a shadowed, rounded card whose top is a colored
 * badge strip and whose lower part holds caller content, plus text blocks meant to fill that
 * content slot. drawLevelCard is the base that drawLevelBadge delegates to. drawMessage and
 * drawTipCard produce a hint text with a small action button. drawLevelProgress and
 * drawLevelProgressWithContent both share the private drawLevelHeader, which puts the level title
 * and an optional progress label on one baseline-aligned row.
 */
package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.background
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.core.ui.StringIds
import app.core.ui.FixedWidthSpacer
import app.core.ui.isDarkTheme
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.core.ui.spaceSmall
import app.core.ui.spaceXLarge
import app.compose.support.shadowBox

/**
 * 等级卡片及其说明、进度区域的可组合函数。
 */
object LevelCard {

    /** 等级标识色。 */
    val levelColor: Color = Color(0xFF423D2E)

    /**
     * These helpers back the default lambdas below: the float ones give a highlight of 0, so
     * nothing visible is drawn, and the Unit ones make a default click do nothing.
     */
    private fun zeroProgress(): Float = 0f

    private fun zeroAlpha(): Float = 0f

    private fun emptyAction() {}

    private fun emptyContent() {}

    private fun emptyClickAction() {}

    private fun emptyIconAction() {}

    /**
     * 带阴影的卡片：上方为带背景色的徽章区域，下方为内容。
     * 深色主题下按 highlightAlpha 在卡片背后绘制高亮。
     */
    @Composable
    fun drawLevelCard(
        color: Color,
        modifier: Modifier = Modifier,
        glowColor: Color = MaterialTheme.colorScheme.surface.copy(alpha = 0.8f),
        highlightAlpha: () -> Float = { zeroProgress() },
        onClick: () -> Unit = { emptyAction() },
        badge: @Composable () -> Unit = {},
        content: @Composable () -> Unit = {}
    ) {
        // One remembered shape is passed to both shadowBox and Card so the shadow outline matches
        // the card's clipped corners.
        val shape = remember { RoundedCornerShape(spaceXLarge) }
        // shadowBox receives the caller's modifier, so size and placement set by the caller apply
        // to the shadowed outer box rather than to the inner Card.
        shadowBox(
            elevation = 2.dp,
            modifier = modifier,
            shape = shape
        ) {
            // 卡片本身禁用，点击由外层 clickable 处理
            Card(
                onClick = onClick,
                modifier = Modifier.clickable(onClick = onClick),
                enabled = false,
                shape = shape,
                colors = CardDefaults.cardColors(
                    containerColor = glowColor,
                    contentColor = contentColorFor(glowColor),
                    disabledContainerColor = glowColor,
                    disabledContentColor = contentColorFor(glowColor)
                ),
                elevation = CardDefaults.cardElevation(defaultElevation = Dp.Hairline)
            ) {
                // Theme and content color are read here during composition, because the drawBehind
                // lambda runs in the draw phase where composable calls are not allowed.
                val darkTheme = isDarkTheme()
                val glowContentColor = contentColorFor(glowColor)
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .drawBehind {
                            // highlightAlpha is called only inside the draw lambda, so a changing
                            // value triggers a redraw rather than recomposition. The overlay is
                            // scaled by 0.1: for example, 0.5 gives a tint with alpha 0.05, and 1
                            // gives at most 0.1. In light theme no rectangle is drawn at all.
                            if (darkTheme) {
                                drawRect(
                                    glowContentColor.copy(alpha = highlightAlpha() * 0.1f)
                                )
                            }
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The badge strip fills the width with the card color and keeps a minimum
                    // height of 52 dp. Because background comes before padding in the chain, the
                    // color covers the padded area too, so an empty badge still shows a full
                    // colored bar.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(color)
                            .heightIn(min = 52.dp)
                            .padding(horizontal = spaceLarge, vertical = spaceMedium),
                        contentAlignment = Alignment.TopStart
                    ) {
                        badge()
                    }
                    // Caller content sits under the badge strip, inside the same Column, so the
                    // dark-theme overlay is drawn behind it as well.
                    content()
                }
            }
        }
    }

    /** 带固定徽章的等级卡片。 */
    @Composable
    fun drawLevelBadge(
        color: Color,
        modifier: Modifier = Modifier,
        glowColor: Color = MaterialTheme.colorScheme.surface.copy(alpha = 0.8f),
        highlightAlpha: () -> Float = { zeroAlpha() },
        onClick: () -> Unit = { emptyContent() },
        content: @Composable () -> Unit = {}
    ) {
        // An empty badge lambda is passed in, so this variant always shows just the plain colored
        // strip above the content. All other arguments are forwarded unchanged.
        drawLevelCard(
            color = color,
            modifier = modifier,
            glowColor = glowColor,
            highlightAlpha = highlightAlpha,
            onClick = onClick,
            badge = {},
            content = content
        )
    }

    /**
     * 说明卡：提示文本 + 小按钮。
     */
    @Composable
    fun drawMessage(
        text: String,
        actionText: String,
        modifier: Modifier = Modifier,
        onAction: () -> Unit = { emptyClickAction() }
    ) {
        // The caller's modifier comes first and the padding is appended after it, so any size or
        // background the caller sets lies outside this inner spacing.
        Column(
            modifier = modifier
                .padding(
                    start = spaceLarge,
                    top = spaceMedium,
                    end = spaceLarge,
                    bottom = spaceLarge
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TextComposables.showText(text, Modifier.fillMaxWidth())
            FixedWidthSpacer(spaceSmall)
            ButtonComposables.smallButton(text = actionText, onClick = onAction)
        }
    }

    /** 使用固定文案的说明卡。 */
    @Composable
    fun drawTipCard(
        modifier: Modifier = Modifier,
        onAction: () -> Unit = { emptyIconAction() }
    ) {
        // Both strings are resolved from resources on each composition, so they follow the current
        // locale. Only the modifier and the action come from the caller.
        drawMessage(
            text = stringResource(StringIds.levelTipText),
            actionText = stringResource(StringIds.levelTipAction),
            modifier = modifier,
            onAction = onAction
        )
    }

    /**
     * 等级名与可选的进度描述，按基线对齐排成一行。
     */
    @Composable
    private fun drawLevelHeader(
        levelName: String,
        subtitle: String?,
        modifier: Modifier = Modifier
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(spaceSmall),
            verticalAlignment = Alignment.Top
        ) {
            // The level name is inserted as the argument of a format resource rather than shown
            // raw. Both texts use alignByBaseline, which aligns their first baselines even though
            // the title and label styles differ in size, overriding the row's Top alignment for
            // these children.
            TextComposables.showTitleText(
                text = stringResource(StringIds.levelNameFormat, levelName),
                modifier = Modifier.alignByBaseline()
            )
            // With a null subtitle the row holds only the title. No spacing from spacedBy is
            // added, because the gap only appears between children.
            if (subtitle != null) {
                TextComposables.showLabelText(subtitle, Modifier.alignByBaseline())
            }
        }
    }

    /** 等级进度块：等级标题行 + 下一等级提示文案。 */
    @Composable
    fun drawLevelProgress(
        levelName: String,
        nextLevelText: String,
        progressText: String?,
        modifier: Modifier = Modifier
    ) {
        Column(
            modifier = modifier
                .padding(
                    start = spaceLarge,
                    top = spaceMedium,
                    end = spaceLarge,
                    bottom = spaceXLarge
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // progressText is passed through as the optional subtitle, so null hides the progress
            // label next to the level name.
            drawLevelHeader(levelName, progressText)
            FixedWidthSpacer(spaceSmall)
            TextComposables.showLabelText(nextLevelText, Modifier.fillMaxWidth())
        }
    }

    /** 等级进度块，标题行与提示文案之间插入自定义内容。 */
    @Composable
    fun drawLevelProgressWithContent(
        levelName: String,
        nextLevelText: String,
        progressText: String?,
        modifier: Modifier = Modifier,
        content: @Composable () -> Unit = {}
    ) {
        Column(
            modifier = modifier
                .padding(
                    start = spaceLarge,
                    top = spaceMedium,
                    end = spaceLarge,
                    bottom = spaceXLarge
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            drawLevelHeader(levelName, progressText)
            FixedWidthSpacer(spaceSmall)
            // Caller content is placed between two equal spacers, after the header row and before
            // the next-level text. With the default empty lambda, the layout matches
            // drawLevelProgress except for the extra spacer.
            content()
            FixedWidthSpacer(spaceSmall)
            TextComposables.showLabelText(nextLevelText, Modifier.fillMaxWidth())
        }
    }
}
