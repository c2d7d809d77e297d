// Stand-in for the Play Billing Library, which no registry here serves. The details of a SKU are
// its id.
package com.android.billingclient.api;

public final class SkuDetails {

    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
