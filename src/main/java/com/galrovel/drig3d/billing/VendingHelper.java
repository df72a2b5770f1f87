package com.galrovel.drig3d.billing;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.galrovel.drig3d.camera.AdConfig;
import com.galrovel.drig3d.camera.AppPreferences;
import com.galrovel.drig3d.camera.ContextPrefs;
import com.galrovel.drig3d.crypto.AesCipher;
import com.galrovel.drig3d.ui.support.SupportConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton, one instance used throughout the application - keeps track of the in-app
 * purchases owned by the user.
 */
public class VendingHelper {
    private static final String TAG = "Drig3DVendingHelper";
    Context context;
    IabHelper helper;
    Runnable pendingCallback;
    public static final int MAX_SESSION_LIMIT = 10;

    public boolean purchased = false;

    private boolean hasNoAds = false;
    private boolean hasPremium = false;
    private boolean hasSupporter = false;

    public static final String SKU_NO_ADS_ANNUAL = "no_ads_annual";
    public static final String SKU_PREMIUM = "premium_o1";
    public static final String SKU_SUPPORTER = "supporter_o1";

    public static final int SETUP_REQUEST_CODE = 108108;

    static VendingHelper instance;

    InventoryListener inventoryListener = new InventoryListener() {
        @Override
        public void onInventoryQueried(IabResult result, Inventory inventory) {
            if (helper != null) {
                AppPreferences p = ContextPrefs.getInstance(context);
                if (result.isFailure()) {
                    syncing = true;
                    // fall back to the entitlements stored in the preferences
                    if (p.isTourCompleted()) {
                        syncFromStore(p);
                    } else {
                        syncing = false;
                    }

                    enabled = false;
                } else {
                    Purchase p1 = inventory.getPurchase( SKU_NO_ADS_ANNUAL);
                    boolean r1 = p1 != null && ownsSku( p1);
                    setNoAds( r1);
                    p.setNoticeShown(r1);

                    Purchase p2 = inventory.getPurchase( SKU_PREMIUM);
                    boolean r2 = p2 != null && ownsSku( p2);
                    setPremium( r2);
                    p.setPermissionPromptShown( r2);

                    Purchase p3 = inventory.getPurchase( SKU_SUPPORTER);
                    boolean r3 = p3 != null && ownsSku( p3);
                    setSupporter( r3);
                    p.setStoragePromptShown( r3);
                    p.resetGuideCounter();

                    enabled = false;

                    List<String> l = new ArrayList<String>();
                    l.add(SKU_NO_ADS_ANNUAL);
                    l.add(SKU_PREMIUM);
                    l.add(SKU_SUPPORTER);

                    helper.queryInventoryAsync( true, l, detailsListener);

                    if (pendingCallback != null) {
                        pendingCallback.run();
                        pendingCallback = null;
                    }
                }
            }
        }
    };

    public void setNoAds(boolean hasNoAds) {
        this.hasNoAds = hasNoAds;
    }

    public void setPremium(boolean hasPremium) {
        this.hasPremium = hasPremium;
    }

    public void setSupporter(boolean hasSupporter) {
        this.hasSupporter = hasSupporter;
    }

    public boolean hasAnyEntitlement() {
        return hasNoAds || hasPremium || hasSupporter;
    }

    public boolean hasPaidTier() {
        return hasPremium || hasSupporter;
    }

    public boolean isSupporter() {
        return hasSupporter;
    }

    InventoryListener detailsListener = new InventoryListener() {
        @Override
        public void onInventoryQueried(IabResult result, Inventory inventory) {
            if (inventory != null) {
                SkuDetails skus = inventory.getSkuDetails( SKU_NO_ADS_ANNUAL);
                if (skus != null) skuDetails.noAdsPrice = skus.getPrice();

                skus = inventory.getSkuDetails( SKU_PREMIUM);
                if (skus != null) skuDetails.premiumPrice = skus.getPrice();

                skus = inventory.getSkuDetails( SKU_SUPPORTER);
                if (skus != null) skuDetails.supporterPrice = skus.getPrice();
            }
            // dispose the helper instance - one-off call
            if (helper != null) {
                helper.dispose();
                helper = null;
            }
        }
    };

    public boolean enabled = true, syncing = false;
    public PurchaseFlow skuDetails = new PurchaseFlow( this);

    private VendingHelper() { }

    public static synchronized VendingHelper getInstance() {
        if (instance == null) instance = new VendingHelper();
        return instance;
    }

    /**
     * Sets up in-app billing and queries the purchases of the user.
     *
     * @param c the context to get preferences from
     * @param callback callback to run once the purchases have been queried
     */
    public void setup(Context c, Runnable callback) {
        if (helper == null) {
            String k = SupportConfig.getInstance().getPublicKey();

            pendingCallback = callback;
            context = c;
            helper = new IabHelper(context, k);
            helper.enableDebugLogging( AdConfig.DEBUG);

            helper.startSetup(new SetupFinishedListener() {
                @Override
                public void onSetupFinished(IabResult result) {
                    if (!result.isSuccess()) {
                        syncing = true;

                        // fall back to the entitlements stored in the preferences
                        AppPreferences p = ContextPrefs.getInstance(context);
                        if (p.isTourCompleted()) {
                            syncFromStore(p);
                        } else {
                            syncing = false;
                        }
                    } else {
                        if (helper != null) {
                            helper.queryInventoryAsync(inventoryListener);
                        }
                    }
                }
            });
        }
    }

    private void syncFromStore(AppPreferences p) {
        // stored entitlements are only trusted for MAX_SESSION_LIMIT sessions
        if (p.getGuideCounter() > MAX_SESSION_LIMIT) {
            setNoAds(false);
            setPremium(false);
            setSupporter(false);
        } else {
            setNoAds(p.hasNoticeShown());
            setPremium(p.isPermissionPromptShown());
            setSupporter(p.isStoragePromptShown());
        }

        p.incrementGuideCounter();
    }

    /**
     * True only if the developer payload of this purchase belongs to one of the accounts
     * on this device.
     *
     * @param purchase the purchased Item to check
     * @return whether the purchase belongs to this device
     */
    boolean ownsSku(Purchase purchase) {
        boolean result = false;

        if (purchase != null) {
            String used = purchase.getDeveloperPayload();

            AesCipher c = new AesCipher(0);

            AccountManager am = null;
            if (context != null && (am = AccountManager.get(context)) != null) {
                Account[] accounts = am.getAccounts();

                for (Account a : accounts) {
                    try {
                        String p1 = a.name +"&"+ purchase.getSku();
                        if (p1.equals(used) || p1.equals(new String(c.decrypt( used)).trim())) return true;
                    } catch (Exception ignore) { }
                }
            }
        }

        return result;
    }

    /**
     * Encrypts the payload together with the sku, for use as the developer payload
     * of a purchase.
     *
     * @param payload the payload to encrypt
     * @param sku the sku being purchased
     * @return the encrypted payload, or the plain one if encryption failed
     */
    String encryptPayload(String payload, String sku) {
        AesCipher c = new AesCipher(0);
        payload += "&"+ sku;
        try {
            payload = AesCipher.toHex( c.encrypt( payload));
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return payload;
    }
}
