/*
 * Holds two composable preview lambdas that take no parameters and each draw the navigationBag
 * drawable as an icon, so either one produces identical output when invoked.
 */
package app.ui.preview

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.core.ui.DrawableIds

object LabelPreviews {

  val labelPreview: @Composable () -> Unit = {
    Icon(
      painter = painterResource(DrawableIds.navigationBag),
      contentDescription = ""
    )
  }


  val secondLabelPreview: @Composable () -> Unit = {
    Icon(
      painter = painterResource(DrawableIds.navigationBag),
      contentDescription = ""
    )
  }


}
