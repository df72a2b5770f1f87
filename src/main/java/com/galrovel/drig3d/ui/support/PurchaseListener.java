/*
 * Receives the SKU string of the buy button the user tapped.
 */
package com.galrovel.drig3d.ui.support;

public interface PurchaseListener {
    public abstract void onPurchaseSelected(String sku);
}
