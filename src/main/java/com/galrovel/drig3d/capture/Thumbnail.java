/*
 * Describes one thumbnail image and the reel file it stands for; its flags are set by
 * ThumbnailManager.reload.
 */
package com.galrovel.drig3d.capture;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

import com.galrovel.drig3d.storage.StorageManager;

public class Thumbnail 
{
	public boolean isViewable;
	public String filePath;
	public String path;
	public String fileName;
	public boolean isDownloading = false;
	public boolean isSample;
	
	/**
	 * Drops the last four characters and the Thumbnail_ prefix, then takes the name after the last
	 * slash and places it in projectDir; for example, temp/Thumbnail_a.d3d.jpg becomes
	 * projectDir/a.d3d, so path must be longer than three characters.
	 */
	public void resolveFile(String projectDir)
	{
		filePath = path.substring(0, path.length() - 4).replace("Thumbnail_", "");
		fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
		filePath = new File(projectDir, fileName).getPath();
	}
	
	/**
	 * The reel file is always deleted. Sample items keep their thumbnail and gif.
	 */
	public void deleteFiles(StorageManager storage, boolean deleteGif, Context context)
	{
		//thumbnail file
		if (!isSample)
		{
			storage.deleteFile(path);
		}
		//.d3d reel file
		storage.deleteFile(filePath);
		//.gif animation
		if (deleteGif && !isSample)
		{
			// The gif name is the reel name with .d3d replaced by .gif, and the scan tells the
			// media index about the removed file.
			File pictureFile = new File(storage.getPictureDir(), fileName.replace(".d3d", ".gif"));
			pictureFile.delete();
			MediaScannerConnection.scanFile(context, new String[] { pictureFile.getPath() }, null, null);
		}
	}
}
