/*
 * Defines the app's Material 3 typography: one font family with four weights, a base style that
 * every entry merges over, and a scale of fifteen entries. Extension functions and properties map
 * other style names onto the scale's slots. Some of them read the receiver, while others read the
 * fixed typographyScale.
 */
package theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.core.ui.DimensionIds

/**
 * Each Font pairs a resource id with a weight, and text in this family uses the font whose weight
 * matches its fontWeight; for example, SemiBold picks DimensionIds.dimenD.
 */
private val fontFamily = FontFamily(
    Font(DimensionIds.dimenC, FontWeight.Normal),
    Font(DimensionIds.dimenB, FontWeight.Medium),
    Font(DimensionIds.dimenD, FontWeight.SemiBold),
    Font(DimensionIds.dimenA, FontWeight.Bold)
)

/**
 * merge keeps this lineHeight wherever an override leaves it unspecified, so 1.5.em on a 16.sp
 * style gives a 24.sp line.
 */
private val baseTextStyle = TextStyle(
    fontFamily = fontFamily,
    lineHeight = 1.5.em
)

/**
 * This style is not placed in typographyScale; only smallButtonStyle returns it.
 */
private val baseButtonStyle = baseTextStyle.merge(
    TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 12.sp
    )
)

/**
 * The arguments fill Typography's parameters in order: display, headline, title, body and label,
 * each as large, medium and small. So displayLarge is 34.sp with a 1.35.em line, about 45.9.sp;
 * displaySmall through titleLarge share 20.sp bold; and labelLarge and labelMedium are identical.
 */
val typographyScale = Typography(
    baseTextStyle.merge(
        TextStyle(
            fontWeight = FontWeight.Bold,
            fontSize = 34.sp,
            lineHeight = 1.35.em,
            lineBreak = LineBreak.Heading
        )
    ),
    baseTextStyle.merge(
        TextStyle(
            fontWeight = FontWeight.Bold,
            fontSize = 28.sp,
            lineHeight = 1.43.em,
            lineBreak = LineBreak.Heading
        )
    ),
    baseTextStyle.merge(
        TextStyle(
            fontWeight = FontWeight.Bold,
            fontSize = 20.sp,
            lineBreak = LineBreak.Heading
        )
    ),
    baseTextStyle.merge(
        TextStyle(
            fontWeight = FontWeight.Bold,
            fontSize = 20.sp,
            lineBreak = LineBreak.Heading
        )
    ),
    baseTextStyle.merge(
        TextStyle(
            fontWeight = FontWeight.Bold,
            fontSize = 20.sp,
            lineBreak = LineBreak.Heading
        )
    ),
    baseTextStyle.merge(
        TextStyle(
            fontWeight = FontWeight.Bold,
            fontSize = 20.sp,
            lineBreak = LineBreak.Heading
        )
    ),
    baseTextStyle.merge(
        TextStyle(
            fontWeight = FontWeight.Bold,
            fontSize = 20.sp,
            lineBreak = LineBreak.Heading
        )
    ),
    baseTextStyle.merge(
        TextStyle(
            fontSize = 16.sp,
            lineHeight = 1.375.em,
            lineBreak = LineBreak.Heading
        )
    ),
    baseTextStyle.merge(
        TextStyle(
            fontWeight = FontWeight.SemiBold,
            fontSize = 14.sp,
            lineHeight = 1.43.em,
            lineBreak = LineBreak.Heading
        )
    ),
    baseTextStyle.merge(
        TextStyle(
            fontSize = 16.sp,
            lineBreak = LineBreak.Paragraph
        )
    ),
    baseTextStyle.merge(
        TextStyle(
            fontSize = 14.sp,
            lineBreak = LineBreak.Paragraph
        )
    ),
    baseTextStyle.merge(
        TextStyle(
            fontSize = 12.sp
        )
    ),
    baseTextStyle.merge(
        TextStyle(
            fontWeight = FontWeight.SemiBold,
            fontSize = 14.sp,
            lineHeight = 1.43.em
        )
    ),
    baseTextStyle.merge(
        TextStyle(
            fontWeight = FontWeight.SemiBold,
            fontSize = 14.sp,
            lineHeight = 1.43.em
        )
    ),
    baseTextStyle.merge(
        TextStyle(
            fontSize = 10.sp
        )
    )
)

// Typography styles
fun Typography.h1Style(): TextStyle = displayLarge
fun Typography.h2Style(): TextStyle = displayMedium
fun Typography.h3Style(): TextStyle = displaySmall
/**
 * Returns the same slot as headlineMediumStyle below.
 */
fun Typography.h4Style(): TextStyle = headlineMedium
fun Typography.body1Style(): TextStyle = bodyLarge
fun Typography.body2Style(): TextStyle = bodyMedium
fun Typography.captionStyle(): TextStyle = bodySmall
fun Typography.buttonStyle(): TextStyle = labelLarge
fun Typography.smallButtonStyle(): TextStyle = baseButtonStyle
/**
 * Unlike the functions above, this one and the next three read the fixed typographyScale, so they
 * ignore the receiver and return the same style for any Typography. detailStyle and tabBarStyle
 * are both labelSmall at 10.sp.
 */
fun Typography.detailStyle(): TextStyle = typographyScale.labelSmall

fun Typography.sublineStyle(): TextStyle =
    typographyScale.titleMedium
fun Typography.titleStyle(): TextStyle =
    typographyScale.titleSmall
fun Typography.tabBarStyle(): TextStyle =
    typographyScale.labelSmall

fun Typography.headlineLargeStyle(): TextStyle = headlineLarge
fun Typography.headlineMediumStyle(): TextStyle = headlineMedium
fun Typography.headlineSmallStyle(): TextStyle = headlineSmall

// Styles named after the components that use them
val Typography.labelStyle: TextStyle get() = captionStyle()
/**
 * These aliases resolve through the functions above, so appBarTitle is displaySmall at 20.sp bold,
 * and changing a function moves every alias that uses it.
 */
val Typography.subtitleStyle: TextStyle get() = body2Style()
val Typography.appBarTitle: TextStyle get() = h3Style()
val Typography.fieldText: TextStyle get() = body1Style()
val Typography.sliderText: TextStyle get() = body1Style()
val Typography.sliderLabel: TextStyle get() = captionStyle()
