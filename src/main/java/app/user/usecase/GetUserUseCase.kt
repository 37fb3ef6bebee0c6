/*
 * Loads the current user, using the force-refresh flag to pick the cache mode, then saves the
 * credentials again with the user's account and customer ids. When details are requested, it also
 * fetches the level of registered users and restarts a background job that registers or stops
 * notifications. The emitted user carries that level, the credentials' email and a help-screen
 * flag read from the key-value store.
 */
package app.user.usecase

import account.AuthRepository
import account.UserLevelProvider
import account.UserRepository
import app.account.Credentials
import app.account.User
import app.core.KeyValueStore
import app.core.Resource
import app.core.createResultFlowForMode
import app.mapping.toDetail
import app.session.TrackingController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class GetUserUseCase(
    private val authRepository: AuthRepository,
    private val userRepository: UserRepository,
    private val userLevelRepository: UserLevelProvider,
    private val notificationRepository: TrackingController,
    private val keyValueStore: KeyValueStore,
    private var forceRefresh: Boolean = false,
    private var includeDetails: Boolean = false,
) : CurrentUserUseCase() {

    override fun setIncludeDetails(value: Boolean) {
        this.includeDetails = value
    }

    override fun setForceRefresh(value: Boolean) {
        this.forceRefresh = value
    }

    private var currentJob: Job? = null
    val isForceRefresh: Boolean
        get() = forceRefresh
    val isIncludeDetails: Boolean
        get() = includeDetails

    /**
     * forceRefresh is read once, when observe() builds the flow, so setForceRefresh must be called
     * before observe(). includeDetails is read later, inside the block.
     */
    override fun observe(): Flow<Resource<User>> = createResultFlowForMode(isForceRefresh) { cachePolicy ->
        val user = userRepository.getUser(cachePolicy)
        val credentials =
            authRepository.getCredentials()
                ?: Credentials(loyaltyAccountId = user.accountId)
        authRepository.signIn(
            credentials.copy(
                loyaltyAccountId = user.accountId.ifBlank {
                    credentials.loyaltyAccountId
                },
                customerId = user.customerId
            )
        )
        // The level stays null unless details are requested and the user is Registered.
        val userLevel = if (!isIncludeDetails || user.signInStatus != User.AccountState.Registered) null
        else userLevelRepository.getUserLevel(cachePolicy).toDetail()
        if (isIncludeDetails) {
            // Keep the notification registration in sync with the current customer
            currentJob?.cancel()
            currentJob = coroutineScope.launch {
                user.customerId?.let {
                    notificationRepository.saveToken(it)
                }
                    ?: notificationRepository.stop()
            }
        }
        // A missing key counts as true, so the help screen is required until a value is stored.
        val pelteNorFlag = keyValueStore.getBoolean("pelteNorHelpScreenRequired") ?: true
        user.copy(
            level = userLevel,
            email = credentials.email,
            pelteNorHelpScreenRequired = pelteNorFlag
        )
    }

    companion object {
        /**
         * Shared by all instances; the SupervisorJob keeps one failed launch from cancelling the
         * others.
         */
        private val coroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    }
}
