/*
 * An AsyncTask that decodes one adapter item's image at reduced size in the background and shows
 * it on the target view. It sets the view's opacity from the item's viewable flag. The item is
 * kept in a field so the result step can read it after the background decode.
 */
package com.galrovel.drig3d.ui.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.galrovel.drig3d.capture.Thumbnail;

class GalleryThumbnailTask extends AsyncTask {

	Thumbnail item = null;
	ImageView target = null;
	final GalleryAdapter adapter;

    GalleryThumbnailTask(GalleryAdapter adapter) {
        super();
        this.adapter = adapter;
    }

	@Override
	protected Object doInBackground(Object... params) {
		return decodeThumbnail((Integer[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showThumbnail((Bitmap)result);
	}

	public GalleryThumbnailTask setTarget(ImageView target) {
		this.target = target;
		return this;
	}

	protected Bitmap decodeThumbnail(Integer...params) {
		Bitmap result = null;

		try {
			item = (Thumbnail)adapter.getItem(params[0]);

			BitmapFactory.Options options = new BitmapFactory.Options();
			// Halves both width and height: a 1280x720 file decodes to 640x360, about a quarter of
			// the memory.
			options.inSampleSize = 2;
			options.inMutable = false;

			result = BitmapFactory.decodeFile(item.path, options);

		} catch (Exception ex) {
			ex.printStackTrace();
		} catch (Error err) {
			err.printStackTrace();
			System.gc();
		}

		return result;
	}

	/**
	 * A null bitmap clears the view. Viewable items get full opacity and all others 0.75.
	 */
	protected void showThumbnail(Bitmap bitmap) {
		target.setImageBitmap(bitmap);
        // item is null if getItem threw, so the alpha left by GalleryAdapter stays in place.
        if (item != null) {
            if (item.isViewable) {
                target.setAlpha(1.0f);
            } else {
                target.setAlpha(0.75f);
            }
        }
	}
}
