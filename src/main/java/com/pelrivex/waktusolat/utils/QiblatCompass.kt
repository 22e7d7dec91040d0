package com.pelrivex.waktusolat.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * Fuses accelerometer and magnetometer readings into a heading and drives the views. Each view is
 * nullable and is skipped until it is assigned.
 */
class QiblatCompass(val context: Context, val qiblat: Qiblat) : SensorEventListener {
    private var sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    var pointer: RelativeLayout? = null
    var pointerIcon: ImageView? = null
    private var accelerometer: Sensor? = null
    private var magnetometer: Sensor? = null
    private var mLastAccelerometerSet = false
    private var mLastMagnetometerSet = false
    private var qdegrees: Float = 0F
    private val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

    // Variables to keep values comming from sensors.
    private var accelerometerReading = FloatArray(3)
    private var magnetometerReading = FloatArray(3)

    private var currentBearing: Double = 0.0
    private var qiblatBearing: Double = 0.0
    var degreeText: TextView? = null
    private var qiblatAngle: Double = 0.0
    private val rotationMatrix = FloatArray(9)

    private val orientationAngles = FloatArray(3)
    var compassFrame: ImageView? = null
    private var direction = 0.0
    private var directionDelta = 0.0
    private var smoothDelta = 0.0
    private var doVibrate = false
    private var lastDirection = 0.0

    private var isUpdateTaskRunning = false
    private val handler = Handler(Looper.getMainLooper())
    private var updater = AdjustArrowDelay() // runnable
    /**
     * start() first runs the updater on this IO scope; every later run is posted through the
     * main-looper handler.
     */
    private val scope = CoroutineScope(Dispatchers.IO + Job())

    // Inner class to handle the runnable
    inner class AdjustArrowDelay : Runnable {
        // Posting before the update keeps the loop going about every 15 ms.
        override fun run() {
            // Schedule the runnable to run again after 15ms
            handler.postDelayed(this, 15)

            // Call the method you want to run every 15ms
            updateQiblatArrow()
        }
    }

    fun start() {
        val defaultAccelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        if (defaultAccelerometer != null) {
            accelerometer = defaultAccelerometer

            sensorManager.registerListener(
                this,
                defaultAccelerometer,
                SensorManager.SENSOR_DELAY_GAME
            )
        }

        val defaultMagnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        if (defaultMagnetometer != null) {
            magnetometer = defaultMagnetometer
            sensorManager.registerListener(
                this,
                defaultMagnetometer,
                SensorManager.SENSOR_DELAY_GAME
            )
        }

        scope.launch {
            startArrowUpdate()
        }
    }

    fun stop() {
        sensorManager.unregisterListener(this)
        lastDirection = 0.0
        direction = 0.0
        // Reset the update flag
        stopArrowUpdate()

        // Only the children are cancelled, so start() after stop() registers the sensors and
        // starts the arrow loop again.
        scope.coroutineContext.cancelChildren()
        pointer?.rotation = 0F
    }


