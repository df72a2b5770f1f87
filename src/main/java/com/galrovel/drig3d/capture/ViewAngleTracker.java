package com.galrovel.drig3d.capture;

import java.util.Hashtable;
import java.util.Iterator;

import com.galrovel.drig3d.camera.AngleUtils;

/**
 * Maps a normalized position from 0 to 1 onto the segments, then picks the slice pair around the
 * matching photo angle.
 */
public class ViewAngleTracker
{
	private static final String ROOT_TAG = "____Drig3dRenderHelper";
	
	Reel reel;
	//maps each normalized range to the angle span of its segment
	Hashtable angleRanges;
	//the span of the first segment
	public AngleSpan firstSpan = null;
	//the active slice(s)
	public SlicePair currentPair;

	public ViewAngleTracker(Reel reel)
	{
		this.reel = reel;
		buildRanges();
	}
	
	//define the normalized angle ranges, one per segment
	private void buildRanges()
	{
		angleRanges = new Hashtable();

		int segmentCount = reel.segments.size();
		//the normalized share each range represents
		float baseRange = 1f / segmentCount;
		float firstAngle = 0;
		
		for (int i=0; i<segmentCount; i++)
		{
			AngleRange range = new AngleRange();
			//note: the values are normalized, not degrees
			range.start = firstAngle;
			firstAngle += baseRange;
			if (i == segmentCount - 1)
			{
				// The last end is forced to 1 so float rounding cannot leave a gap at the top.
				range.end = 1;
			}
			else
			{
				range.end = firstAngle;
			}
			
			AngleSpan span = new AngleSpan();
			
			span.segment = reel.segments.get(i);
			
			int sliceCount = span.segment.slices.size();
			
			// Each segment needs at least one slice, or get throws.
			float startAngle = span.segment.slices.get(0).photoAngle;
			float endAngle = span.segment.slices.get(sliceCount - 1).photoAngle;
			//the middle element tells which way the arc between the first 
			//and last angles runs
			float middleAngle = span.segment.slices.get((sliceCount - 1) / 2).photoAngle;
			
			float firstPartAngle = AngleUtils.clockwiseDelta(startAngle, middleAngle);
			float totalAngle = AngleUtils.clockwiseDelta(startAngle, endAngle);
			float secondPartAngle = AngleUtils.clockwiseDelta(middleAngle, endAngle);
			
			// The middle lies on the clockwise arc from start to end when both partial deltas add
			// up to the total within 2 degrees. Example: 30 + 40 against a total of 70 is direct.
			boolean directAngle = Math.abs(firstPartAngle + secondPartAngle - totalAngle) < 2;
			
			if (directAngle)
			{
				span.startAngle = startAngle;
				span.endAngle = endAngle;
				span.sweep = totalAngle;
			}
			else
			{
				// Otherwise the arc runs the other way: the ends swap and the sweep is the
				// complement. Example: a total of 70 gives a sweep of 290.
				span.startAngle = endAngle;
				span.endAngle = startAngle;
				span.sweep = 360 - totalAngle;
			}
			
			if (firstSpan == null)
			{
				firstSpan = span;
			}
			
			angleRanges.put(range, span);
		}
	}
	
	//find the closest slices matching the angle. The view angle correctness 
	//checks will still be done elsewhere
	public boolean findPair(float angle)
	{
		if (angleRanges != null)
		{
			AngleRange range = null;
			Iterator keyIterator = angleRanges.keySet().iterator();
			while (keyIterator.hasNext())
			{
				AngleRange tempRange = (AngleRange) keyIterator.next();
				// Neighbouring ranges share their boundaries, and Hashtable order is unspecified.
				// A boundary value may match either range. Values outside 0 to 1 return false.
				if (angle >= tempRange.start && angle <= tempRange.end)
				{
					range = tempRange;
					break;
				}
			}

			if (range != null)
			{
				//fixed pair for a single shot
				if (reel.isSingleShot)
				{
					return pickDefaultPair();
				}
				
				// Example: range 0.333–0.667 with angle 0.5 gives normal 0.5, i.e. halfway back
				// along the sweep from startAngle.
				float normal = (angle - range.start) / (range.end - range.start);
				AngleSpan span = (AngleSpan) angleRanges.get(range);

				float trueAngle = span.startAngle - span.sweep * normal;
				
				//correction
				trueAngle = (trueAngle + 360) % 360;
				
				return computePair(trueAngle, span);
			}
		}
		
		return false;
	}
	
	/**
	 * Always the first two slices of the current segment, so it needs at least two. Their order
	 * depends on mode 3 and direction 1.
	 */
	private boolean pickDefaultPair()
	{
		SlicePair newPair = new SlicePair();
		int newStart = 0;
		int newEnd = 0;
		
		boolean isSelfieMode = reel.drig3dMode == 3;
		boolean isDirectionPositive = reel.direction == Drig3DManager.DIRECTION_LEFT;
		
		if (isSelfieMode)
		{
			if (isDirectionPositive)
			{
				newStart = 0;
				newEnd = 1;
			}
			else
			{
				newStart = 1;
				newEnd = 0;
			}
		}
		else
		{
			if (isDirectionPositive)
			{
				newStart = 1;
				newEnd = 0;
			}
			else
			{
				newStart = 0;
				newEnd = 1;
			}
		}
		
		newPair.start = reel.currentSegment.slices.get(newStart);
		newPair.end = reel.currentSegment.slices.get(newEnd);

		currentPair = newPair;
		return true;
	}
	
	private boolean computePair(float trueAngle, AngleSpan span)
	{
		//find the slices on both sides of the angle, half a gap away
		int jump = span.segment.preferredViewingAngleGap;

		// jump is an int, so the halving truncates. The default gap of 3 gives ±1 degree.
		float afterGap = trueAngle + jump / 2;
		float beforeGap = trueAngle - jump / 2;

		//correct if under 0
		afterGap = (afterGap + 360) % 360;
		beforeGap = (beforeGap + 360) % 360;

		Slice s1 = null;
		Slice s2 = null;

		// Mode 1 puts the after-gap slice first.
		if (reel.drig3dMode == 1)
		{
			s1 = findNearestSlice(afterGap, span);
			s2 = findNearestSlice(beforeGap, span);
		}
		else
		{
			s1 = findNearestSlice(beforeGap, span);
			s2 = findNearestSlice(afterGap, span);
		}

		SlicePair newPair = new SlicePair();
		boolean pairChanged = false;

		//test conditions
		if (currentPair == null)
		{
			newPair.start = s1;
			newPair.end = s2;
			currentPair = newPair;
			pairChanged = true;
		}
		//main operation: change pair
		else if (s1 != null && s2 != null)
		{
			// Only the start slice is compared, so a change in the end slice alone is not
			// reported.
			if (currentPair.start == s1)
			{
				//no need to waste time checking for changes
				pairChanged = false;
			}
			else
			{
				newPair.start = s1;
				newPair.end = s2;
				currentPair = newPair;
				pairChanged = true;
			}
		}

		return pairChanged;
	}

	private Slice findNearestSlice(float angle, AngleSpan span)
	{
		// A slice must differ by less than 360 to match. An empty segment yields null, and ties
		// keep the earlier slice.
		float smallestDifference = 360;
		Slice result = null;
		for (Slice slice : span.segment.slices)
		{
			float diff = AngleUtils.angleDifference(angle, slice.photoAngle);
			if (diff < smallestDifference)
			{
				smallestDifference = diff;
				result = slice;
			}
		}
		return result;
	}
}
