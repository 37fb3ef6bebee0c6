package camera

/**
 * Interface for listening for screen change events.
 * When a new screen is opened, [onScreenChanged] is called.
 */
interface ScreenChangeListener {
    /**
     * When a new screen is entered in the app, this is called
     */
    fun onScreenChanged(screen: Screen)
}
