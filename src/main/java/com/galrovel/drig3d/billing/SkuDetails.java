/*
 * Parses a product listing JSON string into its id, type, price, title and description, keeping
 * the raw text for toString. Missing keys become empty strings through optString, while malformed
 * JSON makes the constructor throw JSONException.
 */
package com.galrovel.drig3d.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app product's listing details.
 */
public class SkuDetails {
    /**
     * The caller-supplied category, separate from skuType, which is read from the JSON.
     */
    String itemType;
    String skuType;
    String price;
    String title;
    String description;
    String json;
    String productId;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        // The one-argument form records the item type as in-app.
        this("inapp", jsonSkuDetails);
    }

    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        this.itemType = itemType;
        json = jsonSkuDetails;
        JSONObject o = new JSONObject(json);
        productId = o.optString("productId");
        skuType = o.optString("type");
        price = o.optString("price");
        title = o.optString("title");
        description = o.optString("description");
    }

    public String getProductId() { return productId; }
    public String getType() { return skuType; }
    public String getPrice() { return price; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }

    @Override
    public String toString() {
        return "SkuDetails:" + json;
    }
}
