package com.galrovel.drig3d.sensor;

import com.galrovel.drig3d.camera.AngleUtils;

/**
 * Represents orientation as angles of rotation around X, Y and Z axis.
 */
public class OrientationAngles {

    /**
     * Rotation around Y axis in degrees.
     */
    public float roll;

    /**
     * Roll normalized to 0..360 degrees.
     */
    public float normalizedRoll;

    /**
     * Rotation around Z axis in degrees.
     */
    public float yaw;

	public float pitch;

    /**
     * Sets orientation angles based on the passed rotation matrix.
     */
    public void update(float[] matrix) {
        computeAngles(matrix, 0);
        clearState();
    }

    /**
     * Computes orientation angles given a rotation matrix.
     *
     * Angles are stored in the following order:
     * <ol>
     * <li>pitch [-90..90]
     * <li>roll [-180..180]
     * <li>yaw [-180..180]
     * </ol>
     *
     * @param matrix
     *            rotation matrix
     * @param matrixOffset
     *            offset of the rotation matrix
     */
    private void computeAngles(float[] matrix, int matrixOffset) {
        final float pitchRad = (float) Math.asin(matrix[6]);
        float tr_x;

        final float rollRad;
        float tr_z;
	    float yaw;

	    if ((float) Math.sqrt(1.0f - matrix[6] * matrix[6]) >= 0.01f) {
            tr_x = -matrix[2];
            tr_z = matrix[10];
            rollRad = (float) Math.atan2(tr_x, tr_z);

            tr_x = -matrix[4];
            tr_z = matrix[5];
            yaw = (float) Math.atan2(tr_x, tr_z);
        } else {
            rollRad = 0.0f;
            tr_x = matrix[1];
            tr_z = matrix[0];
            yaw = (float) Math.atan2(tr_x, tr_z);
        }
        this.pitch = (float) Math.toDegrees(-pitchRad);
        this.roll = (float) Math.toDegrees(-rollRad);
        this.normalizedRoll = AngleUtils.normalizeAngle(this.roll);
        this.yaw = (float) Math.toDegrees(-yaw);
    }

	private void clearState() {
	}
}
