// Stand-in for the in-app billing helper: what the user owns and the store lists. The stand-in
// store lists nothing and sells nothing, so an inventory is empty.
package com.galrovel.drig3d.billing;

public class Inventory {
    /** The purchase of the given sku: none, as the stand-in store sells nothing. */
    public Purchase getPurchase(String sku) {
        return null;
    }

    /** The store listing of the given sku: none, as the stand-in store lists nothing. */
    public SkuDetails getSkuDetails(String sku) {
        return null;
    }
}
