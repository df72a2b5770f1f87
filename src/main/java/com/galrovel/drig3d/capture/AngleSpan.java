/*
 * Holds a segment's start angle, end angle and sweep in degrees, plus the segment they describe.
 */
package com.galrovel.drig3d.capture;

public class AngleSpan
{
	public float startAngle;
	public float endAngle;
	public float sweep;

	Segment segment;
}
