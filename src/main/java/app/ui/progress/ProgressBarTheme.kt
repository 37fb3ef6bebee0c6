/*
 * Styles a ProgressBar's spinner: applyTheme builds a CircularProgressDrawable from a
 * ProgressBarTheme's colours and pixel sizes and installs it on the bar.
 */
package app.ui.progress

import android.widget.ProgressBar
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

fun ProgressBar.applyTheme(theme: ProgressBarTheme) {
    val progressDrawable = CircularProgressDrawable(context).apply {
        setColorSchemeColors(theme.colours.color)
        backgroundColor = theme.colours.backGroundColour
        strokeWidth = theme.strokeDimension
        centerRadius = theme.radiusDimension
    }
    // Only the indeterminate drawable is replaced, so the theme shows only while the bar is
    // indeterminate.
    indeterminateDrawable = progressDrawable
}

/** Colours and sizes (in pixels) of a themed circular progress bar. */
class ProgressBarTheme(
    val colours: Colours,
    val strokeDimension: Float,
    val radiusDimension: Float,
) {
    class Colours(val color: Int, val backGroundColour: Int)
}
