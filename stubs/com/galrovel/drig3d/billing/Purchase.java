// Stand-in for the in-app billing helper: an owned item. The stand-in store never makes one.
package com.galrovel.drig3d.billing;

public class Purchase {
    private String sku;
    private String developerPayload;

    public String getSku() { return sku; }
    public String getDeveloperPayload() { return developerPayload; }
}
