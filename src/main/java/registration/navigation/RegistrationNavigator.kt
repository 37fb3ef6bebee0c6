/*
 * Turns calls on the app-wide registration navigator interface into type-safe route navigation on
 * one NavController. Each step method except navigateToRegistration packs its separate fields into
 * a RegistrationData and converts the state string to its enum. It then wraps that data in the
 * step's route and passes it to navigateWithPopMode with the caller's popMode and onlyIfResumed
 * unchanged. navigateToRegistration goes to SalutationRoute with no data, so the flow starts empty
 * and each later route carries the data forward.
 */
package registration.navigation

import androidx.navigation.NavController
import app.navigation5.AppNavigator.PopMode
import app.navigation5.navigateWithPopMode

/**
 * The supertype is fully qualified because this class has the same simple name,
 * RegistrationNavigator, as the interface it implements. The NavController comes from the caller
 * and is never replaced.
 */
internal class RegistrationNavigator(
    private val navController: NavController,
) : app.navigation5.RegistrationNavigator {

    /**
     * The nullable fields are forwarded as they are, so this step can be reached before the
     * earlier answers exist. Only registrationState and httpStatusCode must be given.
     */
    override fun navigateToRegistrationCountrySelection(
        salutation: String?,
        firstName: String?,
        lastName: String?,
        country: String?,
        birthday: String?,
        registrationState: String,
        httpStatusCode: Int,
        popMode: PopMode,
        onlyIfResumed: Boolean,
    ) {
        navController.navigateWithPopMode(
            route = CountrySelectionRoute(
                RegistrationData(
                    salutation = salutation,
                    firstName = firstName,
                    lastName = lastName,
                    country = country,
                    birthday = birthday,
                    registrationState = RegistrationData.RegistrationState.valueOf(registrationState),
                    httpStatusCode = httpStatusCode,
                ),
            ),
            popMode = popMode,
            onlyIfResumed = onlyIfResumed,
        )
    }

    /**
     * Packs the data the same way as the other steps, but targets RegistrationStatusRoute, the
     * route NavGraphComposables decodes to pass registrationData to RegistrationScreen.
     */
    override fun navigateToRegistrationStatus(
        salutation: String?,
        firstName: String?,
        lastName: String?,
        country: String?,
        birthday: String?,
        registrationState: String,
        httpStatusCode: Int,
        popMode: PopMode,
        onlyIfResumed: Boolean,
    ) {
        navController.navigateWithPopMode(
            route = RegistrationStatusRoute(
                RegistrationData(
                    salutation = salutation,
                    firstName = firstName,
                    lastName = lastName,
                    country = country,
                    birthday = birthday,
                    registrationState = RegistrationData.RegistrationState.valueOf(registrationState),
                    httpStatusCode = httpStatusCode,
                ),
            ),
            popMode = popMode,
            onlyIfResumed = onlyIfResumed,
        )
    }

    /**
     * Builds BirthdaySelectionRoute. Any birthday already passed in is kept in the data, not
     * cleared.
     */
    override fun navigateToRegistrationBirthdaySelection(
        salutation: String?,
        firstName: String?,
        lastName: String?,
        country: String?,
        birthday: String?,
        registrationState: String,
        httpStatusCode: Int,
        popMode: PopMode,
        onlyIfResumed: Boolean,
    ) {
        navController.navigateWithPopMode(
            route = BirthdaySelectionRoute(
                RegistrationData(
                    salutation = salutation,
                    firstName = firstName,
                    lastName = lastName,
                    country = country,
                    birthday = birthday,
                    registrationState = RegistrationData.RegistrationState.valueOf(registrationState),
                    httpStatusCode = httpStatusCode,
                ),
            ),
            popMode = popMode,
            onlyIfResumed = onlyIfResumed,
        )
    }

    /**
     * Targets NameInputRoute with the same RegistrationData construction, so an unknown
     * registrationState string fails here just as it does in the other steps.
     */
    override fun navigateToRegistrationNameInput(
        salutation: String?,
        firstName: String?,
        lastName: String?,
        country: String?,
        birthday: String?,
        registrationState: String,
        httpStatusCode: Int,
        popMode: PopMode,
        onlyIfResumed: Boolean,
    ) {
        navController.navigateWithPopMode(
            route = NameInputRoute(
                RegistrationData(
                    salutation = salutation,
                    firstName = firstName,
                    lastName = lastName,
                    country = country,
                    birthday = birthday,
                    registrationState = RegistrationData.RegistrationState.valueOf(registrationState),
                    httpStatusCode = httpStatusCode,
                ),
            ),
            popMode = popMode,
            onlyIfResumed = onlyIfResumed,
        )
    }

    /**
     * Starts the flow. SalutationRoute is used as an object with no arguments, so nothing
     * collected earlier is carried over.
     */
    override fun navigateToRegistration(
        popMode: PopMode,
        onlyIfResumed: Boolean,
    ) {
        navController.navigateWithPopMode(
            route = SalutationRoute,
            popMode = popMode,
            onlyIfResumed = onlyIfResumed,
        )
    }

    /**
     * Targets LoadingRoute. httpStatusCode is copied into the data unchanged, with no range check
     * here.
     */
    override fun navigateToRegistrationLoading(
        salutation: String?,
        firstName: String?,
        lastName: String?,
        country: String?,
        birthday: String?,
        registrationState: String,
        httpStatusCode: Int,
        popMode: PopMode,
        onlyIfResumed: Boolean,
    ) {
        navController.navigateWithPopMode(
            route = LoadingRoute(
                RegistrationData(
                    salutation = salutation,
                    firstName = firstName,
                    lastName = lastName,
                    country = country,
                    birthday = birthday,
                    registrationState = RegistrationData.RegistrationState.valueOf(registrationState),
                    httpStatusCode = httpStatusCode,
                ),
            ),
            popMode = popMode,
            onlyIfResumed = onlyIfResumed,
        )
    }
}
