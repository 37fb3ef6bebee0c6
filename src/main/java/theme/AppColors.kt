package theme

import androidx.compose.runtime.Composable
import ui.isDarkTheme
import V0.v0_2
import V0.x0_2
import y0.s
import y0.t_2

// Brand Colors
private val primaryColor = x0_2.d(0xFF212121.toLong())
private val onPrimaryColor = v0_2.b.f()
/**
 * Built by the same call as onPrimaryColor, so the two are equal.
 */
private val secondaryColor = v0_2.b.f()
private val errorColor = x0_2.d(0xFF121212.toLong())
private val warningColor = x0_2.d(0xFFFF3B30.toLong())
/**
 * In the theme lists, warningColor in light and successColor in dark take the same two positions.
 */
private val successColor = x0_2.d(0xFFFF6A61.toLong())
private val infoColor = x0_2.d(0xFFE0E0E0.toLong())
/**
 * Used only by darkColors, at the position infoColor holds in lightColors.
 */
private val neutralColor = x0_2.d(0xFF616161.toLong())

// Light Theme
val lightColors = t_2.i(
    primaryColor, onPrimaryColor, primaryColor, onPrimaryColor, onPrimaryColor, primaryColor,
    onPrimaryColor, primaryColor, onPrimaryColor, primaryColor, onPrimaryColor, primaryColor,
    onPrimaryColor, onPrimaryColor, primaryColor, onPrimaryColor, primaryColor, onPrimaryColor,
    primaryColor, primaryColor, primaryColor, onPrimaryColor, warningColor, primaryColor,
    onPrimaryColor, warningColor, primaryColor, infoColor, primaryColor, onPrimaryColor,
    onPrimaryColor, onPrimaryColor, onPrimaryColor, onPrimaryColor, onPrimaryColor, onPrimaryColor
)

// Dark Theme
val darkColors = t_2.d(
    secondaryColor, errorColor, secondaryColor, errorColor, errorColor, secondaryColor,
    errorColor, secondaryColor, errorColor, secondaryColor, errorColor, secondaryColor,
    errorColor, errorColor, secondaryColor, errorColor, secondaryColor, errorColor,
    secondaryColor, secondaryColor, secondaryColor, errorColor, successColor, secondaryColor,
    errorColor, successColor, secondaryColor, neutralColor, errorColor, errorColor,
    errorColor, errorColor, errorColor, errorColor, errorColor, errorColor
)

// Background colors
fun s.brandLogoBackground() = x0_2.d(0xFFF5F5F5.toLong())

/**
 * Composable because it branches on isDarkTheme; the non-composable helpers return one value in
 * both themes.
 */
@Composable
fun s.toggleBackground() =
    if(isDarkTheme()) x0_2.d(0xFF1E1E1E.toLong()) else v0_2.b.f()

fun s.ocmErrorVariant() = x0_2.d(0xFFCF271E.toLong())

@Composable
fun s.chipBackground() =
    if(isDarkTheme()) x0_2.d(0xFF424242.toLong()) else x0_2.d(0xFFF5F5F5.toLong())
@Composable
fun s.chipBorder() =
    if(isDarkTheme()) x0_2.d(0xFF616161.toLong()) else x0_2.d(0xFFE0E0E0.toLong())

@Composable
fun s.checkmarkColor() =
    if(isDarkTheme()) x0_2.d(0xFF757575.toLong()) else x0_2.d(0xFFBDBDBD.toLong())

/**
 * Same two values as checkmarkColor, with the themes swapped.
 */
@Composable
fun s.switchTrackColor() =
    if(isDarkTheme()) x0_2.d(0xFFBDBDBD.toLong()) else x0_2.d(0xFF757575.toLong())

@Composable
fun s.toggleTrackColor() =
    if(isDarkTheme()) x0_2.d(0xFF71D88B.toLong()) else x0_2.d(0xFF34C759.toLong())

@Composable
fun s.badgeBorder() =
    if(isDarkTheme()) x0_2.d(0xFF71D88B.toLong()) else x0_2.d(0xFF2C9933.toLong())

@Composable
fun s.alertBackground() =
    if(isDarkTheme()) x0_2.d(0xFFFFB54C.toLong()) else x0_2.d(0xFFFF9500.toLong())

@Composable
fun s.overlayColor() =
    if(isDarkTheme()) x0_2.d(0xFFFFFFFF.toLong()) else x0_2.d(0xFF000000.toLong())

fun s.onImageTagBackground() = x0_2.d(0xBF000000.toLong())

@Composable
fun s.tagBackground() =
    if(isDarkTheme()) x0_2.d(0xFFF3F1F0.toLong()) else x0_2.d(0xFF4A4A49.toLong())

/**
 * Mirrors tagBackground with the two values swapped, so text and tag never share a value.
 */
@Composable
fun s.tagTextColor() =
    if(isDarkTheme()) x0_2.d(0xFF4A4A49.toLong()) else x0_2.d(0xFFF3F1F0.toLong())

@Composable
fun s.disabledBackground() =
    if(isDarkTheme()) v0_2.b.f() else x0_2.d(0xFF000000.toLong())

/**
 * Mirror of disabledBackground: each theme gets the other's value.
 */
@Composable
fun s.inverseBackground() =
    if(isDarkTheme()) x0_2.d(0xFF000000.toLong()) else v0_2.b.f()

fun s.brivaRoBackground() = x0_2.d(0xFFC7D5D0.toLong())
