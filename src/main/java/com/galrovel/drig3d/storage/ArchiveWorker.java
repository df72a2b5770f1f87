/*
 * Runs one ensureUnzipped call for its task. done is set in finally, so it turns true even when
 * unzipping throws, and resultFile then stays null.
 */
package com.galrovel.drig3d.storage;

public class ArchiveWorker extends Thread {
	final TaskRegistry owner;
	ArchiveTask task;

	public ArchiveWorker(TaskRegistry pOwner, ArchiveTask t) {
		super();
		owner = pOwner;
		task = t;
	}

	@Override
	public void run() {
		try
		{
			task.resultFile = ProjectArchives.ensureUnzipped(task.archivePath, task.outputDir);
		} catch (Exception e)
		{
			e.printStackTrace();

		} finally
		{
			task.done = true;
		}
		super.run();
	}

}
