/*
 * Draws a top app bar whose background surface sits behind a transparent Material 3 TopAppBar, so
 * the background can fade or gain elevation without affecting the bar's content. drawBackTitleSlot
 * turns a scroll flag and an optional string title into a fading title, a navigation button and
 * elevation, then hands these to redrawTitleBar. redrawTitleBar picks an elevation from the theme
 * and passes everything to drawTitleBar, which stacks the surface, the bar and optional bottom
 * content.
 */
package app.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.support.NavigationIcon
import app.testtags.TestTags
import app.core.ui.isDarkTheme
import app.core.ui.withTestTag
import theme.appBarTitle

/**
 * The opt-in is needed because TopAppBar, TopAppBarColors and TopAppBarDefaults are experimental
 * Material 3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
object TitleBar {
	val maxHeight = 64.dp
	val innerPadding = 4.dp

	@Composable
	fun drawNavigationButton(
		icon: Int,
		contentDescription: Int,
		modifier: Modifier = Modifier,
		testTag: String = "",
		progress: () -> Float = { 1f },
		enabled: Boolean = true,
		onClick: () -> Unit = {}
	) {
		// The 24dp radius is half of the 48dp box, so the circle fills the box exactly.
		val radius = with(LocalDensity.current) { 24.dp.toPx() }
		val circleColor = MaterialTheme.colorScheme.surface
		IconButton(onClick = onClick, modifier = modifier, enabled = enabled) {
			// progress is read inside the draw lambda at draw time, so the circle's alpha is 1 -
			// progress; with progress 0.25 the circle draws at alpha 0.75, and at the default of 1
			// it is invisible.
			Box(
				modifier = Modifier
					.size(48.dp)
					// the backing circle fades out as progress reaches 1
					.drawBehind { drawCircle(circleColor, radius, alpha = 1f - progress()) }
					.withTestTag(testTag),
				contentAlignment = Alignment.Center
			) {
				Icon(
					painter = painterResource(icon),
					contentDescription = stringResource(contentDescription),
					tint = MaterialTheme.colorScheme.onSurface
				)
			}
		}
	}

	@Composable
	fun drawTitleBar(
		modifier: Modifier = Modifier,
		windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
		title: @Composable () -> Unit = {},
		navigationIcon: (@Composable () -> Unit)? = null,
		actions: @Composable RowScope.() -> Unit = {},
		containerColor: @Composable () -> Color = { MaterialTheme.colorScheme.surface },
		backgroundAlpha: () -> Float = { 1f },
		contentColor: @Composable () -> Color = { contentColorFor(containerColor()) },
		elevation: @Composable () -> Dp = { 0.dp },
		bottomContent: (@Composable ColumnScope.() -> Unit)? = null
	) {
		Box(modifier = modifier) {
			// matchParentSize sizes the surface to the Box, which the Column below sets, and
			// graphicsLayer applies backgroundAlpha to this layer only, so the bar's title and
			// icons stay fully opaque while the background fades.
			MaterialButtons.Surface(
				modifier = Modifier.matchParentSize().graphicsLayer { alpha = backgroundAlpha() },
				backgroundColor = containerColor(),
				elevation = elevation(),
				content = {}
			)
			// TopAppBarColors below sets title, navigation and action colours to onSurface, so
			// this provided content colour mainly reaches bottomContent.
			CompositionLocalProvider(LocalContentColor provides contentColor()) {
				Column(modifier = Modifier.fillMaxWidth()) {
					// Both container colours are transparent so the surface drawn behind shows
					// through whether or not the bar is scrolled.
					TopAppBar(
						title = title,
						modifier = Modifier.fillMaxWidth(),
						navigationIcon = navigationIcon ?: {},
						actions = actions,
						windowInsets = windowInsets,
						colors = TopAppBarColors(
							containerColor = Color.Transparent,
							scrolledContainerColor = Color.Transparent,
							navigationIconContentColor = MaterialTheme.colorScheme.onSurface,
							titleContentColor = MaterialTheme.colorScheme.onSurface,
							actionIconContentColor = MaterialTheme.colorScheme.onSurface
						)
					)
					// bottom content is only shown while the background is visible
					if (backgroundAlpha() > 0f && bottomContent != null) {
						// backgroundAlpha is called here during composition, unlike in
						// graphicsLayer, so a change of its value recomposes to add or remove this
						// content.
						bottomContent()
					}
				}
			}
		}
	}

	@Composable
	fun redrawTitleBar(
		modifier: Modifier = Modifier,
		windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
		title: @Composable () -> Unit = {},
		navigationIcon: @Composable () -> Unit = {},
		actions: @Composable RowScope.() -> Unit = {},
		showElevation: Boolean = false,
		bottomContent: (@Composable ColumnScope.() -> Unit)? = null
	) {
		// Light theme gives 4dp and dark theme 0dp, so the shadow never appears in dark theme even
		// when showElevation is true.
		val elevation = (if (!isDarkTheme()) 4 else 0).dp
		drawTitleBar(
			modifier = modifier,
			windowInsets = windowInsets,
			title = title,
			navigationIcon = navigationIcon,
			actions = actions,
			elevation = { if (showElevation) elevation else 0.dp },
			bottomContent = bottomContent
		)
	}

	@Composable
	fun drawBackTitleSlot(
		modifier: Modifier = Modifier,
		windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
		title: String? = null,
		titleOnlyWhenScrolled: Boolean = true,
		navigationIcon: NavigationIcon = NavigationIcon.Back,
		onNavigationClick: () -> Unit = {},
		actions: @Composable RowScope.() -> Unit = {},
		isScrolled: Boolean = false,
		bottomContent: (@Composable ColumnScope.() -> Unit)? = null
	) {
		// Recomputed only when one of the three keys changes; with a title, titleOnlyWhenScrolled
		// true and isScrolled false this is false, and it turns true once the content scrolls,
		// which fades the title in. A null title is never shown.
		val showTitle = remember(title, titleOnlyWhenScrolled, isScrolled) {
			title != null && (isScrolled || !titleOnlyWhenScrolled)
		}
		redrawTitleBar(
			modifier = modifier,
			windowInsets = windowInsets,
			title = {
				AnimatedVisibility(
					visible = showTitle,
					modifier = Modifier.fillMaxWidth(),
					enter = fadeIn(),
					exit = fadeOut(),
					label = "TitleAnimatedVisibility"
				) {
					// The empty-string fallback only satisfies the non-null parameter, since
					// showTitle is false whenever title is null.
					Text(
						text = title ?: "",
						overflow = TextOverflow.Ellipsis,
						maxLines = 1,
						style = MaterialTheme.typography.appBarTitle.copy(fontWeight = FontWeight.Medium)
					)
				}
			},
			navigationIcon = {
				if (navigationIcon != NavigationIcon.Hidden) {
					// The test tag is built from the lowercased enum name, so each icon kind gets
					// its own tag; the Hidden case leaves the slot empty.
					drawNavigationButton(
						navigationIcon.iconId,
						navigationIcon.contentDescriptionId,
						testTag = TestTags.navigationBarButtonTag(navigationIcon.name.lowercase()),
						onClick = onNavigationClick
					)
				}
			},
			actions = actions,
			showElevation = isScrolled,
			bottomContent = bottomContent
		)
	}
}
