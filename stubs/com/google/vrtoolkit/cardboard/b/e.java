// Stand-in for the Cardboard SDK head tracker: follows the phone's rotation vector sensor.
package com.google.vrtoolkit.cardboard.b;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;

public class e implements SensorEventListener {

    private final SensorManager sensorManager;
    private volatile float[] rotationVector;

    private e(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public static e a(Context context) {
        return new e(context);
    }

    /** Starts tracking. */
    public void a() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /** Stops tracking. */
    public void b() {
        sensorManager.unregisterListener(this);
    }

    /**
     * Writes the last head view into m[offset..offset+15]: identity before any sensor event. Read
     * column-major (as android.opengl.Matrix does) it turns world coordinates into the phone's
     * (x right, y up the screen, z out of it), in a world with y up and -z north; the identity
     * is the phone held upright facing north.
     */
    public void a(float[] m, int offset) {
        float[] vector = rotationVector;
        if (vector == null) {
            Matrix.setIdentityM(m, offset);
            return;
        }
        // Row-major phone-to-world rotation, world x east, y north, z up.
        float[] r = new float[16];
        SensorManager.getRotationMatrixFromVector(r, vector);
        for (int column = 0; column < 4; column++) {
            m[offset + column] = r[column];
            m[offset + 4 + column] = r[8 + column];
            m[offset + 8 + column] = -r[4 + column];
            m[offset + 12 + column] = r[12 + column];
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        rotationVector = event.values.clone();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
