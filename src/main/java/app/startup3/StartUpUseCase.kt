/*
 * Runs the app's start-up as a fixed chain of steps and reports one outcome. observe() emits
 * Loading, then runs each step from resumedStartUpStep (or the first step) onward, advancing with
 * next() after each one succeeds. Any exception stops the chain, and the error result carries the
 * step that failed so a later run can resume there. Some steps throw plain Throwables to signal
 * that the user must act, such as giving consent, accepting a new privacy policy or seeing a
 * sign-in prompt. The caller sets pushToken, userAccountId, userEmail and isFirstOpen before
 * collecting.
 */
package app.startup3

import app.account.Credentials
import app.account.User
import app.account.UserSettings.ConsentStatus
import account.AuthRepository
import account.UserRepository
import account.UserSettingsRepository
import app.analytics5.FirstOpenEvent
import app.settings.AppSettings
import app.consent.ConsentManager
import app.core.AppLogger
import app.core.CachePolicy
import app.core.KeyValueStore
import app.core.Resource
import app.core.withData
import app.core.http.HttpException
import app.core.http.NoInternetException
import app.deals.DealRepository
import app.event.EventTracker
import app.mapping.toCard
import app.mapping.toDto
import app.poi4.PoiDataSource
import app.prefetch.PrefetchUseCase
import app.rules.RuleSource
import app.search.usecase.SearchUseCase
import app.session.TrackingController
import app.settings.UserSettingsMigrator
import app.startup2.StartUpStep
import app.startup2.StartUpStepWrapper
import app.teasers.TeasersSource
import io.ktor.client.plugins.cache.InvalidCacheStateException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Clock

