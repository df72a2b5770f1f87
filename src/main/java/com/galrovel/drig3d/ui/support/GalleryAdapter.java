/*
 * An ArrayAdapter of Thumbnail items laid out as fixed-size gallery cells. getView reuses or
 * inflates a gallery_item view and binds its badge, progress and lock state from GifQueue and
 * SampleManager. It then starts a thread running GalleryThumbnailRunnable, which swaps in a
 * GalleryThumbnailTask to decode the picture. Lock state comes from scanning GifQueue's shared
 * item list while holding that list's monitor.
 */
package com.galrovel.drig3d.ui.support;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galrovel.drig3d.R;
import com.galrovel.drig3d.capture.ExcludedEntry;
import com.galrovel.drig3d.capture.GifQueue;
import com.galrovel.drig3d.capture.Thumbnail;
import com.galrovel.drig3d.samples.SampleManager;

import java.util.ArrayList;

public class GalleryAdapter extends ArrayAdapter {
	private static final String LOG_TAG = "GalleryAdapter";

	private LayoutInflater inflater = null;
	private Handler handler = null;
	private int itemWidth = 0;
	private int itemHeight = 0;


    /**
     * With a single view type, any recycled convertView has come from this adapter's own
     * gallery_item inflation.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

	// constructor
	public GalleryAdapter(Context context, int resourceId, ArrayList items, int width, int height, Handler handler) {
		super(context, 0, items);

		this.itemWidth = width;
		this.itemHeight = height;

		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.handler = handler;
	}


	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		View view;
        ImageView thumbnailView = null;
		
		// A reused view has its old bitmap cleared first, so the previous item's picture isn't
		// shown while the new decode runs.
		if (convertView != null && (convertView instanceof RelativeLayout)) {
            view = convertView;
            thumbnailView = (ImageView)view.findViewById(R.id.gallery_item_main_image);
            thumbnailView.setImageBitmap(null);
		} else {
			view = inflater.inflate(R.layout.gallery_item, parent, false);
            thumbnailView = (ImageView)view.findViewById(R.id.gallery_item_main_image);

            // Cell size is applied only to newly inflated views. Recycled views keep the size they
            // were given.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(this.itemWidth, this.itemHeight);
			view.setLayoutParams(params);
		}
        bindItemState(index ,thumbnailView, view);
        // Each bind starts its own thread. The runnable cancels any task already tagged on this
        // image view, so a fast scroll keeps only the latest request per cell.
        new Thread(new GalleryThumbnailRunnable(this).configure(thumbnailView, index)).start();

		return view;
	}


    private void bindItemState(int index, ImageView thumbnailView, View itemView) {
        Thumbnail item = null;
        boolean isLocked = false;

        try {
            // If getItem fails (for example, the index is out of range), the exception is
            // swallowed. item stays null and the view is left exactly as it came in.
            item = (Thumbnail)getItem(index);
        }
        catch(Exception ex) {}

        if (item != null) {
            // an item still queued and neither viewable nor finished is shown as locked
            synchronized(GifQueue.getInstance().items) {
                for(int i = 0; i < GifQueue.getInstance().items.size(); i++) {
                    ExcludedEntry queuedItem = (ExcludedEntry)GifQueue.getInstance().items.get(i);
                    if (item.path.equals(queuedItem.path)) {

                        // Only the first queued entry with a matching path counts. A finished entry
                        // also marks the item viewable, so it stays unlocked on later binds.
                        if (item.isViewable || queuedItem.finished) {
                            if (queuedItem.finished && !item.isViewable) {
                                item.isViewable = true;
                            }
                        } else {

                            // A matching queued entry that is neither finished nor viewable means
                            // the GIF is still being produced.
                            isLocked = true;
                        }
                        break;
                    }
                }
            }
            // Sample items always show the sample badge. They show progress while downloading
            // and the download indicator otherwise, unless viewable. Lock state is used only for
            // items that are not samples.
            if (item.isSample) {
                itemView.findViewById(R.id.gallery_sample_badge).setVisibility(View.VISIBLE);
                // A download in progress takes priority over the viewable state: the spinner shows
                // and the download arrow hides.
                if (SampleManager.getInstance(getContext(), null).isDownloading(item)) {
                    itemView.findViewById(R.id.gallery_item_progressBar).setVisibility(View.VISIBLE);
                    itemView.findViewById(R.id.gallery_download_sample_indicator).setVisibility(View.INVISIBLE);
                } else {
                    if (item.isViewable) {
                        itemView.findViewById(R.id.gallery_download_sample_indicator).setVisibility(View.INVISIBLE);
                        itemView.findViewById(R.id.gallery_item_progressBar).setVisibility(View.INVISIBLE);
                    } else {
                        itemView.findViewById(R.id.gallery_item_progressBar).setVisibility(View.INVISIBLE);
                        itemView.findViewById(R.id.gallery_download_sample_indicator).setVisibility(View.VISIBLE);
                    }
                }
            } else {
                itemView.findViewById(R.id.gallery_sample_badge).setVisibility(View.INVISIBLE);
                itemView.findViewById(R.id.gallery_download_sample_indicator).setVisibility(View.INVISIBLE);
                if (isLocked) {
                    // A locked item is dimmed to half opacity with a spinner. Once
                    // GalleryThumbnailTask delivers the bitmap, it resets alpha to 0.75 because
                    // the item is not viewable.
                    thumbnailView.setAlpha(0.5f);
                    itemView.findViewById(R.id.gallery_item_progressBar).setVisibility(View.VISIBLE);
                } else {
                    thumbnailView.setAlpha(1.0f);
                    // GONE rather than INVISIBLE, so an unlocked cell's layout doesn't reserve
                    // space for the spinner.
                    itemView.findViewById(R.id.gallery_item_progressBar).setVisibility(View.GONE);

                }
            }
        }
    }

}
