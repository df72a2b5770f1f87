/*
 * Shows a full-screen thank-you dialog whose layout is picked from the "forProduct" argument
 * ("noads", "premium" or "supporter"), or a plain title-and-message dialog for any other or
 * missing value. onCreateDialog records the matched product in productId and wires the layout's
 * two buttons to onClick, so onClick relies on onCreateDialog having run first. Both buttons send
 * an analytics event labelled with the product and then dismiss, but only the close button also
 * sets the matching flag in ContextPrefs.
 */
package com.galrovel.drig3d.ui.support;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.galrovel.drig3d.Main;
import com.galrovel.drig3d.R;
import com.galrovel.drig3d.camera.ContextPrefs;

public class ThankYouDialog extends DialogFragment implements View.OnClickListener {
	/**
	 * Keeps its initial value unless onCreateDialog matches one of the three products, in which
	 * case the "tky_" event label carries that value and no preference branch in onClick matches;
	 * it is never null, since every later assignment is a string already compared with equals.
	 */
	String productId = "'"; 

	public ThankYouDialog() {
	}

	@Override
	public void onClick(View v) {
		// The show-later button only logs "showAgain" and dismisses, leaving every ContextPrefs
		// flag untouched.
		if (v.getId() == R.id.thankyou_show_later) {			
			((Main)getActivity().getApplication()).sendEvent("iab", "tky_" + productId , "showAgain", new Long(1));
			this.dismiss();
			
		} else if (v.getId() == R.id.thankyou_close) {
			((Main)getActivity().getApplication()).sendEvent("iab", "tky_" + productId , "read", new Long(1));
			// Each product maps to a single preference flag, for example "premium" sets only the
			// promo-shown flag, and any other productId writes nothing before the dismiss.
			if (productId.equals("noads"))
				ContextPrefs.getInstance(getActivity().getApplicationContext()).setAdsDisabled(true);
			else if (productId.equals("premium"))
				ContextPrefs.getInstance(getActivity().getApplicationContext()).setPromoShown(true);
			else if (productId.equals("supporter"))
				ContextPrefs.getInstance(getActivity().getApplicationContext()).setSupportShown(true);
			this.dismiss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder;
		LayoutInflater inflater;
		View featureBlurb = null; 
		String dialogForProduct;
		Bundle extras;
    	
		// The fullscreen no-action-bar theme makes the dialog cover the screen instead of floating
		// as a small box.
		builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
    	inflater = getActivity().getLayoutInflater();
    	
    	// handle data
    	extras = getArguments();
    	// The three branches differ only in their layout, and each needs a non-null bundle holding
    	// the key before its equals test runs.
    	if (extras != null && extras.containsKey("forProduct") && extras.getString("forProduct").equals("noads")) {
    		dialogForProduct = extras.getString("forProduct");
        	
        	featureBlurb = inflater.inflate(R.layout.thanks_noads, null);
    		// productId is assigned only in these matched branches, which ties the later onClick
    		// behaviour to the layout that was inflated.
    		productId = dialogForProduct;
        	
    		((Main)getActivity().getApplication()).sendScreenView("ThankYouBuyersDialogbox");
    	}
    	else if (extras != null && extras.containsKey("forProduct") && extras.getString("forProduct").equals("premium")) {
    		dialogForProduct = extras.getString("forProduct");
        	
        	featureBlurb = inflater.inflate(R.layout.thanks_premium, null);
    		productId = dialogForProduct;
        	
    		((Main)getActivity().getApplication()).sendScreenView("ThankYouBuyersDialogbox");
    	}
    	else if (extras != null && extras.containsKey("forProduct") && extras.getString("forProduct").equals("supporter")) {
    		dialogForProduct = extras.getString("forProduct");
        	
        	featureBlurb = inflater.inflate(R.layout.thanks_supporter, null);
    		productId = dialogForProduct;
        	
    		((Main)getActivity().getApplication()).sendScreenView("ThankYouBuyersDialogbox");
    	}
    	else {
			// The fallback sets no custom view, so featureBlurb stays null, no button is wired to
			// onClick and productId keeps its initial value.
			builder
				.setTitle("Thank you!")
				.setMessage("Thank you for using Drig3D.");
    	}
    	
    	// render
    	if (featureBlurb != null) {
	    	// Each button is looked up and null-checked separately, so a layout lacking one of the
	    	// ids still renders while that button simply gets no listener.
	    	Button showLater = (Button) featureBlurb.findViewById(R.id.thankyou_show_later);
	    	if (showLater != null) {
	    		showLater.setOnClickListener(this);
	    	}
	    	
	    	Button close = (Button) featureBlurb.findViewById(R.id.thankyou_close);
	    	if (close != null) {
	    		close.setOnClickListener(this);
	    	}
	    	
	    	builder.setView(featureBlurb);
    	}
		
		return builder.create();
	}

}
