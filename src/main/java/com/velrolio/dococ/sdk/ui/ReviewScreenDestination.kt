/*
 * Defines the review screen's route with croppedUri and origin query arguments, builds the route
 * string from Args and reads both keys back from a Bundle.
 */
package com.velrolio.dococ.sdk.ui

import android.os.Bundle
import androidx.navigation.NavType
import androidx.navigation.navArgument
import navigation.ScreenDestination

object ReviewScreenDestination : ScreenDestination<ReviewScreenDestination.Args> {
    data class Args(val croppedUri: String?, val origin: String?)

    override val route = "reviewScreen?croppedUri={croppedUri}&origin={origin}"

    private val rootRoute = "reviewScreen-root"

    override val navArguments = listOf(
        navArgument("croppedUri") {
            type = NavType.StringType
        },
        navArgument("origin") {
            type = NavType.StringType
        }
    )

    fun fromBundle(bundle: Bundle?) : Args {
        return Args(bundle?.getString("croppedUri"), bundle?.getString("origin"))
    }

    fun buildRoute(args: Args?): String {
        // Both values are inserted into the query as given, with no encoding applied here.
        return "reviewScreen?croppedUri=${args?.croppedUri}&origin=${args?.origin}"
    }
}
