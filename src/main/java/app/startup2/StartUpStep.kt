package app.startup2

import kotlinx.serialization.Serializable

/**
 * Represents the steps run on app startup.
 */
@Serializable
public enum class StartUpStep {
    /** Migrates from v1. */
    MigrateV1,

    /** Checks if backend is reachable. */
    CheckHealth,

    /** Signs the user in automatically. */
    AutoSignIn,

    /** Checks the current user. */
    CheckUser,

    /** Persists the push token. */
    CommitPushToken,

    /** Prefetches the dashboard. */
    PrefetchDashboard,

    /** Checks if the consent screen needs to be shown. */
    CheckConsent,

    /** Checks if the user needs to accept the privacy policy. */
    CheckPrivacyPolicy,

    /** Checks if the user needs to accept push notification consent. */
    CheckPushNotificationConsent,

    /** Checks if we should prompt the user to sign in during first open of the app */
    CheckFirstOpenSignInPrompt,

    /** Final step. */
    Finished;

    /**
     * Steps run in declaration order, so reordering entries changes startup. Finished returns
     * itself. Entries serialize by name, so renaming one breaks stored values.
     */
    public fun next(): StartUpStep = entries.getOrElse(ordinal + 1) { Finished }

    public fun nextStep(): StartUpStep = next()
}
