package tracking

/**
 * Holds the app-wide tracker, set once at start-up before dependency injection.
 */
object TrackerHolder {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var tracker: Tracker

    fun setTracker(tracker: Tracker) {
        this.tracker = tracker
    }

    fun getTracker(): Tracker = tracker
}
