/*
 * Turns accelerometer and magnetometer readings into smoothed azimuth, pitch and roll in degrees
 * and emits them as a Flow. sensorDataFlow registers one listener on both sensors. Each event goes
 * through updateOrientation, which keeps the latest reading of each sensor, builds a rotation
 * matrix, remaps it to the display rotation and blends the new angles into the shared sensorData.
 * The listener then sends a copy, and the conflated flow keeps only the newest value.
 */
package sensor

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.view.Surface
import kotlin.math.abs
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow

class SensorDataManager(activity: Activity) {

    /**
     * The fields are mutable because updateOrientation changes the shared instance in place;
     * collectors receive copies.
     */
    data class SensorData(
        var azimuth: Float,
        var roll: Float,
        var pitch: Float,
    )

    private fun obtainSensorManager(activity: Activity): SensorManager {
        return activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    /**
     * The system service is looked up on first use, which happens when sensorDataFlow is
     * collected.
     */
    private val sensorManagerLazy = lazy { obtainSensorManager(activity) }
    private val sensorManager get() = sensorManagerLazy.value

    /**
     * The display is read later through a safe call; a null display leaves the matrix unremapped.
     */
    private var display = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        activity.display
    } else {
        activity.windowManager.defaultDisplay
    }

    private var accelerometerValues: FloatArray? = null
    private var magneticValues: FloatArray? = null

    private var azimuth = 0F
    private var roll = 0F
    private var pitch = 0F

    /**
     * This is one value for both sensors, so an unreliable report from either one blocks all
     * updates until a later report replaces it.
     */
    private var accuracy = 0

    private var sensorData = SensorData(0F, 0F, 0F)

    /**
     * Each update moves 75% of the gap: a current 10 and a new 30 give 10 + 20 × 0.75 = 25.
     */
    private val smoothingFactor = 0.25F

    private val rotationMatrix = FloatArray(9)
    private val remappedMatrix = FloatArray(9)
    private val orientationAngles = FloatArray(3)

    /**
     * Equals new minus now, for example now 30 and new 10 give 20 × -1 = -20.
     */
    private fun angleDelta(now: Float, new: Float): Float {
        return kotlin.math.abs(now - new) * if (now > new) -1 else 1
    }

    private fun updateOrientation(event: SensorEvent) {
        if (accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {
            return
        }

        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> {
                accelerometerValues = event.values
            }

            Sensor.TYPE_MAGNETIC_FIELD -> {
                magneticValues = event.values
            }

            else -> return
        }

        // No angles are computed until each sensor has reported at least once.
        val accelerometerMatrix = accelerometerValues ?: return
        val magneticMatrix = magneticValues ?: return

        val isSuccess = SensorManager.getRotationMatrix(
            rotationMatrix,
            null,
            accelerometerMatrix,
            magneticMatrix,
        )

        if (!isSuccess) return

        // Maps the device axes to the screen axes for the current rotation; an unknown rotation
        // skips the remap.
        val specialAxis = when (display?.rotation) {
            Surface.ROTATION_0 -> SensorManager.AXIS_X to SensorManager.AXIS_Y
            Surface.ROTATION_90 -> SensorManager.AXIS_Y to SensorManager.AXIS_MINUS_X
            Surface.ROTATION_180 -> SensorManager.AXIS_MINUS_X to SensorManager.AXIS_MINUS_Y
            Surface.ROTATION_270 -> SensorManager.AXIS_MINUS_Y to SensorManager.AXIS_X
            else -> null
        }

        if (specialAxis != null) {
            SensorManager.remapCoordinateSystem(
                rotationMatrix,
                specialAxis.first,
                specialAxis.second,
                remappedMatrix,
            )
        }

        SensorManager.getOrientation(remappedMatrix, orientationAngles)

        // Radians to degrees, using an approximate factor of 57
        azimuth = orientationAngles[0] * 57

        pitch = orientationAngles[1] * 57

        var rollOrientation = orientationAngles[2] * 57

        // Folds roll into -90..90, so -120 becomes 60 and 135 becomes -45.
        if (rollOrientation < -90) {
            rollOrientation += 180
        } else if (rollOrientation > 90) {
            rollOrientation -= 180
        }

        roll = rollOrientation

        // For example, a stored 170 and a new -170 give -340, which becomes +20.
        var deltaAzimuth = angleDelta(sensorData.azimuth, azimuth)
        // Takes the shorter way round, so crossing ±180 moves a few degrees rather than about 360.
        if (deltaAzimuth > 180) deltaAzimuth -= 360 else if (deltaAzimuth < -180) deltaAzimuth += 360
        val deltaRoll = angleDelta(sensorData.roll, roll)
        val deltaPitch = angleDelta(sensorData.pitch, pitch)

        // Changes under one degree snap to the new angle. Larger ones move 75% of the way and are
        // wrapped back into -180..180: 170 + 20 × 0.75 = 185, and (185 + 540) % 360 − 180 gives
        // -175.
        sensorData.azimuth = if (abs(deltaAzimuth) < 1) {
            azimuth
        } else {
            (sensorData.azimuth + deltaAzimuth * (1 - smoothingFactor) + 540) % 360 - 180
        }

        sensorData.roll = if (abs(deltaRoll) < 1) {
            roll
        } else {
            sensorData.roll + deltaRoll * (1 - smoothingFactor)
        }

        sensorData.pitch = if (abs(deltaPitch) < 1) {
            pitch
        } else {
            sensorData.pitch + deltaPitch * (1 - smoothingFactor)
        }
    }

    fun sensorDataFlow(): Flow<SensorData> {
        return callbackFlow {
            val sensorEventListener = object : SensorEventListener {
                override fun onAccuracyChanged(sensor: Sensor?, sensorAccuracy: Int) {
                    accuracy = sensorAccuracy
                }

                override fun onSensorChanged(event: SensorEvent?) {
                    event ?: return

                    updateOrientation(event)

                    // A copy is sent so that later in-place updates cannot change an emitted
                    // value.
                    trySendBlocking(sensorData.copy())
                }
            }

            val sensorManager = sensorManager

            val accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            val magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)

            sensorManager.registerListener(
                sensorEventListener,
                accelerometerSensor,
                SensorManager.SENSOR_DELAY_UI,
            )

            sensorManager.registerListener(
                sensorEventListener,
                magneticSensor,
                SensorManager.SENSOR_DELAY_UI,
            )

            // Keeps the producer alive until collection stops, then removes the listener from both
            // sensors.
            awaitClose {
                sensorManager.unregisterListener(sensorEventListener)
                channel.close()
            }
        }
            .buffer(Channel.CONFLATED)
    }
}
