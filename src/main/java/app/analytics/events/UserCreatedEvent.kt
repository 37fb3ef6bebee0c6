/*
 * Defines an anonymous_user_created tracking event that carries one ORIGIN parameter.
 */
package app.analytics.events

import app.analytics4.AbstractTrackingEvent

public class UserCreatedEvent(origin: Origin) :
    AbstractTrackingEvent(
        name = "anonymous_user_created",
        params = mapOf(
            "ORIGIN" to origin.name,
        ),
    ) {
    /**
     * Each constant's name is sent as the ORIGIN value, so renaming a constant changes the tracked
     * data.
     */
    public enum class Origin {
        SignInUseCase,
        SignOutUseCase,
        GetUser,
        MissingAccountIdClientPlugin,
    }
}
