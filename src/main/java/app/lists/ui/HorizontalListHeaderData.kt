/*
 * Holds only a string resource id for a horizontal list's header title.
 */
package app.lists.ui

import androidx.annotation.StringRes

data class HorizontalListHeaderData(@StringRes val titleResId: Int) : ListItemData()
