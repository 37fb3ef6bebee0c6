package visibility

/**
 * Shows or hides the app's bottom navigation bar; showDefault() gives the bar back to the
 * destination's own setting.
 */
interface BottomNavigationStateChanger {
    fun show()
    fun hide()
    fun showDefault()
}
