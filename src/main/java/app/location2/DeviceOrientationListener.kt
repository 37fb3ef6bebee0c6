package app.location2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import M8.a_2
import M8.b_2
import M8.c_2
import M8.f_2
import M8.o_2
import java.util.concurrent.Executors
import kotlin.math.roundToInt

/**
 * Registers with the orientation client on resume and unregisters on pause, writing rounded
 * headings into the shared state.
 */
internal class DeviceOrientationListener(
    context: Context,
    private val deviceOrientationState: MutableState<Float>,
) : DefaultLifecycleObserver, b_2 {

    private val orientationClient: f_2 by lazy { createOrientationClient(context) }
    private val sensorRequest: c_2 by lazy { createSensorRequest() }
    private val executor by lazy { createExecutor() }

    /**
     * The application context keeps the client from holding on to an Activity.
     */
    private fun createOrientationClient(context: Context) = o_2.b(context.applicationContext)

    /**
     * One thread delivers callbacks one at a time and in order.
     */
    private fun createExecutor() = Executors.newSingleThreadExecutor()

    private fun createSensorRequest() =
        c_2.a_2(20000)
            .a()

    /**
     * Example: 123.456 becomes 12345.6, rounds to 12346, then 123.46.
     */
    override fun a(deviceOrientation: a_2) {
        // Rounded to two decimals so that tiny changes do not update the state.
        val headingAngle =
            deviceOrientation
                .i0()
                .times(100)
                .roundToInt()
                .div(100f)
        // An unchanged heading skips the write.
        if (this.deviceOrientationState.value == headingAngle) {
            return
        }
        this.deviceOrientationState.value = headingAngle
    }

    fun stopListening() {
        orientationClient.j(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        orientationClient.j(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        orientationClient.k(sensorRequest, executor, this)
    }
}