    /**
     * True only when both sensor types exist; start() registers whichever one is present.
     */
    fun isSensorAvailable() : Boolean{
        val emptyList = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER)
        val empoMagList = sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD)
        return (emptyList.isNotEmpty() && empoMagList.isNotEmpty())
    }

    /**
     * Called whenever the accelerometer and magnetometer readings change.
     * Averages the recent readings, adjusts the compass and compass point
     * accordingly and calls for the compass in the view to adjust as well.
     */
    override fun onSensorChanged(event: SensorEvent?) {
        event ?: return

        // Each sample moves the stored value 5% toward the new reading, e.g. stored 0 and new 10
        // gives 0.5. The arrays start at zero, so early headings lag.
        val alpha = 0.95f

        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            // Isolate the force of gravity with the low-pass filter.
            accelerometerReading[0] = alpha * accelerometerReading[0] + (1 - alpha) * event.values[0]
            accelerometerReading[1] = alpha * accelerometerReading[1] + (1 - alpha) * event.values[1]
            accelerometerReading[2] = alpha * accelerometerReading[2] + (1 - alpha) * event.values[2]

            mLastAccelerometerSet = true;
        }

        if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
            // Smooth the readings with the low-pass filter.
            magnetometerReading[0] = alpha * magnetometerReading[0] + (1 - alpha) * event.values[0]
            magnetometerReading[1] = alpha * magnetometerReading[1] + (1 - alpha) * event.values[1]
            magnetometerReading[2] = alpha * magnetometerReading[2] + (1 - alpha) * event.values[2]

            mLastMagnetometerSet = true;
        }

        // Runs on every event, even before both sensors have reported. The success flag is ignored
        // and the inclination matrix is discarded.
        SensorManager.getRotationMatrix(
            rotationMatrix,
            FloatArray(9),
            accelerometerReading,
            magnetometerReading
        )

        updateQiblatOrientation()
        updateCompassOrientation()
    }

    private fun updateQiblatOrientation() {
        SensorManager.getOrientation(rotationMatrix, orientationAngles)

        // normalize azimuth - translate to 0..360 degrees
        qdegrees = (Math.toDegrees(orientationAngles[0].toDouble()).toFloat() + 360) % 360
        if (qdegrees < 0) qdegrees += 360

        // The qibla bearing (0..360) less the heading, wrapped into 0..360: in Kuala Lumpur
        // (293) a heading of 300 gives -7, stored as 353.
        direction = (qiblat.getAngle() + 360) % 360 - qdegrees
        direction = if (direction < 0) direction + 360 else direction
    }

    private fun updateQiblatArrow(){
        qiblatAngle = qiblat.getAngle()
        //rotation adjust value
        smoothDelta += 0.1 * (directionDelta - smoothDelta)
        // Must run before lastDirection is overwritten below.
        directionDelta = calculateAngleDifference(lastDirection, direction)

        lastDirection = direction
        if (mLastAccelerometerSet && mLastMagnetometerSet) {

            currentBearing = qdegrees.toDouble()

            // Signed -180..180 to 0..360: -67 gives 293, 119 gives 119.
            qiblatBearing = (qiblatAngle + 360) % 360 // calculate the qiblat bearing

            checkVibration(currentBearing, qiblatBearing)

            // Rotation accumulates per tick instead of being set absolutely; stop() resets it to
            // 0.
            pointer?.let { it.rotation = (it.rotation + smoothDelta).toFloat() }
        }
    }

    private fun checkVibration(currentBearing: Double, qiblatBearing: Double) {
        // This is the margin of error when you are trying to find the qibla direction
        // if you increase the absolute value, then you will get less accurate results
        val marginOfError = 0.1
        // Loosen the values according to your needs
        if ((currentBearing - qiblatBearing < marginOfError) && (currentBearing - qiblatBearing > -marginOfError)) {
            pointerIcon?.setImageState(intArrayOf(android.R.attr.state_focused), true)
            // doVibrate latches so the device vibrates once per entry into the window and re-arms
            // on leaving it.
            if (!doVibrate) {
                // VibrationEffect needs API 26; older devices use the millisecond overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator?.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    vibrator?.vibrate(200)
                }
                doVibrate = true
            }
        } else {
            pointerIcon?.setImageState(intArrayOf(), true)
            if (doVibrate) {
                doVibrate = false
            }
        }
    }

    private fun updateCompassOrientation(){
        //For Degree, we just need 1 item
        val orientationFloat = SensorManager.getOrientation(rotationMatrix, orientationAngles)
        // Rounds to two decimals, but the text truncates, e.g. 123.456 shows "123°".
        val roundedValue = Math.rint(
            ((Math.toDegrees(orientationFloat[0].toDouble()) + 360) % 360) * 100
        )/100
        degreeText?.text = "${roundedValue.toInt()}°"

        // Rotating the frame by the negative heading keeps it aligned with north.
        compassFrame?.rotation = (roundedValue * -1).toFloat()
    }

    private fun startArrowUpdate() {
        if (!isUpdateTaskRunning) {
            updater.run()
            isUpdateTaskRunning = true
        }
    }

    private fun stopArrowUpdate() {
        handler.removeCallbacks(updater)
        isUpdateTaskRunning = false
    }

    private fun calculateAngleDifference(angle1: Double, angle2: Double): Double {
        // Gives -180..180, e.g. from 350 to 10: -160 % 360 is -160, minus 180 is -340, plus 360 is
        // 20.
        val difference = (angle2 - angle1 + 180) % 360 - 180
        return if (difference < -180) {
            difference + 360
        } else {
            difference
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
