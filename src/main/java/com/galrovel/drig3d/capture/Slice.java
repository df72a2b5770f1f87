/*
 * Records one captured frame: its file name, view angle, two orientation angles, accelerometer
 * reading and timestamp, with DOM conversion used by Segment. PreviewFrameListener creates it with
 * an empty file name, normalized roll as the angle, yaw as tilt, pitch as incline and the current
 * epoch milliseconds.
 */
package com.galrovel.drig3d.capture;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.galrovel.drig3d.camera.StatsFormatter;

public class Slice 
{
	private static final String FILE_NAME_ATTR = "fileName";
	private static final String PHOTO_ANGLE_ATTR = "photoAngle";
	private static final String TILT_ATTR = "tilt";
	private static final String INCLINE_ATTR = "incline";
	private static final String ACC_X_ATTR = "accX";
	private static final String ACC_Y_ATTR = "accY";
	private static final String ACC_Z_ATTR = "accZ";
	private static final String TIMESTAMP_ATTR = "timestamp";
	private static final String SLICE_TAG = "slice";
	
	public String fileName;
	public float photoAngle;
	public float tilt, incline;
	float accX, accY, accZ;
	long timestamp;

	/**
	 * Used only by fromXml, which sets every field from the attributes.
	 */
	private Slice()
	{
	}
	
	public Slice(String fileName, float angle, float tilt, float incline, 
			float accX, float accY, float accZ, long timestamp)
	{
		photoAngle = angle;
		this.fileName = fileName;
		this.tilt = tilt;
		this.incline = incline;
		this.accX = accX;
		this.accY = accY;
		this.accZ = accZ;
		this.timestamp = timestamp;
	}

	public Element toXml(Document document)
	{
		Element slice = document.createElement(SLICE_TAG);
		slice.setAttribute(FILE_NAME_ATTR, 
				StatsFormatter.nullToEmpty(fileName));
		// Float.toString produces text that Float.parseFloat reads back to the same value, so an
		// angle such as 12.5 round-trips exactly.
		slice.setAttribute(PHOTO_ANGLE_ATTR, 
				Float.valueOf(photoAngle).toString());
		slice.setAttribute(TILT_ATTR, 
				Float.valueOf(tilt).toString());
		slice.setAttribute(INCLINE_ATTR, 
				Float.valueOf(incline).toString());
		slice.setAttribute(ACC_X_ATTR, 
				Float.valueOf(accX).toString());
		slice.setAttribute(ACC_Y_ATTR, 
				Float.valueOf(accY).toString());
		slice.setAttribute(ACC_Z_ATTR, 
				Float.valueOf(accZ).toString());
		slice.setAttribute(TIMESTAMP_ATTR, 
				Long.valueOf(timestamp).toString());
		
		return slice;
	}
	
	/**
	 * A missing or malformed numeric attribute makes parseFloat or parseLong throw, and the whole
	 * slice comes back null; a missing fileName just becomes an empty string.
	 */
	public static Slice fromXml(Element element) 
	{
		Slice result = null;
		try
		{
			result = new Slice();
			result.fileName = element.getAttribute(FILE_NAME_ATTR);
			result.photoAngle = Float.parseFloat(element.getAttribute(PHOTO_ANGLE_ATTR));
			result.tilt = Float.parseFloat(element.getAttribute(TILT_ATTR));
			result.incline = Float.parseFloat(element.getAttribute(INCLINE_ATTR));
			result.accX = Float.parseFloat(element.getAttribute(ACC_X_ATTR));
			result.accY = Float.parseFloat(element.getAttribute(ACC_Y_ATTR));
			result.accZ = Float.parseFloat(element.getAttribute(ACC_Z_ATTR));
			result.timestamp = Long.parseLong(element.getAttribute(TIMESTAMP_ATTR));
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
			result = null;
		}
		return result;
	}
}
