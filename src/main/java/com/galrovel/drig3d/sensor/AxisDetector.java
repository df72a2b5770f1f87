/*
 * Counts accelerometer spikes to judge whether the device is held still. configure must run first:
 * it picks, from the screen rotation, which axis gets the stricter threshold, and it zeroes all
 * counters. Each onSensorChanged call stores the raw x, y and z readings, skips the warm-up
 * samples, records at most one axis that passes its threshold, and clears the counts after a quiet
 * stretch. isSteady reads the shared spike count.
 */
package com.galrovel.drig3d.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.Surface;

public class AxisDetector implements SensorEventListener {
	/**
	 * Sets the warm-up length. Because sampleCount starts at -1 after configure, samples -1
	 * through 4 (six events) are stored but not checked.
	 */
	private static final int MIN_SAMPLES = 4;

	public boolean active = false;

	public float currentValue;
	public float accelX;
	public float accelY;
	public float accelZ;

	private long startTimestamp;
	private long lastTimestamp;
	private int sampleCount;
	public int axisIndex;
	private boolean invertAxes;
	private int rotation;
	private final int TIMEOUT_SAMPLES = 15;

	/**
	 * 0 gives X the STRONG_THRESHOLD and Y the weak one, and 1 swaps them. Z always uses the weak
	 * one. configure leaves this unchanged for a rotation outside the four Surface constants.
	 */
	private int strongAxis = 0;

	private int sign = 1;

	// 0 - x axis
	// 1 - y axis
	// 2 - z axis
	public float dominantValues[] = new float[3];

	private static final float STRONG_THRESHOLD = 0.6f;
	private static final float WEAK_THRESHOLD = 0.45f;

	private int spikeCount = 0; // количество выбросов
	public int errorCounts[] = new int[3]; // выбросы по каждой оси

	public void configure(int rotation, boolean invert) {
		this.rotation = rotation;
		this.invertAxes = invert;
		sampleCount = -1;
		axisIndex = -1;
		startTimestamp = -1;
		spikeCount = 0;
		errorCounts = new int[3];
		lastSpikeSample = 0;

		dominantValues[0] = 0;
		dominantValues[1] = 0;
		dominantValues[2] = 0;

		switch (rotation) {
		case Surface.ROTATION_0:
			strongAxis = 0;
			sign = 1;
			break;

		case Surface.ROTATION_90:
			strongAxis = 1;
			sign = -1;
			break;

		case Surface.ROTATION_180:
			strongAxis = 0;
			sign = -1;
			break;

		case Surface.ROTATION_270:
			strongAxis = 1;
			sign = 1;
			break;

		default:
			break;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}

	@Override
	public void onSensorChanged(SensorEvent event) {
		accelX = event.values[0];
		accelY = event.values[1];
		accelZ = event.values[2];

		if (sampleCount <= MIN_SAMPLES) {
			// ничего не делаем
		}
		else {
			// The else-if chain counts at most one axis per sample, checked in X, Y, Z order. For
			// example, with strongAxis 0 and readings 0.5, 0.5, 0.9, X fails 0.6 and Y passes 0.45
			// and is recorded, so the large Z is not counted.
			if (strongAxis == 0) {
				// Сначала ищем ось Ох
				if (Math.abs(accelX) > STRONG_THRESHOLD) {
					dominantValues[0] = accelX;
					errorCounts[0]++;
					spikeCount++;
					lastSpikeSample = sampleCount;
				}
				// если по Ох не нашли, ищем по Oy
				else if (Math.abs(accelY) > WEAK_THRESHOLD) {
					dominantValues[1] = accelY;
					errorCounts[1]++;
					spikeCount++;
					lastSpikeSample = sampleCount;
				}
				// затем по Oz
				else if (Math.abs(accelZ) > WEAK_THRESHOLD) {
					dominantValues[2] = accelZ;
					errorCounts[2]++;
					spikeCount++;
					lastSpikeSample = sampleCount;
				}

			}
			else if (strongAxis == 1) {
				// Сначала ищем ось Ох со слабым порогом
				if (Math.abs(accelX) > WEAK_THRESHOLD) {
					dominantValues[0] = accelX;
					errorCounts[0]++;
					spikeCount++;
					lastSpikeSample = sampleCount;
				}
				// если по Ох не нашли, ищем по Оу
				else if (Math.abs(accelY) > STRONG_THRESHOLD) {
					dominantValues[1] = accelY;
					errorCounts[1]++;
					spikeCount++;
					lastSpikeSample = sampleCount;
				}
				// затем по Oz
				else if (Math.abs(accelZ) > WEAK_THRESHOLD) {
					dominantValues[2] = accelZ;
					errorCounts[2]++;
					spikeCount++;
					lastSpikeSample = sampleCount;
				}
			}

			// после 20 отсчётов без выбросов счётчик сбрасывается
			if (spikeCount > 0)
			{
				// This runs after detection, so a spike in this same sample gives a gap of 0.
				// Example: with the last spike at sample 10, the counts clear at sample 31, since
				// 31 - 10 = 21.
				if (sampleCount - lastSpikeSample > 20) {
					spikeCount = 0;
					errorCounts = new int[3];
				}
			}
		}

		sampleCount++;

	}

	private int lastSpikeSample = 0;

	// true, пока выбросов меньше трёх
	public boolean isSteady() {
		return spikeCount < 3;
	}
}
