/*
 * Stand-in for com.anjlab.android.iab.v3.PurchaseInfo of the anjlab Google Play billing library
 * (2.x API), which is not available to this build. The callers only name it as the second
 * parameter of BillingProcessor.IBillingHandler.onProductPurchased; the stand-in billing never
 * completes a purchase, so nothing here creates one.
 */
package com.anjlab.android.iab.v3;

public class PurchaseInfo {
}
