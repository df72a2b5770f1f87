// Stand-in for the in-app billing helper: an owned item. The stand-in store never makes one;
// only a test puts one in an Inventory.
package com.galrovel.drig3d.billing;

public class Purchase {
    private final String sku;
    private final String developerPayload;

    public Purchase(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    public String getSku() { return sku; }
    public String getDeveloperPayload() { return developerPayload; }
}
