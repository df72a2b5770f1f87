/*
 * An AsyncTask that decodes one image file for either a primary or a secondary image view, held
 * weakly. Tasks are chained by nextTask and fallbackTask. A primary task sets its next task's
 * loaded flag before decoding. It shows its own bitmap only when it has no next task, and
 * otherwise leaves the bitmap in its field. A secondary task decodes only if that flag was already
 * set. When it finishes, it first applies its fallbackTask's bitmap, then its own.
 */
package com.galrovel.drig3d.ui.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class ThumbnailLoadTask extends AsyncTask {
	/**
	 * Weak references stop a pending task from keeping a discarded view alive.
	 */
	private final WeakReference primaryView;
	private final WeakReference secondaryView;
	private boolean usePrimary;
	private String primaryPath;
	private String secondaryPath;
	private int sampleSize = 0;
	private float alpha = 0.0f;
	private int order;

	
	public ThumbnailLoadTask nextTask = null;
	public ThumbnailLoadTask fallbackTask = null;
	/**
	 * Set by the preceding task in a chain. It gates whether a secondary task decodes at all.
	 */
	public boolean loaded = false;

	private boolean loading = false;
	
	Bitmap bitmap = null;


	@Override
	protected Object doInBackground(Object[] params) {
		return decodeImage();
	}

	@Override
	protected void onPostExecute(Object result) {
		showBitmap((Bitmap)result);
	}
	
	public ThumbnailLoadTask(ImageView primary, ImageView secondary, String primaryPath, String secondaryPath, int order, ThumbnailLoadTask next, float alpha) {
		this.primaryView = new WeakReference(primary);
		this.secondaryView = new WeakReference(secondary);
		this.primaryPath = primaryPath;
		this.secondaryPath = secondaryPath;
		this.order = order;
		// The task's role is fixed here: primary if a primary view was given, secondary otherwise.
		this.usePrimary = primary != null;
		this.nextTask = next;
		this.alpha = alpha;
	}
	
	
	protected Bitmap decodeImage(Integer...params) {
		Bitmap result = null;
		String path = (usePrimary) ? primaryPath : secondaryPath;
		WeakReference view = (usePrimary) ? primaryView : secondaryView;
		

		// A null path, or a view that has been collected, yields a null result. applyBitmap
		// ignores a null bitmap, so the view keeps its current image.
		if (path != null && view != null && view.get() != null) {
			// a secondary request decodes only once another task has flagged it as loaded
			if (usePrimary || loaded) {
				// Once this is set, cancelIfIdle no longer cancels the task.
				loading = true;
	
				if (nextTask != null) {
					// The next task is flagged before this decode starts. If it hasn't begun its
					// own decode yet, it will then decode instead of returning null.
					nextTask.loaded = true;
				}
				
				result = BitmapFactory.decodeFile(path);
			}
		}
		
		return result;
	}
	
	/**
	 * Cancels only while decodeImage hasn't started decoding. A task already decoding runs to
	 * completion.
	 */
	public void cancelIfIdle() {
		if (!loading)  {
			cancelLoad();
		}
	}
	
	private void cancelLoad() {
		
		// Clearing the references and paths makes any later decode or apply step for this task
		// find nothing.
		this.primaryView.clear();
		this.secondaryView.clear();
		this.primaryPath = null;
		this.secondaryPath = null;
		this.bitmap = null;
		
		// After cancel, AsyncTask calls onCancelled instead of onPostExecute, so showBitmap is not
		// reached.
		super.cancel(true);
	}

    
	protected void showBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		
		if (usePrimary) {
			// With a next task, the bitmap is only stored. It reaches a view only if a task that
			// holds this one as fallbackTask applies it.
			if (nextTask == null) {
				applyBitmap();
			}
		} else {
			if (fallbackTask != null) {
				// The fallback uses its own role to pick its view, so both views are filled
				// together before this task's bitmap is applied.
				fallbackTask.applyBitmap();
			}
			applyBitmap();
		}
	}
	
	private void applyBitmap() {
		WeakReference view = (usePrimary) ? primaryView : secondaryView;
		
		if (view != null && bitmap != null) {
			ImageView imageView = (ImageView) view.get();
			if (imageView != null) {
				
				imageView.setImageBitmap(bitmap);
			}
		}
	}
	
}
