/*
 * Builds the SDK's Material theme from DocOcConfiguration.current: colour palettes, corner shapes
 * and typography are derived from configured values and passed to MaterialTheme by DococTheme. The
 * palettes and shapes are top-level vals, so they read the configuration once, when this file's
 * properties are first initialized. The typography is rebuilt on each DococTheme composition, and
 * the hint colour extensions read the configuration on every access. The spacing constants are
 * fixed dp values that do not depend on the configuration.
 */
package com.velrolio.dococ.sdk.ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.toFontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrolio.dococ.sdk.DocOcConfiguration

/**
 * All three shape sizes (small, medium, large) share the configured button corner radius; a null
 * radius gives 0.dp, meaning square corners, and 8 gives 8.dp on every shape.
 */
private val shapes =
    Shapes(RoundedCornerShape((DocOcConfiguration.current.buttonCornerRadius ?: 0).dp),
        RoundedCornerShape((DocOcConfiguration.current.buttonCornerRadius ?: 0).dp),
        RoundedCornerShape((DocOcConfiguration.current.buttonCornerRadius ?: 0).dp)
    )

/**
 * Arguments are positional in Material's order: primary, primaryVariant, secondary,
 * secondaryVariant, background, surface, error, onPrimary, onSecondary, onBackground, onSurface,
 * onError. So surface reuses the background colour, onSurface reuses onBackground, and error is
 * fixed red with white content on it.
 */
private val darkColors: Colors = darkColors(
    Color(DocOcConfiguration.current.colorDarkPrimary),
    Color(DocOcConfiguration.current.colorDarkPrimary),
    Color(DocOcConfiguration.current.colorDarkSecondary),
    Color(DocOcConfiguration.current.colorDarkSecondary),
    Color(DocOcConfiguration.current.colorDarkBackground),
    Color(DocOcConfiguration.current.colorDarkBackground),
    Color.Red,
    Color(DocOcConfiguration.current.colorDarkOnPrimary),
    Color(DocOcConfiguration.current.colorDarkOnSecondary),
    Color(DocOcConfiguration.current.colorDarkOnBackground),
    Color(DocOcConfiguration.current.colorDarkOnBackground),
    Color.White,
)

/**
 * Same positional layout as darkColors, filled from the light-mode configuration values.
 */
private val lightColors: Colors = lightColors(
    Color(DocOcConfiguration.current.colorLightPrimary),
    Color(DocOcConfiguration.current.colorLightPrimary),
    Color(DocOcConfiguration.current.colorLightSecondary),
    Color(DocOcConfiguration.current.colorLightSecondary),
    Color(DocOcConfiguration.current.colorLightBackground),
    Color(DocOcConfiguration.current.colorLightBackground),
    Color.Red,
    Color(DocOcConfiguration.current.colorLightOnPrimary),
    Color(DocOcConfiguration.current.colorLightOnSecondary),
    Color(DocOcConfiguration.current.colorLightOnBackground),
    Color(DocOcConfiguration.current.colorLightOnBackground),
    Color.White
)

/**
 * Not stored in Colors, so it returns the same configured hint colour in both light and dark mode.
 */
val Colors.hintBackground: Color
    @Composable
    get() = Color(DocOcConfiguration.current.colorHintBackground)

val Colors.onHintBackground: Color
    @Composable
    get() = Color(DocOcConfiguration.current.colorOnHintBackground)

/**
 * Fixed spacing scale shared by SDK screens; unlike colours and fonts these are not taken from the
 * configuration.
 */
val getSpacing16: Dp = 16.dp
val getSpacing12: Dp = 12.dp
val getSpacing8: Dp = 8.dp
val getSpacing24: Dp = 24.dp
val getSpacing4: Dp = 4.dp
val getSpacing32: Dp = 32.dp
private val getSpacing40: Dp = 40.dp

@Composable
fun DococTheme(
    isDarkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // Only the colour palette switches with isDarkTheme; the shapes are the same for both modes.
    MaterialTheme(colors = if (isDarkTheme) darkColors else lightColors,
        typography = createTypography(isDarkTheme,
            if (DocOcConfiguration.current.bodyFont != null) {
                Font(requireNotNull(DocOcConfiguration.current.bodyFont).toInt(),
                    FontWeight(DocOcConfiguration.current.bodyFontWeight)).toFontFamily()
            } else {
                null
            }),
        shapes = shapes,
        content = content

    )
}

private fun createTypography(isDarkTheme: Boolean, fontFamily: FontFamily?): Typography {
    // Material's Typography applies defaultFontFamily only to styles that set no fontFamily, so
    // subtitle1, button and caption keep their own font when one is configured and otherwise
    // inherit the body font.
    val defaultFontFamily = fontFamily ?: FontFamily.Default
    return Typography(
        defaultFontFamily = defaultFontFamily,
        h1 = TextStyle(
            fontWeight = FontWeight.Bold,
            fontSize = 24.sp,
        ),
        subtitle1 =  if (DocOcConfiguration.current.titleFont != null){
            // With a title font, the configured weight is baked into the Font itself; without one,
            // the weight is set on the style and applied to the inherited default family.
            TextStyle(
                fontSize = DocOcConfiguration.current.textTitleSize.sp,
                fontFamily = Font(DocOcConfiguration.current.titleFont!!, FontWeight(
                    DocOcConfiguration.current.titleFontWeight)).toFontFamily()
                )
        }else {
            TextStyle(
                fontSize = DocOcConfiguration.current.textTitleSize.sp,
                fontWeight = FontWeight(
                    DocOcConfiguration.current.titleFontWeight),
                )
        },
        body1 = TextStyle(
            fontSize = DocOcConfiguration.current.textBodySize.sp,
        ),
        body2 = TextStyle(
            fontSize = 16.sp,
        ),
        button =  if (DocOcConfiguration.current.buttonFont != null){
            // Button and caption follow the same split as subtitle1: the weight goes into the Font
            // when a font is configured, and onto the style otherwise.
            TextStyle(
                fontSize = DocOcConfiguration.current.textButtonSize.sp,
                fontFamily = Font(DocOcConfiguration.current.buttonFont!!, FontWeight(
                    DocOcConfiguration.current.buttonFontWeight)).toFontFamily()
            )
        }else {
            TextStyle(
                fontSize = DocOcConfiguration.current.textButtonSize.sp,
                fontWeight = FontWeight(
                    DocOcConfiguration.current.buttonFontWeight),
            )
        },
        caption =  if (DocOcConfiguration.current.captionFont != null){
            TextStyle(
                fontSize = DocOcConfiguration.current.textCaptionSize.sp,
                fontFamily = Font(DocOcConfiguration.current.captionFont!!, FontWeight(
                    DocOcConfiguration.current.captionFontWeight)).toFontFamily()
            )
        }else {
            TextStyle(
                fontSize = DocOcConfiguration.current.textCaptionSize.sp,
                fontWeight = FontWeight(
                    DocOcConfiguration.current.captionFontWeight),
            )
        },
    )
}
