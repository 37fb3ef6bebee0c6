/*
 * Holds a column-scoped composable lambda that draws the list items for the given loading flag.
 */
package app.dashboard

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object ListScreenContents {

        val verticalListContent: @Composable ColumnScope.(Boolean) -> Unit = { isLoading ->
            BrivaRoListItems(isLoading)
        }
    
    }
