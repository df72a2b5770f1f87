/*
 * Static helpers that compare and wrap angles given in degrees.
 */
package com.galrovel.drig3d.camera;

public class AngleUtils {

    public static float angleDifference(float a, float b) {
        float diff = Math.abs(a - b);
        // Folding keeps the shorter way round: 350 and 10 give a raw gap of 340, which becomes 20.
        if (diff > 180f) {
            diff = 360f - diff;
        }
        return diff;
    }

    public static float normalizeAngle(float angle) {
        return angle < 0f ? angle + 360f : angle;
    }

    public static float clockwiseDelta(float current, float previous) {
        // Adding 360 keeps the result non-negative across zero: current 10 after previous 350
        // gives (-340 + 360) % 360 = 20.
        return ((current - previous) + 360f) % 360f;
    }
}
