/*
 * Renders an error or empty-state dashboard row by centering fallback content whose headline,
 * body, icon and optional button text are all resolved from the row's ErrorMode.
 */
package app.dashboard.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.components.FallbackContent

@Composable
fun ErrorItem(
	data: ErrorItemData,
	modifier: Modifier = Modifier,
	onClick: () -> Unit = {},
) {
	Box(
		modifier = modifier,
		contentAlignment = Alignment.Center
	) {
		FallbackContent.showFallback(
			headline = stringResource(data.mode.headline),
			body = stringResource(data.mode.body),
			modifier = Modifier.fillMaxWidth(),
			icon = painterResource(data.mode.icon),
			actionButtonText = data.mode.buttonText?.let { stringResource(it) },
			onAction = onClick,
		)
	}
}
