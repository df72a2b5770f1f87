/*
 * Holds one capture's metadata and its ordered segments, and converts them to and from a DOM
 * element. toXml writes each field as a string attribute and then appends each segment's element
 * in list order. fromXml reads the same attributes back and rebuilds the segments from the child
 * nodes, returning null if a required value fails to parse. currentSegment tracks the segment most
 * recently added by either add method.
 */
package com.galrovel.drig3d.capture;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.galrovel.drig3d.camera.StatsFormatter;

public class Reel 
{
	private static final String REEL_TAG = "drig3DReel";
	private static final String DATE_CREATED_ATTR = "dateCreated";
	private static final String DEFAULT_SEGMENT_INDEX_ATTR = "defaultSegmentIndex";
	private static final String DATE_FINALIZED_ATTR = "dateFinalized";
	private static final String USER_IDENTITY_ATTR = "userIdentity";
	private static final String DIRECTION_ATTR = "direction";
	private static final String CAM_FACING_BACK_ATTR = "camFacingBack";
	private static final String IS_SINGLE_SHOT_ATTR = "isSingleShot";
	private static final String DRIG3D_MODE_ATTR = "drig3dMode";
	private static final String FREQUENCY_ATTR = "frequency";
	private static final String QUALITY_ATTR = "quality";
	private static final String RESOLUTION_TEXT_ATTR = "resolutionInText";
	private static final String PHONE_MODEL_ATTR = "phoneModel";
	private static final String IS_SAMPLE_ATTR = "isSample";
	private static final String END_TRIGGER_TYPE_ATTR = "endTriggerType";
	private static final String APP_VERSION_INT_ATTR = "appVersionInt";
	
	public Date dateCreated;
	public Segment currentSegment;
	public int defaultSegmentIndex = 0;
	public Date dateFinalized;
	public String userIdentity;
	public int direction;
	public boolean camFacingBack;
	public boolean isSingleShot = false;
	public int drig3dMode;
	public int frequency;
	public int quality;
	public String resolutionInText = "n/a";

	public String phoneModel;
	public boolean isSample = false;
	public int endTriggerType;
	public int appVersionInt = 1;
	
	public ArrayList<Segment> segments;
	/**
	 * A temporary reel starts with one empty current segment; fromXml passes false, so its
	 * segments come only from the XML children.
	 */
	public Reel(boolean temporary)
	{
		segments = new ArrayList<Segment>();
		dateCreated = new Date();
		if (temporary)
		{
			addNewSegment();
		}
	}
	
	/**
	 * Both add methods append at the end and make the new segment current, so later slices go into
	 * the last segment.
	 */
	public void addSegment(Segment segment)
	{
		segments.add(segment);
		currentSegment = segment;
	}
	
	public void addNewSegment()
	{
		currentSegment = new Segment();
		segments.add(currentSegment);
	}
	
	/**
	 * Sums the slice counts over all segments; a reel with no segments gives 0.
	 */
	public int countSlices()
	{
		int count = 0;
		for (Segment segment : segments)
		{
			count += segment.slices.size();
		}
		return count;
	}
	
