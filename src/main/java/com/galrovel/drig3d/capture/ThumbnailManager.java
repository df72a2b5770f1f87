/*
 * Keeps one shared, newest-first list of thumbnails built from the .jpg files in the temp
 * directory, and lets callers step through it circularly by reel path. reload rebuilds the list
 * under its lock, marking each thumbnail as viewable, downloading or sample, and refreshAsync runs
 * reload on a new thread through ReloadTask. Lookups and neighbor steps match on
 * Thumbnail.filePath, the resolved reel path, and each step locks the list.
 */
package com.galrovel.drig3d.capture;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import com.galrovel.drig3d.camera.StatsFormatter;
import com.galrovel.drig3d.samples.SampleInfo;
import com.galrovel.drig3d.samples.SampleManager;
import com.galrovel.drig3d.storage.StorageManager;

public class ThumbnailManager 
{
	public static ThumbnailManager instance;
	private static final String MANAGER_TAG = "Drig3DThumbnailManager";

	Context context;
	public ArrayList<Thumbnail> thumbnails;
	public boolean isLoaded = false;
	
	private ThumbnailManager(Context context)
	{
		this.context = context;
		thumbnails = new ArrayList<Thumbnail>();
	}
	
	/**
	 * The instance is created on the first call and kept; later calls ignore the context they
	 * pass.
	 */
	public static ThumbnailManager getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new ThumbnailManager(context);
		}
		return instance;
	}
	
	/**
	 * Matches against filePath, not the image path; a null path or a path with no match returns
	 * null.
	 */
	public Thumbnail findThumbnail(String path)
	{
		if (path != null && thumbnails != null) 
		{
			synchronized (thumbnails) 
			{
				int thumbnailIndex = indexOfPath(path);
				return thumbnailIndex != -1 ? thumbnails.get(thumbnailIndex) : null;
			}
		}
		else return null;
	}
	
	//finds the closest previous viewable thumbnail; the search stops when it 
	//wraps around to the starting thumbnail
	public Thumbnail findPreviousViewable(String path)
	{
		// Steps backward with wraparound, skipping thumbnails that are not viewable. For example,
		// in [A, B, C] with only A viewable, starting at B returns A, while starting at A visits C
		// and then B, arrives back at A and returns null; a single-entry list also returns null.
		int index = indexOfPath(path);
		if (index != -1)
		{
			Thumbnail previous = getPrevious(path);
			if (previous != null && indexOfPath(previous.filePath) != index)
			{
				while (previous != null && !previous.isViewable)
				{
					previous = getPrevious(previous.filePath);
					if (previous == null || indexOfPath(previous.filePath) == index)
					{
						previous = null;
						break;
					}
				}
			}
			else previous = null;

			return previous;
		}
		else return null;
	}
	
	//see also comments in findPreviousViewable
	public Thumbnail findNextViewable(String path)
	{
		// Mirrors the backward search using getNext; an unknown path returns null rather than the
		// first entry.
		int index = indexOfPath(path);
		if (index != -1)
		{
			Thumbnail next = getNext(path);
			if (next != null && indexOfPath(next.filePath) != index)
			{
				while (next != null && !next.isViewable)
				{
					next = getNext(next.filePath);
					if (next == null || indexOfPath(next.filePath) == index)
					{
						next = null;
						break;
					}
				}
			}
			else next = null;
			
			return next;
		}
		else return null;
	}
	
	/**
	 * Wraps from the last entry to the first; a null or unknown path also returns the first entry,
	 * and an empty list returns null.
	 */
	public Thumbnail getNext(String path)
	{
		Thumbnail result = null;
		synchronized (thumbnails) 
		{
			if (path != null && thumbnails.size() > 0)
			{
				int index = indexOfPath(path);
				if (index == -1)
				{
					if (thumbnails.size() > 0)
					{
						result = thumbnails.get(0);
					}
				}
				//the last element
				else if (index == thumbnails.size() - 1)
				{
					result = thumbnails.get(0);
				}
				else
				{
					result = thumbnails.get(index + 1);
				}
			}
			else 
			{
				if (thumbnails.size() > 0)
				{
					result = thumbnails.get(0);
				}
			}
		}

		return result;
	}
	
	/**
	 * Wraps from the first entry to the last, but a null or unknown path returns the first entry,
	 * not the last.
	 */
	private Thumbnail getPrevious(String path)
	{
		Thumbnail result = null;
		synchronized (thumbnails) 
		{
			if (path != null && thumbnails.size() > 0)
			{
				int index = indexOfPath(path);
				if (index == -1)
				{
					if (thumbnails.size() > 0)
					{
						result = thumbnails.get(0);
					}
				}
				//the first element
				else if (index == 0)
				{
					result = thumbnails.get(thumbnails.size() - 1);
				}
				else
				{
					result = thumbnails.get(index - 1);
				}
			}
			else 
			{
				if (thumbnails.size() > 0)
				{
					result = thumbnails.get(0);
				}
			}
		}

		return result;
	}

	/**
	 * Linear search on filePath in which the first match wins; every entry's filePath must be
	 * non-null for equals to be called.
	 */
	private int indexOfPath(String path) 
	{
		synchronized (thumbnails) 
		{
			for (Thumbnail thumb : thumbnails) 
			{
				if (thumb.filePath.equals(path)) 
				{
					return thumbnails.indexOf(thumb);
				}
			}
			return -1;
		}
	}

	/**
	 * Each call starts its own thread; because reload is synchronized, overlapping refreshes run
	 * one after another, and onComplete runs on the background thread.
	 */
	public void refreshAsync(final Runnable onComplete)
	{
		Thread refresh = new Thread(new ReloadTask(this, onComplete));
		refresh.start();
	}
	
	/**
	 * The list is cleared while its lock is held, so readers that lock it wait until the rebuilt
	 * and sorted list is complete.
	 */
	synchronized void reload() 
	{
		synchronized (thumbnails) 
		{
			thumbnails.clear();

			StorageManager storage = new StorageManager(context);
			
			String[] projectFileNames = storage.getProjectDir().list();
			String[] cloudFileNames = SampleInfo.loadFileNames(
					false, SampleManager.getInstance(context, null));
			// Queued paths are later compared with each thumbnail's image path, not with its reel
			// path.
			ArrayList queuedPaths = new ArrayList();
			
			//fill the list of queued paths from the queue
			synchronized (GifQueue.getInstance().items)
			{
				// Paths of queue entries that are not finished. Those thumbnails are never marked
				// viewable.
				for (ExcludedEntry entry : 
					(ArrayList<ExcludedEntry>) GifQueue.getInstance().items)
				{
					//ensure the finished entries are not added to the list
					if (!entry.finished)
					{
						queuedPaths.add(entry.path);
					}
				}
				
			}

			File tempDirectory = storage.getTempDir();
			File[] thumbnailFiles = tempDirectory.listFiles();
			for (File file : thumbnailFiles) 
			{
				String filePath = file.getPath();

				// Only .jpg files become thumbnails; every other file in the temp directory is
				// skipped.
				if (filePath.endsWith(".jpg")) 
				{
					Thumbnail thumb = new Thumbnail();
					thumb.path = filePath;
					thumb.resolveFile(storage.getProjectDir().getPath());

					String imageFileName = thumb.fileName;
					thumb.isViewable = false;

					// A thumbnail is viewable only if it is not queued and some project file name
					// ends with its reel name.
					if (!containsPath(thumb.path, queuedPaths)) 
					{
						for (String projectFileName : projectFileNames) 
						{
							if (projectFileName.endsWith(imageFileName)) 
							{
								thumb.isViewable = true;
								break;
							}
						}
					}
					
					// The downloading state is looked up for every thumbnail, whether viewable or
					// not.
					thumb.isDownloading = SampleManager.getInstance(context, null).isDownloading(thumb);
					
					if (cloudFileNames != null)
					{
						// If cloud names could not be loaded, isSample keeps its default of
						// false.
						thumb.isSample = StatsFormatter.endsWithAny(cloudFileNames, thumb.path);
					}

					thumbnails.add(thumb);
				}
			}
			

			//sort by last modified, newest first
			Collections.sort(thumbnails, new ThumbnailAgeComparator(this));
		}

	}
	
	/**
	 * Uses exact, case-sensitive string equality against each queued path; an empty list returns
	 * false.
	 */
	private boolean containsPath(String projectFile, ArrayList imageFiles)
	{
		for (String queuedPath : (ArrayList<String>) imageFiles)
		{
			if (queuedPath.equals(projectFile))
			{
				return true;
			}
		}
		
		return false;
	}
}
