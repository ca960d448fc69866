// Stand-in for Play Billing's Purchase: one purchase, read from the JSON the store signed.
package com.android.billingclient.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    // The original JSON, its signature, and the JSON parsed.
    public final String a;
    public final String b;
    public final JSONObject c;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.a = originalJson;
        this.b = signature;
        this.c = new JSONObject(originalJson);
    }

    // The state as the API numbers it: 1 purchased, 2 pending, 0 unspecified.
    public int a() {
        // The JSON value comes back unmapped, 0 when absent, unlike the library, which gives 2 for
        // the JSON's pending code 4 and 1 otherwise.
        return c.optInt("purchaseState", 0);
    }

    // The purchased SKUs: "productIds", or the single "productId".
    public ArrayList<String> b() {
        ArrayList<String> skus = new ArrayList<>();
        JSONArray ids = c.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                skus.add(ids.optString(i));
            }
        } else if (c.has("productId")) {
            skus.add(c.optString("productId"));
        }
        return skus;
    }
}
