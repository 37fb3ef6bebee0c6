/*
 * Declares the navigation commands for the registration flow: one that opens the flow and several
 * step screens for country, birthday, name input, loading and status. Every step command takes the
 * same registration snapshot, with salutation, names, country and birthday as nullable strings
 * plus a non-null registrationState and an HTTP status code, so the in-progress data can travel
 * between screens. popMode defaults to PopNothing and onlyIfResumed to false throughout.
 */
package app.navigation5

interface RegistrationNavigator {

    fun navigateToRegistration(
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )

    /**
     * Only the five profile fields accept null; registrationState and httpStatusCode have no
     * default and must be passed by every caller.
     */
    fun navigateToRegistrationCountrySelection(
        salutation: String?,
        firstName: String?,
        lastName: String?,
        country: String?,
        birthday: String?,
        registrationState: String,
        httpStatusCode: Int,
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )

    /**
     * Takes the same argument list as the other step commands, so a caller can forward one
     * captured snapshot unchanged.
     */
    fun navigateToRegistrationStatus(
        salutation: String?,
        firstName: String?,
        lastName: String?,
        country: String?,
        birthday: String?,
        registrationState: String,
        httpStatusCode: Int,
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )

    fun navigateToRegistrationBirthdaySelection(
        salutation: String?,
        firstName: String?,
        lastName: String?,
        country: String?,
        birthday: String?,
        registrationState: String,
        httpStatusCode: Int,
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )

    /**
     * Navigates to a screen for inputting or editing registration name details.
     */
    fun navigateToRegistrationNameInput(
        salutation: String?,
        firstName: String?,
        lastName: String?,
        country: String?,
        birthday: String?,
        registrationState: String,
        httpStatusCode: Int,
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )

    /**
     * Navigates to a screen for handling ongoing registration loading states.
     */
    fun navigateToRegistrationLoading(
        salutation: String?,
        firstName: String?,
        lastName: String?,
        country: String?,
        birthday: String?,
        registrationState: String,
        httpStatusCode: Int,
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )
}
