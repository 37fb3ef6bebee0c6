/*
 * Builds the light and dark Material 3 color schemes from private base colors and adds ColorScheme
 * extensions for colors the scheme lacks. Most extensions pick one of two values with
 * isDarkTheme() and never read their receiver, so they need composition; the plain ones return one
 * color in both themes. Properties named after components alias those extensions, and AppColors
 * forwards to them.
 */
package theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.core.ui.isDarkTheme

// Brand Colors
private val primaryColor = Color(0xFF212121.toLong())
/**
 * The palettes below take these colors by position, so each value's role comes from its argument
 * slot, not its name. The dark palette repeats the light one slot by slot, with primaryColor
 * replaced by secondaryColor, onPrimaryColor by errorColor, warningColor by successColor and
 * infoColor by neutralColor.
 */
private val onPrimaryColor = Color.White
private val secondaryColor = Color.White
private val errorColor = Color(0xFF121212.toLong())
private val warningColor = Color(0xFFFF3B30.toLong())
private val successColor = Color(0xFFFF6A61.toLong())
private val infoColor = Color(0xFFE0E0E0.toLong())
private val neutralColor = Color(0xFF616161.toLong())

// Light Theme
val lightColors = lightColorScheme(
    primaryColor, onPrimaryColor, primaryColor, onPrimaryColor, onPrimaryColor, primaryColor,
    onPrimaryColor, primaryColor, onPrimaryColor, primaryColor, onPrimaryColor, primaryColor,
    onPrimaryColor, onPrimaryColor, primaryColor, onPrimaryColor, primaryColor, onPrimaryColor,
    primaryColor, primaryColor, primaryColor, onPrimaryColor, warningColor, primaryColor,
    onPrimaryColor, warningColor, primaryColor, infoColor, primaryColor, onPrimaryColor,
    onPrimaryColor, onPrimaryColor, onPrimaryColor, onPrimaryColor, onPrimaryColor, onPrimaryColor
)

// Dark Theme
val darkColors = darkColorScheme(
    secondaryColor, errorColor, secondaryColor, errorColor, errorColor, secondaryColor,
    errorColor, secondaryColor, errorColor, secondaryColor, errorColor, secondaryColor,
    errorColor, errorColor, secondaryColor, errorColor, secondaryColor, errorColor,
    secondaryColor, secondaryColor, secondaryColor, errorColor, successColor, secondaryColor,
    errorColor, successColor, secondaryColor, neutralColor, errorColor, errorColor,
    errorColor, errorColor, errorColor, errorColor, errorColor, errorColor
)

// Background colors
fun ColorScheme.brandLogoBackground() = Color(0xFFF5F5F5.toLong())

@Composable
fun ColorScheme.toggleBackground() =
    if(isDarkTheme()) Color(0xFF1E1E1E.toLong()) else Color.White

/**
 * This function is not composable, so it returns the same color in either theme and can be called
 * outside composition.
 */
fun ColorScheme.ocmErrorVariant() = Color(0xFFCF271E.toLong())

@Composable
fun ColorScheme.chipBackground() =
    if(isDarkTheme()) Color(0xFF424242.toLong()) else Color(0xFFF5F5F5.toLong())
@Composable
fun ColorScheme.chipBorder() =
    if(isDarkTheme()) Color(0xFF616161.toLong()) else Color(0xFFE0E0E0.toLong())

@Composable
fun ColorScheme.checkmarkColor() =
    if(isDarkTheme()) Color(0xFF757575.toLong()) else Color(0xFFBDBDBD.toLong())

/**
 * Its two values are swapped relative to checkmarkColor. The four aliases below, listAccentColor,
 * disabledContentColor and AppColors.switchTrackColor all return this, so changing it recolors all
 * of them.
 */
@Composable
fun ColorScheme.switchTrackColor() =
    if(isDarkTheme()) Color(0xFFBDBDBD.toLong()) else Color(0xFF757575.toLong())

/**
 * Dark theme uses the same value as badgeBorder, but the light values differ.
 */
@Composable
fun ColorScheme.toggleTrackColor() =
    if(isDarkTheme()) Color(0xFF71D88B.toLong()) else Color(0xFF34C759.toLong())

