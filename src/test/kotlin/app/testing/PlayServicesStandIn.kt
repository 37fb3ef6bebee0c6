/*
 * Holds mutable, process-wide test settings in one object and serves them through three
 * Robolectric shadows: the availability check returns connectionResult, ModuleInstall.getClient
 * returns Installer, and both GmsBarcodeScanning.getClient overloads return Scanner. Because the
 * settings live in a singleton, each test sees the values the previous test left until reset runs,
 * so reset must run between tests for them to be independent. Installer records each request and
 * replays the next queued list of install states to the request's listener synchronously, before
 * handing back an already completed task. Scanner builds its barcode when a scan starts, from a
 * reflective proxy that reads scannedCode.
 */
package app.testing

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.OptionalModuleApi
import com.google.android.gms.common.moduleinstall.InstallStatusListener
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse
import com.google.android.gms.common.moduleinstall.ModuleInstall
import com.google.android.gms.common.moduleinstall.ModuleInstallClient
import com.google.android.gms.common.moduleinstall.ModuleInstallRequest
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy

/**
 * Stands in for the device's Play services under Robolectric: their availability, the module
 * installer (each install answers with the next planned list of install states) and the code
 * scanner (it reads [scannedCode]). Tests and the start runner use it through its three shadows in `@Config(shadows = ...)`.
 */
object PlayServicesStandIn {
    var connectionResult = ConnectionResult.SUCCESS
    var modulesAvailable = true
    /**
     * Each entry is used up by one installModules call, first in first out; when the queue is
     * empty an install delivers no state updates.
     */
    val plannedInstalls = ArrayDeque<List<Int>>()
    var scannedCode = ""
    /**
     * Grows by one API list per installModules call, so a test can check which modules were
     * requested and how many times.
     */
    val installRequests = mutableListOf<List<OptionalModuleApi>>()

    /**
     * Puts every field back to its initial value and empties both collections; without it, planned
     * installs and recorded requests carry over into the next test.
     */
    fun reset() {
        connectionResult = ConnectionResult.SUCCESS
        modulesAvailable = true
        plannedInstalls.clear()
        scannedCode = ""
        installRequests.clear()
    }

    object Installer : ModuleInstallClient {
        override fun areModulesAvailable(vararg apis: OptionalModuleApi): Task<ModuleAvailabilityResponse> =
            Tasks.forResult(ModuleAvailabilityResponse(modulesAvailable, 0))

        /**
         * Records the request, then takes the next planned list and calls the listener once per
         * state, in list order. A request without a listener still takes its list off the queue,
         * so the plans for later installs do not shift. With two lists queued, the first call
         * replays only the first list and the second call only the second.
         */
        override fun installModules(request: ModuleInstallRequest): Task<ModuleInstallResponse> {
            installRequests += request.apis
            plannedInstalls.removeFirstOrNull().orEmpty().forEach { state ->
                request.listener?.onInstallStatusUpdated(ModuleInstallStatusUpdate(1, state, null, null, 0))
            }
            // The task is complete when it is returned, so a caller that waits on it continues
            // only after all the status updates above have been delivered.
            return Tasks.forResult(ModuleInstallResponse(1))
        }

        override fun unregisterListener(listener: InstallStatusListener): Task<Boolean> = Tasks.forResult(true)
        /**
         * Methods the install path does not use throw UnsupportedOperationException, so any call
         * to them ends the test.
         */
        override fun deferredInstall(vararg apis: OptionalModuleApi): Task<Void> = throw UnsupportedOperationException()
        override fun getInstallModulesIntent(vararg apis: OptionalModuleApi) = throw UnsupportedOperationException()
        override fun releaseModules(vararg apis: OptionalModuleApi): Task<Void> = throw UnsupportedOperationException()
        override fun getApiKey() = throw UnsupportedOperationException()
    }

    object Scanner : GmsBarcodeScanner {
        /**
         * scannedCode is read when startScan runs, not when the client is obtained, so a test may
         * change it after the app has fetched the scanner.
         */
        override fun startScan(): Task<Barcode> = Tasks.forResult(Barcode(barcodeSource(scannedCode)))
        override fun getOptionalFeatures() = emptyArray<com.google.android.gms.common.Feature>()
    }

    /**
     * Builds a BarcodeSource with java.lang.reflect.Proxy, answering by method name or return
     * type, without any real barcode data.
     */
    private fun barcodeSource(rawValue: String) =
        Proxy.newProxyInstance(BarcodeSource::class.java.classLoader, arrayOf(BarcodeSource::class.java)) { _, method, _ ->
            when {
                method.name == "getRawValue" -> rawValue
                method.name == "getFormat" -> Barcode.FORMAT_QR_CODE
                // A proxy method with a primitive return type cannot return null without throwing,
                // so every other Int-returning method answers 0 and all remaining methods return
                // null.
                method.returnType == Int::class.javaPrimitiveType -> 0
                else -> null
            }
        } as BarcodeSource

    /**
     * Robolectric routes GoogleApiAvailability.isGooglePlayServicesAvailable here, so the app sees
     * whatever connectionResult holds at the time of the call.
     */
    @Implements(GoogleApiAvailability::class)
    class ShadowGoogleApiAvailability {
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context): Int = connectionResult
    }

    @Implements(ModuleInstall::class)
    class ShadowModuleInstall {
        companion object {
            /**
             * JvmStatic turns getClient into a real static method, which Robolectric needs in
             * order to shadow the static getClient of ModuleInstall.
             */
            @JvmStatic
            @Implementation
            fun getClient(context: Context): ModuleInstallClient = Installer
        }
    }

    @Implements(GmsBarcodeScanning::class)
    class ShadowGmsBarcodeScanning {
        companion object {
            @JvmStatic
            @Implementation
            fun getClient(context: Context): GmsBarcodeScanner = Scanner

            /**
             * Both overloads are shadowed, so any options the caller passes are ignored and the
             * same Scanner comes back.
             */
            @JvmStatic
            @Implementation
            fun getClient(context: Context, options: GmsBarcodeScannerOptions): GmsBarcodeScanner = Scanner
        }
    }
}
