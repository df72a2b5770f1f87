/*
 * A dialog fragment filled from its arguments. "drig3dFilePath" looks up the thumbnail and its
 * SampleInfo to show a preview and texts, hiding each row whose field is null. "okButtonCaption"
 * sets the positive button label, and that label also chooses the click action. "OK" opens
 * ViewerActivity on the path, and "Download" starts a sample download and broadcasts a gallery
 * refresh.
 */
package com.galrovel.drig3d.ui.support;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrovel.drig3d.R;
import com.galrovel.drig3d.ViewerActivity;
import com.galrovel.drig3d.capture.Thumbnail;
import com.galrovel.drig3d.capture.ThumbnailManager;
import com.galrovel.drig3d.samples.SampleInfo;
import com.galrovel.drig3d.samples.SampleManager;

public class SampleDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
	public static final String OK_LABEL = "OK";
	public static final String DOWNLOAD_LABEL = "Download";
	
	/**
	 * Both fields are set in onCreateDialog and read later by onClick.
	 */
	String filePath = null;
	Thumbnail sampleItem = null;
    /**
     * The caption is both the label and the action selector. Any caption other than the two
     * constants makes the click do nothing.
     */
    String buttonCaption = OK_LABEL; //by default.

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.sample_dialog, null);

		// populate with sample specific info now
		if (getArguments().containsKey("drig3dFilePath")) {
			filePath = getArguments().getString("drig3dFilePath");
			sampleItem = ThumbnailManager.getInstance(getActivity().getApplicationContext()).findThumbnail(filePath);
			
			if (sampleItem != null) {
				// With no thumbnail or no SampleInfo for the file, the layout is shown exactly as
				// inflated.
				SampleInfo info = SampleInfo.findByFileName(sampleItem.fileName);
				if (info != null) {
					// Decoded at full size. A null result leaves the layout's default image.
					Bitmap bitmap = BitmapFactory.decodeFile(sampleItem.path);
					if (bitmap != null) {
						((ImageView)view.findViewById(R.id.sample_previewImage)).setImageBitmap(bitmap);
					}
					
					if (info.title != null) {
						((TextView)view.findViewById(R.id.sample_title)).setText(info.title);
					} else {
						view.findViewById(R.id.sample_title).setVisibility(View.GONE);
					}
					
					if (info.titleDesc != null) {
						((TextView)view.findViewById(R.id.sample_titleDesc)).setText(info.titleDesc);
					} else {
						view.findViewById(R.id.sample_titleDesc).setVisibility(View.GONE);
					}									

					if (info.sampleDesc != null) {
						((TextView)view.findViewById(R.id.sample_sampleDesc)).setText(info.sampleDesc);
					} else {
						view.findViewById(R.id.sample_sampleDesc).setVisibility(View.GONE);
					}
					
					if (info.modeUsed != null) {
						((TextView)view.findViewById(R.id.sample_modeInfoTextview)).setText(info.modeUsed);
					} else {
						// For the info rows, the whole container is hidden so the row's label
						// disappears along with the value.
						view.findViewById(R.id.sample_ModeInfoContainer).setVisibility(View.GONE);
					}

					if (info.resolutionUsed != null) {
						((TextView)view.findViewById(R.id.sample_resolutionInfoTextview)).setText(info.resolutionUsed);
					} else {
						view.findViewById(R.id.sample_resolutionInfoContainer).setVisibility(View.GONE);
					}

					if (info.frequencyUsed != null) {
						((TextView)view.findViewById(R.id.sample_frequencyInfoTextview)).setText(info.frequencyUsed);
					} else {
						view.findViewById(R.id.sample_frequencyInfoContainer).setVisibility(View.GONE);
					}

					if (info.deviceUsed != null) {
						((TextView)view.findViewById(R.id.sample_deviceInfoTextview)).setText(info.deviceUsed);
					} else {
						view.findViewById(R.id.sample_deviceInfoContainer).setVisibility(View.GONE);
					}					
					
				}
			}
		}
		
		builder.setView(view);
		if (getArguments().containsKey("okButtonCaption")) {
            // getString with a default returns OK_LABEL when the value is null, so a missing
            // caption still opens the viewer.
            buttonCaption = getArguments().getString("okButtonCaption",OK_LABEL);
		}
        builder.setPositiveButton(buttonCaption, this);
		
		return builder.create();
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// equals is case-sensitive, so "ok" matches neither branch.
		if (buttonCaption.equals(OK_LABEL)) {
			if (filePath != null) {
				Intent intent = new Intent(getActivity().getApplicationContext(), ViewerActivity.class);
				// The viewer receives the same path under the key "drig3dPath".
				intent.putExtra("drig3dPath", filePath);
				startActivity(intent);
			}
		} else if (buttonCaption.equals(DOWNLOAD_LABEL)) {
			if (sampleItem != null) {
				boolean downloaded = SampleManager.getInstance(getActivity().getApplicationContext(), null).startDownload(sampleItem, null, null);
				// The gallery is told to refresh only when startDownload reports true.
				if (downloaded) {
					Intent intent = new Intent();
					intent.setAction("com.galrovel.drig3d.REFRESH_GALLERY");
					getActivity().getApplicationContext().sendBroadcast(intent);
				}
			}
		}
	}	
	
	
}
