/*
 * Holds two toolbar states, Visible and Hidden, with no behaviour attached.
 */
package app.compose.support

enum class ToolbarVisibility {
    Visible,
    Hidden,
}
