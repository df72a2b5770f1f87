/*
 * Holds the state of one background unzip into an output directory. Its worker thread fills
 * resultFile and sets done.
 */
package com.galrovel.drig3d.storage;

import java.io.File;

public class ArchiveTask {
	final TaskRegistry owner;
	public ArchiveWorker worker;
	public String archivePath;
	public boolean done;
	public File resultFile;
	String outputDir;

	public ArchiveTask(TaskRegistry pOwner, String pArchivePath, String outdir) {
		owner = pOwner;
		archivePath = pArchivePath;
		done = false;
		worker = new ArchiveWorker(pOwner, this);
		outputDir = outdir;
	}

	/**
	 * A Thread starts only once, so a rerun needs a fresh worker, which the caller must start.
	 */
	public void restart()
	{
		worker.task = null;
		done = false;
		worker = new ArchiveWorker(owner, this);
		resultFile = null;
	}

}
