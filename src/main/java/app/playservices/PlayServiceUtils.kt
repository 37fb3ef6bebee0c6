/*
 * Checks Google Play services availability and installs or queries optional Play services modules.
 * getAvailability maps the platform status code into a two-case Availability. downloadModule turns
 * one module install request into a Flow of DownloadState values that ends on the first terminal
 * install state or when the install cannot start. isModuleAvailable suspends until a single
 * availability check answers. Each call builds its own ModuleInstall client from the given
 * Context, and no state is kept between calls.
 */
package app.playservices

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.OptionalModuleApi
import com.google.android.gms.common.moduleinstall.InstallStatusListener
import com.google.android.gms.common.moduleinstall.ModuleInstall
import com.google.android.gms.common.moduleinstall.ModuleInstallClient
import com.google.android.gms.common.moduleinstall.ModuleInstallRequest
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine

object PlayServiceUtils {

    /**
     * Both cases keep the raw status code from GoogleApiAvailability, so callers can report it
     * whichever branch was taken.
     */
    sealed class Availability {
        abstract val internalErrorCode: Int

        data class PlayServicesAvailable(override val internalErrorCode: Int) : Availability()
        data class PlayServicesUnavailable(override val internalErrorCode: Int) : Availability()
    }

    enum class DownloadState(val errorCode: Int) {
        DOWNLOADING(0),
        CANCELED(3),
        COMPLETED(0),
        FAILED(5)
    }

    fun getAvailability(context: Context): Availability {
        val availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)

        // SERVICE_UPDATING counts as available alongside SUCCESS. Every other code yields
        // PlayServicesUnavailable carrying that code.
        return when (availability) {
            ConnectionResult.SUCCESS,
            ConnectionResult.SERVICE_UPDATING -> Availability.PlayServicesAvailable(availability)

            else -> Availability.PlayServicesUnavailable(availability)
        }
    }

    /**
     * The flow stays open until close() is called from a terminal update or the failure listener,
     * or until the collector cancels. On each of these paths awaitClose then unregisters the
     * listener.
     */
    suspend fun downloadModule(context: Context, api: OptionalModuleApi): Flow<DownloadState> = callbackFlow {
        // Sent before the request is built, so collectors always receive DOWNLOADING first.
        trySendBlocking(DownloadState.DOWNLOADING)

        val listener = object : InstallStatusListener {
            override fun onInstallStatusUpdated(update: ModuleInstallStatusUpdate) {
                // 3 = canceled, 4 = completed, 5 = failed
                fun isTerminalState(state: Int): Boolean {
                    return when (state) {
                        3,
                        4,
                        5 -> true
                        else -> false
                    }
                }

                val state = update.installState
                // Example: two non-terminal updates followed by state 4 emit DOWNLOADING,
                // DOWNLOADING, then COMPLETED, and the flow closes after COMPLETED. Any state
                // outside 3 to 5 maps to DOWNLOADING.
                when {
                    isTerminalState(state) -> {
                        when (state) {
                            3 -> trySendBlocking(DownloadState.CANCELED)
                            4 -> trySendBlocking(DownloadState.COMPLETED)
                            5 -> trySendBlocking(DownloadState.FAILED)
                        }
                        close()
                    }

                    else -> trySendBlocking(DownloadState.DOWNLOADING)
                }
            }
        }
        val moduleInstallRequest = ModuleInstallRequest
            .newBuilder()
            .addApi(api)
            .setListener(listener)
            .build()

        val moduleInstallClient = ModuleInstall.getClient(context)
        moduleInstallClient
            .installModules(moduleInstallRequest)
            .addOnFailureListener {
                // If the install cannot start, collectors get FAILED and the flow is
                // closed.
                onDownloadFailure(this, it)
            }

        // Runs on every close path, including collector cancellation, and only unregisters the
        // install listener.
        awaitClose {
            cancelDownload(moduleInstallClient, listener)
        }
    }

    private fun onDownloadFailure(producerScope: ProducerScope<DownloadState>, e: Exception) {
        producerScope.trySendBlocking(DownloadState.FAILED)

        producerScope.close()
    }

    private fun cancelDownload(client: ModuleInstallClient, listener: InstallStatusListener) {
        client.unregisterListener(listener)
    }

    suspend fun isModuleAvailable(context: Context, api: OptionalModuleApi): Boolean {
        // Resolves false both for a negative answer and for a failed check, so callers cannot tell
        // these cases apart. The empty onCancellation lambdas do nothing if the coroutine has
        // already been cancelled.
        return suspendCancellableCoroutine { continuation ->
            ModuleInstall.getClient(context)
                .areModulesAvailable(api)
                .addOnSuccessListener {
                    if (it.areModulesAvailable()) {
                        continuation.resume(true) { }
                    } else {
                        continuation.resume(false) { }
                    }
                }
                .addOnFailureListener {
                    continuation.resume(false) { }
                }
        }
    }
}
