package camera

/**
 * Implementations receive the screen being left, not the one opened.
 */
interface NavigationCallback {
    /**
     * Callback which is called when the user navigates away from the [origin] screen.
     */
    fun onNavigate(origin: Screen)
}
