package app.ui.components

/**
 * A single entry of a context menu.
 */
data class ContextMenuItem(
  val text: String,
  val iconResId: Int,
  val dividerAbove: Boolean = false,
  val onClick: (() -> Unit)? = null
)
