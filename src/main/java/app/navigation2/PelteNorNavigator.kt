/*
 * Implements the PelteNor navigation contract over a NavController. Each method turns its
 * arguments into one route value and passes it to navigateWithPopMode, together with the caller's
 * popMode and onlyIfResumed. No state is kept besides the controller. Routes that carry data get
 * it through their constructors, while the invalid-result, help and scan routes are passed as
 * argument-free values.
 */
package app.navigation2

import app.navigation5.navigateWithPopMode
import androidx.navigation.NavController
import app.peltenor.PelteNorErrorCode
import app.navigation5.AppNavigator
import app.navigation5.AppNavigator.PopMode

/**
 * Each route built here is registered in addPelteNorGraph; a route left out of that graph would
 * make the navigate call fail at runtime rather than at compile time.
 */
class PelteNorNavigator(private val navController: NavController) : app.navigation5.PelteNorNavigator {
    override fun navigateToPelteNorInvalidResultScreen(popMode: PopMode, onlyIfResumed: Boolean) {
        navController.navigateWithPopMode(InvalidResultRoute, popMode, onlyIfResumed)
    }

    /**
     * imagePath and isCropped go in positionally, in the same order used for ResultLoadingRoute
     * further down.
     */
    override fun navigateToPelteNorResultErrorScreen(imagePath: String, isCropped: Boolean, popMode: PopMode, onlyIfResumed: Boolean) {
        navController.navigateWithPopMode(ResultErrorRoute(imagePath, isCropped), popMode, onlyIfResumed)
    }

    override fun navigateToPelteNorEditAmountScreen(amount: Float, popMode: PopMode, onlyIfResumed: Boolean) {
        navController.navigateWithPopMode(EditAmountRoute(amount), popMode, onlyIfResumed)
    }

    /**
     * Opens CompletionLoadingRoute, which the graph shows with loadingScreen, not a separate
     * confirm route; null id, poiId, date or time are forwarded unchanged.
     */
    override fun navigateToPelteNorConfirmScreen(
        id: String?,
        poiId: String?,
        amount: Float,
        date: String?,
        time: String?,
        popMode: PopMode,
        onlyIfResumed: Boolean
    ) {
        navController.navigateWithPopMode(
            CompletionLoadingRoute(
                id = id,
                poiId = poiId,
                amount = amount,
                date = date,
                time = time
            ),
            popMode,
            onlyIfResumed
        )
    }

    override fun navigateToPelteNorResultLoadingScreen(imagePath: String, isCropped: Boolean, popMode: PopMode, onlyIfResumed: Boolean) {
        navController.navigateWithPopMode(ResultLoadingRoute(imagePath, isCropped), popMode, onlyIfResumed)
    }

    override fun navigateToPelteNorResultScreen(
        id: String?,
        storeName: String?,
        poiId: String?,
        amount: Float,
        date: String?,
        time: String?,
        isPelteNorResultStoreEnabled: Boolean,
        isPelteNorResultAmountEnabled: Boolean,
        isPelteNorResultDateEnabled: Boolean,
        isPelteNorResultTimeEnabled: Boolean,
        popMode: PopMode,
        onlyIfResumed: Boolean
    ) {
        // Arguments are positional, so their order must follow ResultRoute's constructor; four
        // nullable Strings and four Booleans sit side by side, and swapping two of the same type
        // would still compile.
        navController.navigateWithPopMode(
            ResultRoute(
                id,
                storeName,
                poiId,
                amount,
                date,
                time,
                isPelteNorResultStoreEnabled,
                isPelteNorResultAmountEnabled,
                isPelteNorResultDateEnabled,
                isPelteNorResultTimeEnabled
            ),
            popMode,
            onlyIfResumed
        )
    }

    /**
     * The error route gets the same five fields as the loading route built in
     * navigateToPelteNorConfirmScreen, plus errorCode.
     */
    override fun navigateToPelteNorCompletionErrorScreen(
        id: String?,
        poiId: String?,
        amount: Float,
        date: String?,
        time: String?,
        errorCode: PelteNorErrorCode,
        popMode: PopMode,
        onlyIfResumed: Boolean
    ) {
        // errorCode may be positional after the named arguments only while it stays in the last
        // parameter slot. PelteNorErrorCode needs the typeMap registered for this route in the
        // graph.
        navController.navigateWithPopMode(
            CompletionErrorRoute(
                id = id,
                poiId = poiId,
                amount = amount,
                date = date,
                time = time,
                errorCode
            ),
            popMode,
            onlyIfResumed
        )
    }

    /**
     * action and points go positionally into CompletionSuccessRoute, which the graph shows with
     * scanCompletionScreen.
     */
    override fun navigateToPelteNorCompletionSuccessScreen(action: String, points: Int, popMode: PopMode, onlyIfResumed: Boolean) {
        navController.navigateWithPopMode(CompletionSuccessRoute(action, points), popMode, onlyIfResumed)
    }

    override fun navigateToPelteNorHelpScreen(popMode: PopMode, onlyIfResumed: Boolean) {
        navController.navigateWithPopMode(PelteNorHelpRoute, popMode, onlyIfResumed)
    }

    /**
     * PelteNorRoute is also the start destination of PelteNorGraph, so this reaches the same scan
     * screen directly.
     */
    override fun navigateToPelteNorScreen(popMode: PopMode, onlyIfResumed: Boolean) {
        navController.navigateWithPopMode(PelteNorRoute, popMode, onlyIfResumed)
    }
}