@Composable
fun ColorScheme.badgeBorder() =
    if(isDarkTheme()) Color(0xFF71D88B.toLong()) else Color(0xFF2C9933.toLong())

@Composable
fun ColorScheme.alertBackground() =
    if(isDarkTheme()) Color(0xFFFFB54C.toLong()) else Color(0xFFFF9500.toLong())

/**
 * Gives the same pair as disabledBackground, while inverseBackground has the two values swapped.
 */
@Composable
fun ColorScheme.overlayColor() =
    if(isDarkTheme()) Color(0xFFFFFFFF.toLong()) else Color(0xFF000000.toLong())

/**
 * The alpha byte 0xBF is below 0xFF, so this is partly transparent black in both themes.
 */
fun ColorScheme.onImageTagBackground() = Color(0xBF000000.toLong())

@Composable
fun ColorScheme.tagBackground() =
    if(isDarkTheme()) Color(0xFFF3F1F0.toLong()) else Color(0xFF4A4A49.toLong())

/**
 * Uses tagBackground's two values with the themes swapped.
 */
@Composable
fun ColorScheme.tagTextColor() =
    if(isDarkTheme()) Color(0xFF4A4A49.toLong()) else Color(0xFFF3F1F0.toLong())

@Composable
fun ColorScheme.disabledBackground() =
    if(isDarkTheme()) Color.White else Color(0xFF000000.toLong())

@Composable
fun ColorScheme.inverseBackground() =
    if(isDarkTheme()) Color(0xFF000000.toLong()) else Color.White

fun ColorScheme.brivaRoBackground() = Color(0xFFC7D5D0.toLong())

// Colors named after the components that use them
val ColorScheme.primaryColor: Color get() = primary
/**
 * This property needs no composition because ocmErrorVariant is plain, unlike the getters below.
 */
val ColorScheme.errorVariantBackground: Color get() = ocmErrorVariant()
val ColorScheme.secondaryTextColor: Color @Composable get() = switchTrackColor()
val ColorScheme.captionColor: Color @Composable get() = switchTrackColor()
val ColorScheme.infoText: Color @Composable get() = switchTrackColor()
val ColorScheme.panelContent: Color @Composable get() = switchTrackColor()
/**
 * These five alias chipBackground, so they share its two theme values.
 */
val ColorScheme.cardBackground: Color @Composable get() = chipBackground()
val ColorScheme.placeholderBackground: Color @Composable get() = chipBackground()
val ColorScheme.fieldBackground: Color @Composable get() = chipBackground()
val ColorScheme.panelContainer: Color @Composable get() = chipBackground()
val ColorScheme.sliderBackground: Color @Composable get() = chipBackground()
val ColorScheme.sliderConfirmed: Color @Composable get() = toggleTrackColor()

@Composable
fun ColorScheme.listAccentColor() = switchTrackColor()

@Composable
fun ColorScheme.disabledContentColor() = switchTrackColor()

/** The palettes and colors of this file, called with the color scheme as argument. */
object AppColors {
    // These return the shared top-level palettes, so every call yields the same instance.
    fun getLightColors() = lightColors
    fun getDarkColors() = darkColors
    // The wrappers marked @Composable must be called from composition because their extensions
    // read isDarkTheme(); the two plain ones may be called anywhere.
    @Composable fun switchTrackColor(colors: ColorScheme) = colors.switchTrackColor()
    @Composable fun checkmarkColor(colors: ColorScheme) = colors.checkmarkColor()
    @Composable fun chipBackground(colors: ColorScheme) = colors.chipBackground()
    @Composable fun chipBorder(colors: ColorScheme) = colors.chipBorder()
    @Composable fun toggleTrackColor(colors: ColorScheme) = colors.toggleTrackColor()
    @Composable fun alertBackground(colors: ColorScheme) = colors.alertBackground()
    @Composable fun overlayColor(colors: ColorScheme) = colors.overlayColor()
    fun onImageTagBackground(colors: ColorScheme) = colors.onImageTagBackground()
    fun brivaRoBackground(colors: ColorScheme) = colors.brivaRoBackground()
    @Composable fun tagTextColor(colors: ColorScheme) = colors.tagTextColor()
    @Composable fun toggleBackground(colors: ColorScheme) = colors.toggleBackground()
}
