/*
 * Defines the crop screen's navigation route with two optional string query arguments, captureUri
 * and docBounds. buildRoute fills the query that the route declares, and fromBundle reads the same
 * keys back into Args.
 */
package com.velrolio.dococ.sdk.ui

import android.os.Bundle
import androidx.navigation.NavType
import androidx.navigation.navArgument
import navigation.ScreenDestination

object CropScreenDestination : ScreenDestination<CropScreenDestination.Args> {
    data class Args(val captureUri: String?, val docBounds: String?)

    override val route = "cropScreen?captureUri={captureUri}&docBounds={docBounds}"

    private val rootRoute = "cropScreen-root"

    /**
     * Both arguments are nullable, so the screen can be opened with either one, both or neither
     * supplied.
     */
    override val navArguments = listOf(
        navArgument("captureUri") {
            type = NavType.StringType
            nullable = true
        },
        navArgument("docBounds") {
            type = NavType.StringType
            nullable = true
        }
    )

    fun fromBundle(bundle: Bundle?) : Args
    {
        return Args(bundle?.getString("captureUri"), bundle?.getString("docBounds"))
    }

    /**
     * Appends only the arguments that are present, so docBounds alone gives
     * cropScreen?docBounds=... with no leading &. Values are appended without further encoding, so
     * docBounds from encode2 keeps its escaped commas.
     */
    fun buildRoute(args: Args?): String {
        val builder = StringBuilder("cropScreen")

        if (args != null) {
            builder.append("?")

            // Add captureUri if not null
            args.captureUri?.let {
                builder.append("captureUri=$it")
            }

            // Add the & separator if both captureUri and docBounds are not null
            if (args.captureUri != null && args.docBounds != null) {
                builder.append("&")
            }

            // Add docBounds if not null
            args.docBounds?.let {
                builder.append("docBounds=$it")
            }
        }

        return builder.toString()
    }

}
