/*
 * Holds one normalized start and end pair that ViewAngleTracker maps to a segment's span.
 */
package com.galrovel.drig3d.capture;

class AngleRange
{
	float start;
	float end;
}
