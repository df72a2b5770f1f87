// Stand-in for the in-app billing helper: what the user owns and the store lists. The stand-in
// store lists nothing and sells nothing, so an inventory starts empty.
package com.galrovel.drig3d.billing;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<>();

    /** The purchase of the given sku, or null when it is not owned. */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    /** The store listing of the given sku: none, as the stand-in store lists nothing. */
    public SkuDetails getSkuDetails(String sku) {
        return null;
    }

    /** For tests only: records an owned item. Nothing in the app or the stand-in calls this. */
    public void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }
}
