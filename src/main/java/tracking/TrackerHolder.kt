package tracking

/**
 * Reading this before it is assigned throws UninitializedPropertyAccessException.
 */
lateinit var tracker: Tracker
