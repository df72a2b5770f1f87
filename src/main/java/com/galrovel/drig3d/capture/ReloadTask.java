/*
 * Reloads the manager's thumbnail list on the calling thread, then runs the optional callback on
 * that same thread.
 */
package com.galrovel.drig3d.capture;

class ReloadTask implements Runnable 
{
	final ThumbnailManager manager; 
	final Runnable callback;
	
	ReloadTask(ThumbnailManager manager, Runnable callback)
	{
		this.manager = manager;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		
		manager.reload();
		if (callback != null)
		{
			callback.run();
		}
	}
}
