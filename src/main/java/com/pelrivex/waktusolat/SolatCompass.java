/*
 * Turns accelerometer and magnetometer readings into a compass heading and animates two arrows
 * from it. After start registers this listener, each sensor event updates a smoothed copy of that
 * sensor's vector. It then builds a rotation matrix from both, takes the azimuth in degrees and
 * hands it to adjustArrow and adjustArrowKiblat, which rotate the views and update the heading
 * text. The arrow views are public fields the caller sets, and either one left null skips its
 * update. stop unregisters the listener for both sensors.
 */
package com.pelrivex.waktusolat;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;

public class SolatCompass implements SensorEventListener {

	private static final String TAG = "Compass";

	private SensorManager sensorManager;

	private Sensor mAccelerometer;

	private Sensor mMagnetometer;

	private float[] mLastAccelerometer = new float[3];

	private float[] mLastMagnetometer = new float[3];

	private float[] mR = new float[9];

	private float[] mOrientation = new float[3];

	/**
	 * Latest heading in degrees, kept from 0 up to but not including 360.
	 */
	private float azimuth = 0f;

	/**
	 * Angle the compass arrow was last animated to. It is the start of the next animation, so the
	 * arrow turns on from where it stopped.
	 */
	private float currectAzimuth = 0f;

	/**
	 * Start angle of the next qibla arrow animation. The constructor value serves the first one;
	 * after that it holds azimuth plus offsetKiblatAzimuth.
	 */
	public float currentKiblatAzimuth = 0.0f;

	public float offsetKiblatAzimuth = 0.0f;

	private boolean isSensorWorking = false;

	private Vibrator mVibrator;

	/**
	 * Together with mDoVibrate, this makes the focused state and the 30 ms vibration fire once on
	 * entering alignment, rearming only after the heading leaves it.
	 */
	private boolean mQiblahFocused = false;

	private boolean mDoVibrate;

	private TextView tv;

	public ImageView arrowView = null;

	public ImageView arrowKiblatView = null;

	DecimalFormat df = new DecimalFormat( "###.#" );

	private double previousAzimuthInDegrees = 0.0;

	private long SensorSendTime;

	private Context ctx;

	public SolatCompass( Context context, float sendMainKiblatAzimuth, float sendKiblatAzimuth, TextView tv2 ) {
		sensorManager = (SensorManager) context.getSystemService( Context.SENSOR_SERVICE );

		mAccelerometer = sensorManager.getDefaultSensor( Sensor.TYPE_ACCELEROMETER );

		mMagnetometer = sensorManager.getDefaultSensor( Sensor.TYPE_MAGNETIC_FIELD );

		currentKiblatAzimuth = sendMainKiblatAzimuth;

		offsetKiblatAzimuth = sendKiblatAzimuth;

		mVibrator = (Vibrator) context.getSystemService( Context.VIBRATOR_SERVICE );

		this.tv = tv2;

		this.ctx = context;

	}

	public void start() {
		sensorManager.registerListener( this, mAccelerometer, SensorManager.SENSOR_DELAY_GAME );

		sensorManager.registerListener( this, mMagnetometer, SensorManager.SENSOR_DELAY_GAME );
	}

	public void stop() {
		sensorManager.unregisterListener( this );
	}

	private void adjustArrow() {
		if ( null == arrowView )
			return;
		// Angles are negated so the image turns against the device heading rather than with it.
		RotateAnimation an = new RotateAnimation( -currectAzimuth, -azimuth, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f );
		currectAzimuth = azimuth;

		an.setDuration( 500 ); // half a second / 500 milliseconds
		an.setRepeatCount( 0 ); // no repeats
		an.setFillAfter( true ); // keep rotation after animation

		arrowView.startAnimation( an );
	}

	private void adjustArrowKiblat() {
		if ( null == arrowKiblatView )
			return;

		RotateAnimation an2 = new RotateAnimation( -currentKiblatAzimuth, -azimuth - offsetKiblatAzimuth,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f );

		this.currentKiblatAzimuth = azimuth + offsetKiblatAzimuth;

		an2.setDuration( 500 ); // half a second / 500 milliseconds
		an2.setRepeatCount( 0 ); // no repeats
		an2.setFillAfter( true ); // keep rotation after animation

		arrowKiblatView.startAnimation( an2 );

		// Alignment compares whole degrees. With offsetKiblatAzimuth 70.5 the target is 360 - 70 =
		// 290, so any azimuth from 290.0 to just under 291 counts as aligned.
		int convertedKiblatAzimuth = 360 - (int) offsetKiblatAzimuth;

		int convertedAzimuth = (int) azimuth;

		tv.setText( convertedAzimuth + "\u00B0" );
		if ( convertedKiblatAzimuth == convertedAzimuth ) {

			if ( !mQiblahFocused ) {
				arrowKiblatView.setImageState( new int[] { android.R.attr.state_focused }, true );
				mQiblahFocused = true;
				if ( mDoVibrate ) {
					mVibrator.vibrate( 30 );
					mDoVibrate = false;
				}
			}
		} else {
			mDoVibrate = true;
			mQiblahFocused = false;
			arrowKiblatView.setImageState( new int[] {}, true );
		}
	}