class StartUpUseCase(
    private val authRepository: AuthRepository,
    private val dealsRepository: DealRepository,
    private val healthRepository: SearchUseCase,
    private val notificationRepository: TrackingController,
    private val poiRepository: PoiDataSource,
    private val prefetchableRepository: RuleSource,
    private val teasersRepository: TeasersSource,
    private val trackingRepository: EventTracker,
    private val userRepository: UserRepository,
    private val userSettingsRepository: UserSettingsRepository,
    private val keyValueStore: KeyValueStore,
    private val consentManager: ConsentManager,
    override var resumedStartUpStep: StartUpStep? = null,
    private var pushToken: String? = null,
    override var userAccountId: String? = null,
    override var userEmail: String? = null,
    override var isFirstOpen: Boolean = false,
) : StoredValueUseCase() {

    override fun setPushToken(pushToken: String) {
        this.pushToken = pushToken
    }

    /**
     * Nothing shown resets this flag, so checkUser retries a cache failure once per instance, even
     * across several observe() runs.
     */
    private var retriedUserCheck = false

    /**
     * Built lazily, so the migrator is only created when migrateV1 gets past its already-migrated
     * check.
     */
    private val userCache by lazy { UserSettingsMigrator() }

    override fun observe(): Flow<Resource<StartUpStepWrapper>> = flow {
        emit(Resource.Loading())
        var startUpStep = resumedStartUpStep ?: StartUpStep.MigrateV1

        val result = try {
            // Each block tests for one exact step, so a resumed run skips the earlier blocks. The
            // chain only continues if next() returns the step that the following block tests.
            if (startUpStep == StartUpStep.MigrateV1) {
                migrateV1()
                startUpStep = startUpStep.next()
            }
            if (startUpStep == StartUpStep.CheckHealth) {
                checkHealth()
                startUpStep = startUpStep.next()
            }
            if (startUpStep == StartUpStep.AutoSignIn) {
                autoSignIn()
                startUpStep = startUpStep.next()
            }
            if (startUpStep == StartUpStep.CheckUser) {
                checkUser()
                startUpStep = startUpStep.next()
            }
            if (startUpStep == StartUpStep.CommitPushToken) {
                commitPushToken()
                startUpStep = startUpStep.next()
            }
            if (startUpStep == StartUpStep.PrefetchDashboard) {
                prefetchDashboard()
                startUpStep = startUpStep.next()
            }
            if (startUpStep == StartUpStep.CheckConsent) {
                checkConsent()
                startUpStep = startUpStep.next()
            }
            if (startUpStep == StartUpStep.CheckPrivacyPolicy) {
                checkPrivacyPolicy()
                startUpStep = startUpStep.next()
            }
            if (startUpStep == StartUpStep.CheckPushNotificationConsent) {
                checkPushNotificationConsent()
                startUpStep = startUpStep.next()
            }
            if (startUpStep == StartUpStep.CheckFirstOpenSignInPrompt) {
                trackFirstOpen()
                checkFirstOpenSignInPrompt()
                startUpStep = startUpStep.next()
            }
            // This runs only after every block has succeeded. It uses the companion scope rather
            // than the flow's scope, so the prefetch is not tied to this flow's collector and is
            // not awaited.
            startUpScope.launch { PrefetchUseCase(prefetchableRepository)() }

            Resource.Success(StartUpStep.Finished)
        } catch (e: NoInternetException) {
            AppLogger.error(e) { "Failed during start up step $startUpStep" }
            Resource.Error(data = startUpStep, isStale = true, cause = e, notConnected = true)
        } catch (e: HttpException) {
            AppLogger.error(e) { "Failed during start up step $startUpStep" }
            Resource.Error(
                data = startUpStep,
                isStale = true,
                cause = e,
                statusCode = e.statusCode,
                errorCode = e.errorCode,
            )
        } catch (t: Throwable) {
            // This also catches the deliberate "required" Throwables thrown by the consent,
            // privacy and sign-in checks, so those come back as errors at their step.
            AppLogger.error(t) { "Failed during start up step $startUpStep" }
            Resource.Error(data = startUpStep, isStale = true, cause = t)
        }

        emit(result.withData(StartUpStepWrapper(startUpStep)))
    }

    /**
     * When no version has been seen yet, the current version counts as seen, so a fresh install is
     * not blocked. The stored version is raised before the comparison, so the check throws only
     * once. For example, seen 2 and current 3 stores 3 and throws; the resumed run reads 3 and
     * passes.
     */
    private suspend fun checkPrivacyPolicy() {
        val userSettings = userSettingsRepository.getUserSettings()
        val currentPrivacyPolicyVersion = AppSettings.instance.currentPrivacyPolicyVersion()
        val seenPrivacyPolicyVersion = userSettings.seenPrivacyPolicyVersion ?: currentPrivacyPolicyVersion
        userSettingsRepository.updateUserSettings(
            userSettings.copy(seenPrivacyPolicyVersion = currentPrivacyPolicyVersion)
        )
        if (seenPrivacyPolicyVersion < currentPrivacyPolicyVersion) {
            throw Throwable("Privacy policy consent required")
        }
    }

    private suspend fun checkPushNotificationConsent() {
        val userSettings = userSettingsRepository.getUserSettings()
        val card = userSettings.toCard()
        // Only Undefined blocks start-up; any explicit choice lets the step pass.
        if (card.pushNotificationUsageConsent == ConsentStatus.Undefined) {
            throw Throwable("Push notification consent required")
        }
    }

    /**
     * Fetches the user remotely and signs in with credentials merged from the stored record and
     * the server's ids. A cache-state failure is retried once after one second, and a missing
     * connection is tolerated only for a returning signed-in install.
     */
    private suspend fun checkUser() {
        val customerId = try {
            userRepository.getUser(CachePolicy.Remote)
        } catch (exception: InvalidCacheStateException) {
            if (retriedUserCheck) throw exception
            retriedUserCheck = true
            delay(1_000)
            // The retry is recursive; a second InvalidCacheStateException is rethrown because the
            // flag is already set.
            return checkUser()
        } catch (exception: NoInternetException) {
            val firstV2OpenTimeStamp = keyValueStore.getLong("firstV2OpenTimeStamp")
            val hasNoFirstV2OpenTimaStamp = firstV2OpenTimeStamp == null
            val hasNoCredentials = authRepository.getCredentials() == null
            // Offline start-up continues only when both credentials and firstV2OpenTimeStamp
            // exist. If either is missing, the no-internet error is rethrown and start-up stops at
            // CheckUser.
            if (hasNoCredentials || hasNoFirstV2OpenTimaStamp) {
                throw exception
            } else {
                return
            }
        }

        val credentials = authRepository.getCredentials()

        // Without stored credentials, a record is created to hold the loyaltyAccountId.
        val credentialsWithLoyaltyAccountId = credentials
            ?: Credentials(loyaltyAccountId = customerId.accountId)

        // A blank server account id falls back to the stored one. For example, server "" with
        // stored "A1" signs in with "A1".
        val loyaltyAccountId = customerId.accountId.ifBlank { credentialsWithLoyaltyAccountId.loyaltyAccountId }
        authRepository.signIn(
            credentialsWithLoyaltyAccountId.copy(
                loyaltyAccountId = loyaltyAccountId,
                customerId = customerId.customerId,
            )
        )
    }

    private suspend fun commitPushToken() {
        try {
            // With a token, it is always sent to update. It is then saved against the customer id,
            // and stop() runs when the customer id is null or when the saveToken block yields
            // null.
            pushToken?.let { token ->
                notificationRepository.update(token)
                userRepository.getUser().customerId?.let { customerId ->
                    notificationRepository.saveToken(customerId)
                } ?:
                notificationRepository.stop()
                // Only NoInternetException is swallowed, so this step can advance offline; any
                // other failure still stops start-up here.
                AppLogger.info { "Push token set in StartUp Flow: $token" }
            } ?: AppLogger.info { "No push token set in StartUp Flow" }
        } catch (e: NoInternetException) {
            // Ignored without an internet connection
        }
    }

    /**
     * Runs at most once after it completes, because the flag is written on both exit paths. A
     * failure in updateUserSettings or the later calls leaves the flag unset, so a resume repeats
     * the migration, including signIn.
     */
    private suspend fun migrateV1() {
        if (keyValueStore.getBoolean("user_settings_migrated") == true) {
            return
        }

        // Migrate credentials
        val credentials = try {
            // Load failures are logged and treated as "nothing to migrate" rather than stopping
            // start-up.
            userCache.loadCredentials()
        } catch (t: Throwable) {
            AppLogger.warn(t) { "Could not migrate v1 user credentials" }
            null
        }

        credentials?.let {
            authRepository.signIn(it)
        }

        // Migrate user settings
        val userSettings =
            try {
                userCache.loadUserSettings()
            } catch (t: Throwable) {
                AppLogger.warn(t) { "Could not migrate v1 user settings" }
                null
            }

        if (userSettings == null) {
            keyValueStore.put("user_settings_migrated", true)
            return
        }

        userSettingsRepository.updateUserSettings(userSettings.toDto())

        // The migrated push consent decides whether notifications are reset (Granted) or cleared
        // (any other status).
        if (userSettings.pushNotificationUsageConsent == ConsentStatus.Granted) {
            notificationRepository.reset()
        } else {
            notificationRepository.clear()
        }

        // The migrated analytics preference starts or ends the tracking session.
        if (userSettings.appAnalyticsEnabled) {
            trackingRepository.startSession()
        } else {
            trackingRepository.endSession()
        }

        // Carries the pending promo code over from the migrated settings into the key-value store.
        keyValueStore.put("promoCode", userSettings.pendingPromoCode)

        keyValueStore.put("user_settings_migrated", true)
    }

    /**
     * Fetches deals, POIs and teasers concurrently. Each call swallows its own errors, and the
     * whole wait is capped at 5,000 ms, after which withTimeoutOrNull cancels what is left and
     * returns null. As a result, failed or slow fetches do not stop this step.
     */
    private suspend fun prefetchDashboard() {
        coroutineScope {
            withTimeoutOrNull(5_000) {
                awaitAll(
                    async {
                        try {
                            dealsRepository.getDeals(CachePolicy.Remote)
                        } catch (t: Throwable) {
                            // This is best effort, possible non-critical error
                        }
                    },
                    async {
                        try {
                            poiRepository.getPois(CachePolicy.Remote)
                        } catch (t: Throwable) {
                            // This is best effort, possible non-critical error
                        }
                    },
                    async {
                        try {
                            teasersRepository.getTeasers(CachePolicy.Remote)
                        } catch (t: Throwable) {
                            // This is best effort, possible non-critical error
                        }
                    },
                )
            }
        }
    }

    private fun trackFirstOpen() {
        if (isFirstOpen) {
            // This sits in the same block as the sign-in prompt check, so it runs on every pass
            // through that step while isFirstOpen is true.
            trackingRepository.trackProviderEvent(FirstOpenEvent())
        }
    }

    private suspend fun checkFirstOpenSignInPrompt() {
        if (isFirstOpen) {
            val user = userRepository.getUser()

            // Start-up is blocked here only for a first open by an anonymous user; returning users
            // and signed-in users pass.
            val isAnonymous = user.signInStatus == User.AccountState.Anonymous
            if (isAnonymous) {
                throw Throwable("SignIn Prompt required")
            }
        }
    }

    /**
     * Links the given loyalty account to the user found by email and stores the resulting tokens.
     * It silently does nothing when either value is null or the string "null", or when credentials
     * already exist.
     */
    private suspend fun autoSignIn() {
        val userAccountId = userAccountId ?: return
        val userEmail = userEmail ?: return

        if (userAccountId == "null" || userEmail == "null") {
            return
        }

        val credentials = authRepository.getCredentials()
        // Auto sign-in only proceeds when no credentials are stored yet.
        if (credentials != null) {
            return
        }

        AppLogger.debug { "Auto sign in with userAccountId: $userAccountId, userEmail: $userEmail" }

        val magicToken = userRepository.findUserByEmail(userEmail)
        val tokens = userRepository.linkLoyaltyAccount(userAccountId, userEmail, magicToken.token)
        // expiresIn is added directly to epoch milliseconds. For example, now = 1,000,000 and
        // expiresIn = 3,600 gives 1,003,600.
        val accessTokenExpiresAt = tokens.expiresIn?.let {
            Clock.System.now().toEpochMilliseconds() + it.toLong()
        }

        authRepository.signIn(
            Credentials(
                loyaltyAccountId = userAccountId,
                magicToken = magicToken.token,
                accessToken = tokens.accessToken,
                accessTokenExpiresAt = accessTokenExpiresAt,
                refreshToken = tokens.refreshToken,
            )
        )
    }

    private suspend fun checkHealth() {
        // The result is not used; only a thrown exception matters, and it stops start-up at
        // CheckHealth.
        healthRepository.execute(CachePolicy.Remote)
    }

    private suspend fun checkConsent() {
        if (consentManager.isConsentRequired()) {
            throw Throwable("Consent required")
        }
    }

    companion object {
        /**
         * This scope is shared by every instance and is not tied to any caller. Its SupervisorJob
         * keeps one failed prefetch from cancelling the others.
         */
        private val startUpScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    }
}
