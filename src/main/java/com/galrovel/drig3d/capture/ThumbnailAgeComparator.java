package com.galrovel.drig3d.capture;

import java.io.File;
import java.util.Comparator;

//Orders the thumbnails by age, newest first
class ThumbnailAgeComparator implements Comparator 
{
	final ThumbnailManager manager;

	ThumbnailAgeComparator(ThumbnailManager manager)
	{
		this.manager = manager;
	}
	
	@Override
	public int compare(Object object1, Object object2) 
	{
		return compareByModified((Thumbnail) object1, (Thumbnail) object2);
	}
	
	public int compareByModified(Thumbnail file1, Thumbnail file2)
	{
		File a = new File(file1.path);
		File b = new File(file2.path);
		// A larger lastModified sorts first. Equal times compare equal, and a missing file reads
		// as 0, so it sorts as oldest.
		return Long.compare(b.lastModified(), a.lastModified());
	}
}
