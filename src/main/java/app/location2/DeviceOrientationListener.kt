/*
 * Feeds the device heading from the fused orientation provider into a Compose state, acting as a
 * lifecycle observer: onResume requests updates with one shared request and a single-thread
 * executor, and onPause or stopListening removes them. Each callback runs on that executor, rounds
 * the heading to two decimals and writes it only when it differs from the current value.
 */
package app.location2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.location.DeviceOrientation
import com.google.android.gms.location.DeviceOrientationListener as OrientationCallback
import com.google.android.gms.location.DeviceOrientationRequest
import com.google.android.gms.location.FusedOrientationProviderClient
import com.google.android.gms.location.LocationServices
import java.util.concurrent.Executors
import kotlin.math.roundToInt

internal class DeviceOrientationListener(
    context: Context,
    private val deviceOrientationState: MutableState<Float>,
) : DefaultLifecycleObserver, OrientationCallback {

    /**
     * The client, request and executor are built on first use; if stopListening runs before any
     * resume, it creates the client just to remove updates.
     */
    private val orientationClient: FusedOrientationProviderClient by lazy { createOrientationClient(context) }
    private val sensorRequest: DeviceOrientationRequest by lazy { createSensorRequest() }
    private val executor by lazy { createExecutor() }

    private fun createOrientationClient(context: Context) = LocationServices.getFusedOrientationProviderClient(context.applicationContext)

    private fun createExecutor() = Executors.newSingleThreadExecutor()

    private fun createSensorRequest() =
        DeviceOrientationRequest.Builder(20000)
            .build()

    override fun onDeviceOrientationChanged(deviceOrientation: DeviceOrientation) {
        // Rounded to two decimals so that tiny changes do not update the state.
        val headingAngle =
            deviceOrientation
                .headingDegrees
                .times(100)
                .roundToInt()
                .div(100f)
        // Skipping an equal value avoids a redundant state write; for example, 123.456 and 123.459
        // both become 123.46 (12345.6 and 12345.9 round to 12346), so the second call returns
        // here.
        if (this.deviceOrientationState.value == headingAngle) {
            return
        }
        this.deviceOrientationState.value = headingAngle
    }

    fun stopListening() {
        orientationClient.removeOrientationUpdates(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        orientationClient.removeOrientationUpdates(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        orientationClient.requestOrientationUpdates(sensorRequest, executor, this)
    }
}
