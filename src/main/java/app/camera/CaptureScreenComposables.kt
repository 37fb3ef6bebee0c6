/*
 * Holds a shared composable that shows the configured close icon, labelled "Navigation" for
 * accessibility, read from the current DocOcConfiguration.
 */
package app.camera

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.velrolio.dococ.sdk.DocOcConfiguration

internal object CaptureScreenComposables {

    val content = @Composable {
        Icon(
            painter = painterResource(DocOcConfiguration.current.iconClose),
            contentDescription = "Navigation"
        )
    }

}
