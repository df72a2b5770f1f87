// Stand-in for the in-app billing helper: told how a purchase flow ended.
package com.galrovel.drig3d.billing;

public interface PurchaseFinishedListener {
    void onPurchaseFinished(IabResult result, Purchase purchase);
}
