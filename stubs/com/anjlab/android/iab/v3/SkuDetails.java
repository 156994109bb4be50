/*
 * Stand-in for com.anjlab.android.iab.v3.SkuDetails of the anjlab Google Play billing library
 * (2.x API), which is not available to this build. It carries the store listing of one product as
 * the callers read it (public fields title, description, priceText); BillingProcessor fills it from
 * the listing entries of its store (see BillingProcessor.LISTING_PREFIX).
 */
package com.anjlab.android.iab.v3;

public class SkuDetails {
    public final String title;
    public final String description;
    public final String priceText;

    SkuDetails(String title, String description, String priceText) {
        this.title = title;
        this.description = description;
        this.priceText = priceText;
    }
}
