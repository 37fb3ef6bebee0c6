/*
 * Lazy-list item composable that renders the search fields preview with no arguments.
 */
package app.catalog.showcase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.preview.searchFields

internal val SearchFieldsItem: @Composable LazyItemScope.() -> Unit = { searchFields() }
