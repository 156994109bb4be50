/*
 * Stand-in for com.anjlab.android.iab.v3.BillingProcessor of the anjlab Google Play billing
 * library (2.x API), which is not available to this build (and Google Play can't be reached here).
 * Only the members the app calls are present.
 *
 * It answers UNPAID. What the user owns is read from a store that no main code writes: the
 * SharedPreferences file STORE_NAME, where an owned subscription is the boolean
 * SUBSCRIPTION_PREFIX + id = true and an owned in-app product PRODUCT_PREFIX + id = true. Only test
 * code writes that file (to mark something paid). The store listing of a product (its
 * SkuDetails) is read from the same file: LISTING_PREFIX + id + ".title" / ".description" /
 * ".price"; a product without a ".price" entry has no listing and gets the error answer.
 * subscribe() and purchase() never grant anything: no purchase flow can be shown, so they report a
 * billing error through the handler (BILLING_UNAVAILABLE, or ITEM_ALREADY_OWNED when the store
 * already holds the product), as the real library does when Google Play cannot be reached.
 * Like the real library, the constructors start the connection at once; initialize() starts it
 * only if it isn't started yet. Every answer reaches its handler or listener later, on the main
 * looper, never from inside the call.
 */
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BillingProcessor {

    public interface IBillingHandler {
        void onProductPurchased(String productId, PurchaseInfo details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    public interface IPurchasesResponseListener {
        void onPurchasesSuccess();

        void onPurchasesError();
    }

    public interface ISkuDetailsResponseListener {
        void onSkuDetailsResponse(List<SkuDetails> products);

        void onSkuDetailsError(String error);
    }

    /** SharedPreferences file holding owned products and listings; only tests write it. */
    public static final String STORE_NAME = "billing_stand_in_store";
    /** Key prefix of an owned subscription (boolean true = owned). */
    public static final String SUBSCRIPTION_PREFIX = "subs.";
    /** Key prefix of an owned in-app product (boolean true = owned). */
    public static final String PRODUCT_PREFIX = "inapp.";
    /** Key prefix of a product's listing: + id + ".title", ".description", ".price" (strings). */
    public static final String LISTING_PREFIX = "listing.";
    /** Package of the Google Play Store app, whose presence isIabServiceAvailable checks. */
    public static final String PLAY_STORE_PACKAGE = "com.android.vending";

    private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    private static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IBillingHandler eventHandler;
    private boolean connecting;
    private boolean released;

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this(context, licenseKey, null, handler);
    }

    public BillingProcessor(Context context, String licenseKey, String merchantId, IBillingHandler handler) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.eventHandler = handler;
        initialize();
    }

    public static boolean isIabServiceAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PLAY_STORE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Connects to the store; the handler hears onBillingInitialized, then onPurchaseHistoryRestored. */
    public void initialize() {
        if (connecting || released) {
            return;
        }
        connecting = true;
        post(new Runnable() {
            @Override
            public void run() {
                eventHandler.onBillingInitialized();
                if (!released && eventHandler != null) {
                    eventHandler.onPurchaseHistoryRestored();
                }
            }
        });
    }

    public void release() {
        released = true;
        eventHandler = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public boolean isSubscribed(String productId) {
        return store().getBoolean(SUBSCRIPTION_PREFIX + productId, false);
    }

    public boolean isPurchased(String productId) {
        return store().getBoolean(PRODUCT_PREFIX + productId, false);
    }

    public List<String> listOwnedSubscriptions() {
        List<String> owned = new ArrayList<>();
        for (Map.Entry<String, ?> entry : store().getAll().entrySet()) {
            if (entry.getKey().startsWith(SUBSCRIPTION_PREFIX) && Boolean.TRUE.equals(entry.getValue())) {
                owned.add(entry.getKey().substring(SUBSCRIPTION_PREFIX.length()));
            }
        }
        return owned;
    }

    /** Owned purchases are whatever the store holds, so loading them always succeeds. */
    public void loadOwnedPurchasesFromGoogleAsync(final IPurchasesResponseListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesSuccess();
            }
        });
    }

    public void getSubscriptionListingDetailsAsync(final String productId, final ISkuDetailsResponseListener listener) {
        SharedPreferences store = store();
        String key = LISTING_PREFIX + productId;
        final String price = store.getString(key + ".price", null);
        final String title = store.getString(key + ".title", productId);
        final String description = store.getString(key + ".description", "");
        post(new Runnable() {
            @Override
            public void run() {
                if (price == null) {
                    listener.onSkuDetailsError("No listing for " + productId);
                    return;
                }
                List<SkuDetails> products = new ArrayList<>();
                products.add(new SkuDetails(title, description, price));
                listener.onSkuDetailsResponse(products);
            }
        });
    }

    /** No purchase flow can be shown: reports a billing error and grants nothing. */
    public boolean subscribe(Activity activity, String productId) {
        reportPurchaseFailure(productId, isSubscribed(productId));
        return false;
    }

    /** No purchase flow can be shown: reports a billing error and grants nothing. */
    public boolean purchase(Activity activity, String productId) {
        reportPurchaseFailure(productId, isPurchased(productId));
        return false;
    }

    private void reportPurchaseFailure(final String productId, final boolean owned) {
        post(new Runnable() {
            @Override
            public void run() {
                if (owned) {
                    eventHandler.onBillingError(BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED,
                            new IllegalStateException(productId + " is already owned"));
                } else {
                    eventHandler.onBillingError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                            new IllegalStateException("Google Play billing is not available"));
                }
            }
        });
    }

    private SharedPreferences store() {
        return context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
    }

    /** Runs the answer on the main looper, unless this processor has been released by then. */
    private void post(final Runnable answer) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!released && eventHandler != null) {
                    answer.run();
                }
            }
        });
    }
}
