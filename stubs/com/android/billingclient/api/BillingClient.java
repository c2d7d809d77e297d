// Stand-in for the Play Billing Library, which no registry here serves. It answers unpaid: the
// connection succeeds, each SKU asked for is described from its id, and no purchase exists, so a
// launched purchase ends as cancelled, unless a test's own recordPurchase call records one.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    /** Purchases recorded by tests, per application, so that each test starts with none. */
    private static final Map<Context, List<Purchase>> RECORDED = new WeakHashMap<>();

    private final Context context;

    private final PurchasesUpdatedListener listener;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /** For tests only: records that the user bought this SKU. */
    public static void recordPurchase(Context context, String sku) {
        purchasesOf(context.getApplicationContext()).add(new Purchase(sku));
    }

    private static List<Purchase> purchasesOf(Context application) {
        List<Purchase> purchases = RECORDED.get(application);
        if (purchases == null) {
            purchases = new ArrayList<>();
            RECORDED.put(application, purchases);
        }
        return purchases;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Calls the listener at once, on the caller's thread, with OK; the real client connects to the
     * Play service and reports later.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    /**
     * Ignores skuType and returns every recorded purchase, unlike the real client, which returns
     * only purchases of that type.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK), new ArrayList<>(purchasesOf(context)));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(new SkuDetails(sku));
        }
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
    }

    /**
     * Delivers the result to the purchases listener synchronously, before returning, with no
     * purchase screen; the real library shows Google Play's UI and calls back afterwards.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        for (Purchase purchase : purchasesOf(context)) {
            if (purchase.getSku().equals(params.getSkuDetails().getSku())) {
                List<Purchase> bought = new ArrayList<>();
                bought.add(purchase);
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), bought);
                return new BillingResult(BillingResponseCode.OK);
            }
        }
        listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        for (Purchase purchase : purchasesOf(context)) {
            if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                purchase.acknowledged = true;
            }
        }
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK));
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
