// Stand-in for the in-app billing helper: a store that answers unpaid. Setup succeeds, the user
// owns nothing, and every purchase fails. Results of the async calls arrive later on the main
// thread, as from the real service. The key is not used: nothing is verified or bought.
package com.galrovel.drig3d.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

public class IabHelper {
    private static final String TAG = "IabHelper";
    /** Play billing's ITEM_UNAVAILABLE response. */
    private static final int ITEM_UNAVAILABLE = 4;

    /** What the queries report: nothing owned. */
    final Inventory inventory = new Inventory();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean debug;

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
        debug = enable;
    }

    public void startSetup(final SetupFinishedListener listener) {
        log("setup");
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSetupFinished(new IabResult(0, "Setup successful."));
            }
        });
    }

    public void queryInventoryAsync(InventoryListener listener) {
        queryInventoryAsync(false, null, listener);
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, final InventoryListener listener) {
        log("query inventory");
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInventoryQueried(new IabResult(0, "Inventory refresh successful."), inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            PurchaseFinishedListener listener, String extraData) {
        log("purchase " + sku);
        listener.onPurchaseFinished(new IabResult(ITEM_UNAVAILABLE, "Purchase not available: " + sku), null);
    }

    public void launchSubscriptionPurchaseFlow(Activity activity, String sku, int requestCode,
            PurchaseFinishedListener listener, String extraData) {
        launchPurchaseFlow(activity, sku, requestCode, listener, extraData);
    }

    /** No purchase screen is ever started, so no activity result is the helper's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        log("dispose");
    }

    private void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