	public Element toXml(Document document)
	{
		Element drig3DReel = document.createElement(REEL_TAG);
		// Ints and booleans are written as their toString text, such as 3 or true, which the
		// matching parse calls in fromXml read back.
		drig3DReel.setAttribute(DATE_CREATED_ATTR, 
				StatsFormatter.formatDate(dateCreated));
		drig3DReel.setAttribute(DEFAULT_SEGMENT_INDEX_ATTR,
				Integer.valueOf(defaultSegmentIndex).toString());
		drig3DReel.setAttribute(DATE_FINALIZED_ATTR, 
				StatsFormatter.formatDate(dateFinalized));
		drig3DReel.setAttribute(USER_IDENTITY_ATTR, 
				StatsFormatter.nullToEmpty(userIdentity));
		drig3DReel.setAttribute(DIRECTION_ATTR, 
				Integer.valueOf(direction).toString());
		drig3DReel.setAttribute(CAM_FACING_BACK_ATTR, 
				Boolean.valueOf(camFacingBack).toString());
		drig3DReel.setAttribute(IS_SINGLE_SHOT_ATTR, 
				Boolean.valueOf(isSingleShot).toString());
		drig3DReel.setAttribute(DRIG3D_MODE_ATTR, 
				Integer.valueOf(drig3dMode).toString());
		drig3DReel.setAttribute(FREQUENCY_ATTR, 
				Integer.valueOf(frequency).toString());
		drig3DReel.setAttribute(QUALITY_ATTR, 
				Integer.valueOf(quality).toString());
		drig3DReel.setAttribute(RESOLUTION_TEXT_ATTR, 
				StatsFormatter.nullToEmpty(resolutionInText));
		drig3DReel.setAttribute(PHONE_MODEL_ATTR, 
				StatsFormatter.nullToEmpty(phoneModel));
		drig3DReel.setAttribute(IS_SAMPLE_ATTR, 
				Boolean.valueOf(isSample).toString());
		drig3DReel.setAttribute(END_TRIGGER_TYPE_ATTR, 
				Integer.valueOf(endTriggerType).toString());
		drig3DReel.setAttribute(APP_VERSION_INT_ATTR, 
				Integer.valueOf(appVersionInt).toString());
		
		for (Segment segment : segments)
		{
			drig3DReel.appendChild(segment.toXml(document));
		}
		
		return drig3DReel;
	}
	
	public static Reel fromXml(Element element) 
	{
		Reel result = null;
		try
		{
			result = new Reel(false);
			// Dates are read back with a year-month-day pattern, so whatever formatDate writes
			// must begin in that form, or the whole reel comes back null.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			
			result.dateCreated = format.parse(element.getAttribute(DATE_CREATED_ATTR));
			result.defaultSegmentIndex = Integer.parseInt(element.getAttribute(DEFAULT_SEGMENT_INDEX_ATTR));
			result.dateFinalized = format.parse(element.getAttribute(DATE_FINALIZED_ATTR));
			result.userIdentity = element.getAttribute(USER_IDENTITY_ATTR);
			result.direction = Integer.parseInt(element.getAttribute(DIRECTION_ATTR));
			result.camFacingBack = Boolean.parseBoolean(element.getAttribute(CAM_FACING_BACK_ATTR));

			// Each optional attribute has its own try block. A missing attribute reads as an empty
			// string, so parseInt throws and frequency or quality fall back to 0, while
			// parseBoolean returns false without throwing.
			try
			{
				result.isSingleShot = Boolean.parseBoolean(element.getAttribute(IS_SINGLE_SHOT_ATTR));
			}
			catch (Exception ex) {}

			result.drig3dMode = Integer.parseInt(element.getAttribute(DRIG3D_MODE_ATTR));
			
			try
			{
				result.frequency = Integer.parseInt(element.getAttribute(FREQUENCY_ATTR));
			}
			catch (Exception ex) 
			{
				result.frequency = 0;
			}

			try
			{
				result.quality = Integer.parseInt(element.getAttribute(QUALITY_ATTR));
			}
			catch (Exception ex) 
			{
				result.quality = 0;
			}

			try
			{
				// A missing attribute yields an empty string here, which replaces the n/a default.
				result.resolutionInText = element.getAttribute(RESOLUTION_TEXT_ATTR);
			}
			catch (Exception ex) {}

			result.phoneModel = element.getAttribute(PHONE_MODEL_ATTR);

			try
			{
				result.isSample = Boolean.parseBoolean(element.getAttribute(IS_SAMPLE_ATTR));
			}
			catch (Exception ex) 
			{
				result.isSample = false;
			}

			// endTriggerType and appVersionInt are required: if either is missing, parseInt throws
			// and the method returns null.
			result.endTriggerType = Integer.parseInt(element.getAttribute(END_TRIGGER_TYPE_ATTR));

			result.appVersionInt = Integer.parseInt(element.getAttribute(APP_VERSION_INT_ATTR));

			NodeList nl = element.getChildNodes();
			// Each child node must be an element, because any other node type throws on the cast
			// and the reel becomes null; a segment whose own parse fails is still added, as null.
			for (int i=0; i<nl.getLength(); i++)
			{
				Segment segment = Segment.fromXml((Element) nl.item(i));
				// After the loop, addSegment leaves currentSegment on the last child read.
				result.addSegment(segment);
			}
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
			result = null;
		}
		return result;
	}
}
