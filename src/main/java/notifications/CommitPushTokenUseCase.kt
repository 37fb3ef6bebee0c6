/*
 * Hands pushToken to the TrackingController inside createResultFlow, then calls saveToken with the
 * current user's email, or stop when that email is null.
 */
package notifications

import account.UserRepository
import app.core.Resource
import app.core.createResultFlow
import app.session.TrackingController
import kotlinx.coroutines.flow.Flow

class CommitPushTokenUseCase(
	private val notificationRepository: TrackingController,
	private val userRepository: UserRepository,
	var pushToken: Any? = null
) : BaseUseCase() {

	override fun observe(): Flow<Resource<Unit>> = createResultFlow {
		// pushToken must be set before observe runs, or require throws IllegalArgumentException.
		require(pushToken != null) { "Property pushToken must be set" }
		notificationRepository.update(pushToken!!)
		val email = userRepository.getUser().email
		if (email != null) {
			notificationRepository.saveToken(email)
		} else {
			notificationRepository.stop()
		}
	}
}
