/*
 * Holds one segment's slices in capture order together with its viewing-gap settings. It converts
 * them to and from a DOM element whose attributes mirror the fields and whose children are slice
 * elements, and fromXml returns null if any attribute fails to parse.
 */
package com.galrovel.drig3d.capture;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.galrovel.drig3d.camera.StatsFormatter;

public class Segment 
{
	/**
	 * The default has the same value, 1, as GAP_TYPE_ANGLE, so a default segment reads as the
	 * angle-gap type.
	 */
	public static final int GAP_TYPE_DEFAULT = 1;
	public static final int GAP_TYPE_ANGLE = 1;
	public static final int GAP_TYPE_COUNT = 2;
	
	private static final String SEGMENT_TAG = "segment";
	private static final String GAP_TYPE_ATTR = "viewingGapType";
	private static final String ANGLE_GAP_ATTR = "preferredViewingAngleGap";
	private static final String COUNT_GAP_ATTR = "preferredViewingCountGap";
	private static final String THUMBNAIL_FILE_ATTR = "preferredThumbNailFile";
	private static final String GAP_GUESSING_ALGO_VERSION_ATTR = "preferredViewingGapGuessingAlgoVersion";
	
	public ArrayList<Slice> slices;
	public int viewingGapType = GAP_TYPE_DEFAULT;
	/**
	 * ViewAngleTracker halves this with integer division, so the default of 3 puts each neighbor 1
	 * degree from the target angle.
	 */
	public int preferredViewingAngleGap = 3;
	public int preferredViewingCountGap = 2;
	public int gapGuessingAlgoVersion = 1;
	public String thumbnailFile;
	
	public Segment()
	{
		slices = new ArrayList<Slice>();
	}
	
	public Element toXml(Document document)
	{
		Element segment = document.createElement(SEGMENT_TAG);
		segment.setAttribute(GAP_TYPE_ATTR, 
				Integer.valueOf(viewingGapType).toString());
		segment.setAttribute(ANGLE_GAP_ATTR, 
				Integer.valueOf(preferredViewingAngleGap).toString());
		segment.setAttribute(COUNT_GAP_ATTR, 
				Integer.valueOf(preferredViewingCountGap).toString());
		segment.setAttribute(THUMBNAIL_FILE_ATTR, 
				StatsFormatter.nullToEmpty(thumbnailFile));
		segment.setAttribute(GAP_GUESSING_ALGO_VERSION_ATTR, 
				Integer.valueOf(gapGuessingAlgoVersion).toString());
		
		for (Slice slice : slices)
		{
			segment.appendChild(slice.toXml(document));
		}
		
		return segment;
	}
	
	public static Segment fromXml(Element element) 
	{
		Segment result = null;
		try
		{
			result = new Segment();
			// Every attribute here is required: a missing one reads as an empty string, parseInt
			// throws and the whole segment becomes null.
			result.viewingGapType = Integer.parseInt(element.getAttribute(GAP_TYPE_ATTR));
			result.preferredViewingAngleGap = Integer.parseInt(element.getAttribute(ANGLE_GAP_ATTR));
			result.preferredViewingCountGap = Integer.parseInt(element.getAttribute(COUNT_GAP_ATTR));
			result.thumbnailFile = element.getAttribute(THUMBNAIL_FILE_ATTR);
			result.gapGuessingAlgoVersion = Integer.parseInt(element.getAttribute(GAP_GUESSING_ALGO_VERSION_ATTR));
			
			NodeList nl = element.getChildNodes();
			// Each child must be an element; a null returned by Slice.fromXml is still added to
			// slices.
			for (int i=0; i<nl.getLength(); i++)
			{
				Slice slice = Slice.fromXml((Element) nl.item(i));
				result.slices.add(slice);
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
