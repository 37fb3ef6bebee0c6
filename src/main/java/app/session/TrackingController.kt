package app.session

/**
 * Push notification registration: update sends the push token, saveToken the contact.
 */
public interface TrackingController {

  suspend fun update(value: Any)

  suspend fun saveToken(value: String)

  fun stop()

  fun reset()

  fun clear()
}
