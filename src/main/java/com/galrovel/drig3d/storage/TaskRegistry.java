/*
 * Keeps one unzip task per pair of archive path and output directory, so repeated requests share a
 * single background worker. Callers poll the returned task's done and resultFile.
 */
package com.galrovel.drig3d.storage;

import java.util.ArrayList;
import java.util.Iterator;

public class TaskRegistry {

	ArrayList tasks;
	public static TaskRegistry INSTANCE;

	static
	{
		INSTANCE = new TaskRegistry();
	}

	private TaskRegistry() {

	}


	/**
	 * A task that is still running is returned untouched. A finished task is rerun if it produced
	 * no folder, if the folder is gone, or if the folder holds at most one entry.
	 */
	public synchronized ArchiveTask obtainTask(String pArchivePath, String outputDir)
	{
		if (tasks == null)
		{
			tasks = new ArrayList();
		}
		ArchiveTask result = null;
		synchronized (tasks)
		{
			Iterator it = tasks.iterator();
			while (it.hasNext())
			{
				result = (ArchiveTask) it.next();
				if (pArchivePath.equals(result.archivePath) && outputDir.equals(result.outputDir))
				{
					break;
				}
				result = null;
			}
		}
		if (result == null)
		{
			result = new ArchiveTask(this, pArchivePath, outputDir);
			synchronized (tasks)
			{
				tasks.add(result);
			}
			result.worker.start();
		}
		else {
			// распаковка не удалась, или распакованная папка пропала или пуста - распаковываем заново
			if (result.done && (result.resultFile == null ||
					!result.resultFile.exists() ||
					result.resultFile.listFiles().length <= 1))
			{
				result.restart();
				result.worker.start();
			}
		}
		return result;
	}
}
