package camera

/**
 * Interface for listening for screen entrances and exits.
 * When a screen is first opened, [onScreenEntered] is called.
 * When a screen is closed, [onScreenExited] is called.
 */
interface ScreenLifecycleListener {
    /**
     * When a new screen is entered in the app, this is called
     */
    fun onScreenEntered(origin: Screen)

    /**
     * When a screen is exited in the app, this is called
     */
    fun onScreenExited(origin: Screen)
}
