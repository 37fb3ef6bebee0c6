/*
 * Holds a shared composable that draws the configured help icon, labelled "Help" and tinted with
 * the theme's onSurface color, from the current DocOcConfiguration.
 */
package app.camera

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.velrolio.dococ.sdk.DocOcConfiguration

internal object DococTopBarComposables {

    val content = @Composable {
        Icon(
            painter = painterResource(DocOcConfiguration.current.iconHelp),
            contentDescription = "Help",
            tint = MaterialTheme.colors.onSurface
        )
    }
}
