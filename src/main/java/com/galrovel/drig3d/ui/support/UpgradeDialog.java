/*
 * Builds a full-screen dialog that shows either an about page, when the "forAboutUs" argument is
 * true, or an upgrade page offering three tiers. On the upgrade page it fills prices from
 * VendingHelper's cached sku details and, for each tier, either restyles the button as "Availed"
 * or wires it to onClick. A click stores the chosen sku in selectedSku, logs an analytics event
 * and opens a Google account chooser; onActivityResult then reads the picked account and starts
 * the purchase for the stored sku. selectedSku is the state carried between those two calls.
 */
package com.galrovel.drig3d.ui.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galrovel.drig3d.Main;
import com.galrovel.drig3d.R;
import com.galrovel.drig3d.billing.PurchaseFlow;
import com.galrovel.drig3d.billing.VendingHelper;
import com.galrovel.drig3d.camera.ContextPrefs;
import com.galrovel.drig3d.camera.StatsFormatter;

public class UpgradeDialog extends DialogFragment implements View.OnClickListener {
	/**
	 * Set by onClick and read by onActivityResult; it is not written to any saved-instance bundle
	 * here, so a recreated fragment starts again with null.
	 */
	String selectedSku;
	
	public UpgradeDialog() {
		selectedSku = null;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		VendingHelper vendingHelper;
		AlertDialog.Builder builder;
		LayoutInflater inflater;
		View featureBlurb;
		Bundle extras;
    	
		builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
    	inflater = getActivity().getLayoutInflater();
    	
    	// handle data
    	extras = getArguments();
    	// The about page gets no price filling and no click listeners, so onClick is never reached
    	// from it.
    	if (extras != null && extras.containsKey("forAboutUs") && extras.getBoolean("forAboutUs")) {
        	featureBlurb = inflater.inflate(R.layout.aboutus_dialog, null);
    		
    		((Main)getActivity().getApplication()).sendScreenView("AboutUs");
    	}
    	else {
        	vendingHelper = VendingHelper.getInstance();
        	
        	// Inflate the layout for the dialogfragment. Pass null as the parent view
        	// because its going in the dialog
        	featureBlurb = inflater.inflate(R.layout.upgrade_dialog, null);
    		
    		((Main)getActivity().getApplication()).sendScreenView("Upgrade");

        	// When skuDetails is null, the price views keep whatever text the layout gives them.
        	if (vendingHelper.skuDetails != null) {
        		PurchaseFlow skus = vendingHelper.skuDetails;
        		// Null and empty price strings are skipped alike, so an empty price never replaces
        		// the layout's text.
        		if (skus.noAdsPrice != null && skus.noAdsPrice.equals("") == false) {
        			TextView tvNoAds = (TextView) featureBlurb.findViewById(R.id.noAdsPriceTextview);
        			tvNoAds.setText(skus.noAdsPrice);
        		}
        		if (skus.premiumPrice != null && skus.premiumPrice.equals("") == false) {
        			TextView tvPremium = (TextView) featureBlurb.findViewById(R.id.premiumPriceTextview);
        			tvPremium.setText(skus.premiumPrice);
        		}
        		if (skus.supporterPrice != null && skus.supporterPrice.equals("") == false) {
        			TextView tvSupporter = (TextView) featureBlurb.findViewById(R.id.supporterPriceTextview);
        			tvSupporter.setText(skus.supporterPrice);
        		}
        	}
        	
				// Each tier's button is decided by its own helper (hasAnyEntitlement, hasPaidTier,
				// isSupporter); an availed button gets no listener, loses its background and shows
				// 10sp green "Availed" text, so tapping it does nothing.
				Button btnBuyNoAds = (Button) featureBlurb.findViewById(R.id.buyNoAdsSubButton);
				if (vendingHelper.hasAnyEntitlement()) {
		            btnBuyNoAds.setBackground(null);
		            btnBuyNoAds.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
		            btnBuyNoAds.setText("Availed");
		            btnBuyNoAds.setTextColor(getResources().getColor(R.color.drig3d_brought_green));
				} else {
					btnBuyNoAds.setOnClickListener(this);
				}
	        	
				Button btnBuyPremium = (Button) featureBlurb.findViewById(R.id.buyPremiumPackButton);
	        	if (vendingHelper.hasPaidTier()) {
		            btnBuyPremium.setBackground(null);
		            btnBuyPremium.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
		            btnBuyPremium.setText("Availed");
		            btnBuyPremium.setTextColor(getResources().getColor(R.color.drig3d_brought_green));
				} else {
					btnBuyPremium.setOnClickListener(this);
				}

				Button btnBuySupporter = (Button) featureBlurb.findViewById(R.id.buySupporterPackButton);
	        	if (vendingHelper.isSupporter()) {
		            btnBuySupporter.setBackground(null);
		            btnBuySupporter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
		            btnBuySupporter.setText("Availed");
		            btnBuySupporter.setTextColor(getResources().getColor(R.color.drig3d_brought_green));
				} else {
					btnBuySupporter.setOnClickListener(this);
				}
    	}

    	// In landscape the right padding is 50 scaled pixels, for example 50 × 2.0 scaledDensity =
    	// 100 px, and the int cast truncates any fraction.
    	if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
    		featureBlurb.setPadding(0, 0, (int) (50 * this.getResources().getDisplayMetrics().scaledDensity), 0);
    	}
    	
		builder.setView(featureBlurb);
		
		return builder.create();
	}

	/**
	 * Pass-through lifecycle overrides that add nothing beyond the superclass calls.
	 */
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onClick(View v) {
		// The three ids are distinct, so at most one test matches; a click from any other view
		// leaves selectedSku at its previous value, null or an earlier choice.
		if (v.getId() == R.id.buyNoAdsSubButton) {
			selectedSku = "no_ads_annual";
		}
		if (v.getId() == R.id.buyPremiumPackButton) {
			selectedSku = "premium_o1";
		}
		if (v.getId() == R.id.buySupporterPackButton) {
			selectedSku = "supporter_o1";
		}
		
		// The event is skipped when the fragment is detached or ContextPrefs has no instance yet;
		// the capture count is turned into the event value by StatsFormatter.makeSlotId.
		if (getActivity() != null && (ContextPrefs.instance != null)) {
			int count = ContextPrefs.instance.getCaptureCount(-1);
			((Main)getActivity().getApplication()).sendEvent("iab", "buttonClicked", "upgradeDb_" + selectedSku, StatsFormatter.makeSlotId(count));
		}
		
		// The chooser is limited to the "com.google" account type, and because the fragment starts
		// it, the result comes back to this fragment's onActivityResult under request code 1001.
		Intent intent = com.google.android.gms.common.AccountPicker.newChooseAccountIntent(null, null, new String[] {"com.google"}, false, null, null, null, null);
		startActivityForResult(intent, 1001);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// "authAccount" is the extra key AccountManager uses for the chosen account name; a
		// cancelled chooser returns a result other than RESULT_OK and starts nothing.
		if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
			final String account = data.getStringExtra("authAccount");
			
	    	// With no stored sku, for example after the fragment was recreated, the purchase is
	    	// not started even though an account was picked.
	    	if (selectedSku != null) {
				VendingHelper.getInstance().skuDetails.launchPurchase(getActivity(), selectedSku, account, null, null);
	    	}
		}
	}
	
}
