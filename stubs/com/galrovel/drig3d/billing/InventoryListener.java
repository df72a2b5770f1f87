// Stand-in for the in-app billing helper: told when an IabHelper.queryInventoryAsync is done.
package com.galrovel.drig3d.billing;

public interface InventoryListener {
    void onInventoryQueried(IabResult result, Inventory inventory);
}
