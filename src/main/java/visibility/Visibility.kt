/*
 * Lists three visibility values: Hidden, Visible and Default.
 */
package visibility

internal enum class Visibility {
    Hidden,
    Visible,
    Default;
}
