package com.galrovel.drig3d.capture;

/**
 * Queue entry. Finished entries are left out of the queued paths in ThumbnailManager.reload.
 */
public class ExcludedEntry
{
	public GifCreator source;
	public String path;
	public float progress = 0.01f;
	public boolean finished = false;
}
