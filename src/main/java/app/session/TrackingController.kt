package app.session

/**
 * Both suspending writes accept null as well as a value.
 */
public interface TrackingController {

  suspend fun update(value: Any?)

  suspend fun saveToken(value: String?)

  fun stop()

  fun reset()

  fun clear()
}
