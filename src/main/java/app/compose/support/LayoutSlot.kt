/*
 * Subcomposition keys for MeasuredContent's measuring pass and its final content.
 */
package app.compose.support

internal enum class LayoutSlot { MeasureContent, Content }
