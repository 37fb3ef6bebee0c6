/*
 * Draws one outlined, pill-shaped menu button with a single-line label and optional icons on
 * either side. Its border width and colour follow the primary and disabled flags. Clicks hand the
 * caller's value back through onClick, so one handler can serve many buttons.
 */
package app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.support.disabledContentColor
import theme.AppColors
import theme.body2Style

/**
 * Renders a pill-shaped outlined button with optional leading and trailing icons.
 */
object MenuItemViews {
  /**
   * enabled decides whether OutlinedButton accepts clicks, while disabled only changes the border
   * width and colour.
   */
  @OptIn(ExperimentalMaterial3Api::class)
  @Composable
  fun renderButton(text: String,
    modifier: Modifier = Modifier,
    value: Any? = null,
    primary: Boolean = false,
    enabled: Boolean = true,
    disabled: Boolean = false,
    onClick: (Any?) -> Unit = {},
    leadingIconResId: Int? = null,
    trailingIconResId: Int? = null
  ) {
    // Primary and disabled buttons get a thicker border
    val border = if (primary || disabled) 2.dp else 1.dp
    val colors = MaterialTheme.colorScheme

    // disabled wins over primary, so a button with both flags gets the error colour. Other buttons
    // use AppColors.chipBorder for the current scheme.
    val color =
      if (disabled) {
        (colors.error)
      } else if (primary) {
        (colors.primary)
      } else {
        (AppColors.chipBorder(colors))
      }

    // Every ripple inside the button uses the configuration returned by disabledContentColor().
    CompositionLocalProvider(LocalRippleConfiguration provides disabledContentColor()) {
      // RoundedCornerShape(50) rounds each corner by half the button's height, which gives the
      // pill shape. defaultMinSize only sets a floor of 38.dp, so the caller's modifier can still
      // make the button taller.
      OutlinedButton(
        onClick = { onClick(value) },
        modifier = modifier.defaultMinSize(minHeight = 38.dp),
        enabled = enabled,
        shape = RoundedCornerShape(50),
        border = BorderStroke(border, color),
      ) {
        Row(
          horizontalArrangement = Arrangement.spacedBy(8.dp),
          verticalAlignment = Alignment.CenterVertically
        ) {
          // Both icons pass null as their content description, so accessibility services announce
          // only the label.
          leadingIconResId?.let {
            Icon(painterResource(it), null)
          }

          Text(
            text = text,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.body2Style()
          )

          trailingIconResId?.let {
            Icon(painterResource(it), null)
          }
        }
      }
    }
  }
}
