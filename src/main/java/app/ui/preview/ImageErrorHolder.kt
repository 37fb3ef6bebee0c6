/*
 * Image error slot that ignores the Throwable and shows a loading indicator filling the enclosing
 * Box.
 */
package app.ui.preview

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.ImageComposables

object ImageErrorHolder {


  val errorContent: @Composable BoxScope.(Throwable) -> Unit = {
    ImageComposables.LoadingIndicator(Modifier.matchParentSize())
  }
}
