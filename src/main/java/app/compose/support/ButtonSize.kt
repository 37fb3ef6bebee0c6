package app.compose.support

/**
 * Size variants of the app's buttons; each picks its own text style.
 */
enum class ButtonSize {
    Default,
    Small,
    SmallOnImage,
}