	/*
	 * weight of the previous reading in the sensor low-pass filter; a larger
	 * value means more smoothing
	 */
	static final float ALPHA = 0.97f;

	/**
	 * True only when the device lists at least one accelerometer and one magnetic-field sensor;
	 * the answer is also cached in isSensorWorking.
	 */
	public boolean isSensorAvailable() {
		if ( sensorManager.getSensorList( Sensor.TYPE_ACCELEROMETER ).size() > 0 && sensorManager.getSensorList( Sensor.TYPE_MAGNETIC_FIELD ).size() > 0 ) {
			isSensorWorking = true;
		} else {
			isSensorWorking = false;
		}
		return isSensorWorking;
	}

	/**
	 * Blends a new and a previous angle, weighting them by the time since the last call. A
	 * 1000-unit gap gives cutoff 1 and alpha 0.5, an even mix, while longer gaps weight the new
	 * angle more. The first call measures from a stored time of zero.
	 */
	public double lowPass( double azimuthInDegrees, double previousAzimuthInDegrees, double currentSensorSendTime ) {
		double calSensorSendTime = currentSensorSendTime - SensorSendTime;
		Log.d( "TIMESEND", "" + calSensorSendTime );

		this.SensorSendTime = (long) currentSensorSendTime;

		double cutoffFrequency__ = calSensorSendTime / 1000;

		double alpha__ = cutoffFrequency__ / ( cutoffFrequency__ + 1 );

		return ( alpha__ * azimuthInDegrees ) + ( ( 1 - alpha__ ) * previousAzimuthInDegrees );
	}

	@Override
	public void onSensorChanged( SensorEvent event ) {

		System.currentTimeMillis();
		synchronized ( this ) {
			// Each event updates only its own sensor's vector as 0.97 × old + 0.03 × sample. The
			// vectors start at zero, so a steady 9.8 reading gives 0.294 after one event and only
			// nears 9.8 over many.
			if ( event.sensor.getType() == Sensor.TYPE_ACCELEROMETER ) {
				// low-pass filter

				mLastAccelerometer[0] = ALPHA * mLastAccelerometer[0] + ( 1 - ALPHA ) * event.values[0];
				mLastAccelerometer[1] = ALPHA * mLastAccelerometer[1] + ( 1 - ALPHA ) * event.values[1];
				mLastAccelerometer[2] = ALPHA * mLastAccelerometer[2] + ( 1 - ALPHA ) * event.values[2];

			}
			if ( event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD ) {
				// low-pass filter

				mLastMagnetometer[0] = ALPHA * mLastMagnetometer[0] + ( 1 - ALPHA ) * event.values[0];
				mLastMagnetometer[1] = ALPHA * mLastMagnetometer[1] + ( 1 - ALPHA ) * event.values[1];
				mLastMagnetometer[2] = ALPHA * mLastMagnetometer[2] + ( 1 - ALPHA ) * event.values[2];

			}

			float[] R = new float[9];
			float[] I = new float[9];
			// getRotationMatrix returns false when the gravity vector is too small, as in free
			// fall. That also covers the first events, while the smoothed accelerometer values are
			// still near zero, and no arrow moves then.
			if ( SensorManager.getRotationMatrix( R, I, mLastAccelerometer, mLastMagnetometer ) ) {

				float[] orientation = new float[3];
				SensorManager.getOrientation( R, orientation );
				azimuth = (float) Math.toDegrees( orientation[0] );
				// Maps the -180..180 result onto 0..360, e.g. (-90 + 360) % 360 = 270.
				azimuth = ( azimuth + 360 ) % 360;

				adjustArrow();
				adjustArrowKiblat();

			}
		}
	}

	@Override
	public void onAccuracyChanged( Sensor sensor, int accuracy ) {
	}
}
