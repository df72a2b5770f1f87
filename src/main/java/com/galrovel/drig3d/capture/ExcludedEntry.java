package com.galrovel.drig3d.capture;

/**
 * Queue entry. Hidden entries are left out of the viewable check in ThumbnailManager.reload.
 */
public class ExcludedEntry
{
	public GifCreator source;
	public String path;
	public float tolerance = 0.01f;
	public boolean isHidden = false;
}
