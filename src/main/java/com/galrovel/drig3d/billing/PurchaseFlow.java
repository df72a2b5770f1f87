/*
 * Runs an in-app purchase and records the bought entitlement on the owning VendingHelper.
 * launchPurchase stores the activity and callbacks, creates a fresh IabHelper and, once setup
 * succeeds, starts a subscription or one-time flow with a payload encrypted by the owner. The
 * shared listener checks the result and the payload's account match, then updates preferences and
 * owner flags for the SKU, runs onSuccess and drops the helper and references. The listener reads
 * activity, so launchPurchase must run first.
 */
package com.galrovel.drig3d.billing;

import android.app.Activity;
import android.widget.Toast;

import com.galrovel.drig3d.R;
import com.galrovel.drig3d.camera.AdConfig;
import com.galrovel.drig3d.camera.AppPreferences;
import com.galrovel.drig3d.camera.ContextPrefs;
import com.galrovel.drig3d.ui.support.SupportConfig;

public class PurchaseFlow {
	public IabHelper helper;
	/**
	 * VendingHelper's details query fills these in, and each stays null until that query returns
	 * its SKU.
	 */
	public String premiumPrice, supporterPrice, noAdsPrice;
	private String payload;
	Activity activity;
	Runnable onSuccess, onFailure;
    final VendingHelper owner;
	PurchaseFinishedListener listener;

	PurchaseFlow(VendingHelper owner) {
		this.owner = owner;
		this.listener = new PurchaseFinishedListener() {
			@Override
			public void onPurchaseFinished(IabResult result, Purchase purchase) {
                    AppPreferences p = ContextPrefs.getInstance(activity.getApplicationContext());

					if (helper != null) {
						if (result.isFailure() ) {
							Toast.makeText(owner.context, owner.context.getResources().getText(R.string.purchaseRequestFailedToastMessage), Toast.LENGTH_LONG).show();
							if (onFailure != null) onFailure.run();
						} else if (!owner.ownsSku(purchase)) {
							Toast.makeText(owner.context, owner.context.getResources().getText(R.string.purchaseRequestFailedToastMessage), Toast.LENGTH_LONG).show();
							if (onFailure != null) onFailure.run();
						} else {
                            // Each SKU marks the tour completed and sets the preference marker
                            // that VendingHelper's fallback reads for that SKU when billing cannot
                            // be reached.
                            if (purchase.getSku().equals(VendingHelper.SKU_NO_ADS_ANNUAL)) {
                                p.markTourCompleted();
                                owner.purchased = true;

                                p.markNoticeShown();
                                owner.setNoAds(true);
                            } else if (purchase.getSku().equals(VendingHelper.SKU_PREMIUM)) {
                                p.markTourCompleted();
                                owner.purchased = true;

                                p.markPermissionPromptShown();
                                owner.setPremium(true);
                            } else if (purchase.getSku().equals(VendingHelper.SKU_SUPPORTER)) {
                                p.markTourCompleted();
                                owner.purchased = true;

                                p.markStoragePromptShown();
                                owner.setSupporter(true);
                            }

							if (onSuccess != null) onSuccess.run();
							// Only the success path disposes the helper and clears the stored
							// references.
							if (helper != null) { helper.dispose(); helper = null; }
							activity = null; onSuccess = null; onFailure = null;
						}
					}
			}
		};
	}

	public void launchPurchase(
			final Activity activity, final String sku, final String payload,
			final Runnable onSuccess, final Runnable onFailure
	) {
            String k = SupportConfig.getInstance().getPublicKey();

            this.onSuccess = onSuccess;
            this.onFailure = onFailure;
            this.activity = activity;
            this.payload = payload;

		// A new helper for each purchase, separate from the one VendingHelper uses for its
		// inventory query.
		this.helper = new IabHelper(owner.context, k);
		this.helper.enableDebugLogging(AdConfig.DEBUG);
		this.helper.startSetup(new SetupFinishedListener() {
			@Override
			public void onSetupFinished(IabResult result) {
				if (!result.isSuccess() ) {
					Toast.makeText(
							owner.context, "Cannot establish connection to Google Play services. Please try again later.",
							Toast.LENGTH_LONG).show();
					if (onFailure != null) onFailure.run();
				} else {
					if (helper != null) {
                        // The annual no-ads SKU is a subscription; every other SKU goes through
                        // the one-time purchase flow.
                        if (sku.equals (VendingHelper.SKU_NO_ADS_ANNUAL)) {
                            helper.launchSubscriptionPurchaseFlow( activity, sku, 35453, listener, owner.encryptPayload(payload, sku));
                        } else {
                            helper.launchPurchaseFlow( activity, sku, 35453, listener, owner.encryptPayload(payload, sku));
                        }
					}
				}
			}
		});
	}
}
