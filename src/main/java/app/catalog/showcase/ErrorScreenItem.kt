/*
 * Lazy-list item composable that renders the error screen preview with no arguments.
 */
package app.catalog.showcase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.preview.ErrorScreen

internal val ErrorScreenItem: @Composable LazyItemScope.() -> Unit = { ErrorScreen() }
