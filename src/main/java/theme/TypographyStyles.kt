/*
 * Wraps the Typography extension functions as plain member functions of one object. Each one
 * returns exactly what the same-named extension gives for the passed Material 3 Typography, so
 * callers reach the styles without calling the extensions on a receiver.
 */
package theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.material3.Typography as MaterialTypography

/** The text styles of Typography.kt, called with the typography as argument. */
object Typography {
    fun body1Style(typography: MaterialTypography): TextStyle = typography.body1Style()
    fun body2Style(typography: MaterialTypography): TextStyle = typography.body2Style()
    fun h3Style(typography: MaterialTypography): TextStyle = typography.h3Style()
    fun captionStyle(typography: MaterialTypography): TextStyle = typography.captionStyle()
    fun buttonStyle(typography: MaterialTypography): TextStyle = typography.buttonStyle()
    fun smallButtonStyle(typography: MaterialTypography): TextStyle = typography.smallButtonStyle()
    fun detailStyle(typography: MaterialTypography): TextStyle = typography.detailStyle()
    fun sublineStyle(typography: MaterialTypography): TextStyle = typography.sublineStyle()
    fun titleStyle(typography: MaterialTypography): TextStyle = typography.titleStyle()
    fun tabBarStyle(typography: MaterialTypography): TextStyle = typography.tabBarStyle()
}
