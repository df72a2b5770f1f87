/*
 * Holds the two slices that ViewAngleTracker picks to show for a view angle.
 */
package com.galrovel.drig3d.capture;

public class SlicePair 
{
	public Slice start;
	public Slice end;
}
