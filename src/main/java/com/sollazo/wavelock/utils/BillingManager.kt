/*
 * Wraps one BillingClient for an activity. connect must run before launchPurchase, and its setup
 * callback either checks the existing in-app purchases or hands the remove-ads SKU details to the
 * listener. Purchase results come back to onPurchasesUpdated, because the client is built with
 * this object as its listener. A failed setup, an empty SKU result or a failed acknowledgement
 * leads to no callback at all.
 */
package com.sollazo.wavelock.utils

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

/**
 * The remove-ads purchase. With checkPremiumOnConnect the connection reports from the existing
 * purchases whether the user is premium; without it, it loads the remove-ads SKU for a purchase.
 */
class BillingManager(private val activity: Activity,
                     private val listener: Listener,
                     private val checkPremiumOnConnect: Boolean) : PurchasesUpdatedListener {

    /**
     * onSkuDetailsLoaded has an empty default, so a listener that only checks premium status need
     * not implement it.
     */
    interface Listener {
        fun onPremiumChecked(isPremium: Boolean)

        fun onSkuDetailsLoaded(skuDetailsList: List<SkuDetails>) {}
    }

    /**
     * The billing library requires enablePendingPurchases before build. Pending purchases then
     * arrive with a state other than PURCHASED.
     */
    private val billingClient = BillingClient.newBuilder(activity)
            .setListener(this)
            .enablePendingPurchases()
            .build()

    /**
     * Both the SKU and the PURCHASED state must match, so a pending remove-ads purchase does not
     * count.
     */
    private fun isRemoveAds(purchase: Purchase) =
            purchase.sku == REMOVE_ADS_SKU && purchase.purchaseState == Purchase.PurchaseState.PURCHASED

    fun connect() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode != BillingResponseCode.OK) return
                if (checkPremiumOnConnect) {
                    // The query answers synchronously. A null list is treated as empty, which
                    // reports onPremiumChecked(false).
                    val purchases = billingClient.queryPurchases(BillingClient.SkuType.INAPP).purchasesList.orEmpty()
                    listener.onPremiumChecked(purchases.any { isRemoveAds(it) })
                } else {
                    val params = SkuDetailsParams.newBuilder()
                            .setSkusList(listOf(REMOVE_ADS_SKU))
                            .setType(BillingClient.SkuType.INAPP)
                            .build()
                    // The details arrive on a callback. An error, or a null or empty list, calls
                    // nothing.
                    billingClient.querySkuDetailsAsync(params) { result, skuDetailsList ->
                        if (result.responseCode == BillingResponseCode.OK && !skuDetailsList.isNullOrEmpty()) {
                            listener.onSkuDetailsLoaded(skuDetailsList)
                        }
                    }
                }
            }

            // A lost connection is not retried; connect has to be called again.
            override fun onBillingServiceDisconnected() {}
        })
    }

    /**
     * Needs SkuDetails from onSkuDetailsLoaded, so this must follow a connect made without
     * checkPremiumOnConnect.
     */
    fun launchPurchase(skuDetails: SkuDetails) {
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build())
    }

    /** A completed remove-ads purchase is acknowledged, then reported as premium. */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // A cancelled or failed purchase, or an OK result with no list, reports nothing.
        if (billingResult.responseCode != BillingResponseCode.OK || purchases == null) return
        for (purchase in purchases.filter { isRemoveAds(it) }) {
            // Example: a list holding one acknowledged and one new remove-ads purchase gives one
            // onPremiumChecked(true) at once and a second one after the acknowledgement returns
            // OK.
            if (purchase.isAcknowledged) {
                listener.onPremiumChecked(true)
                continue
            }
            // The purchase is acknowledged by its token; the listener hears of it only if that
            // result is OK.
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            billingClient.acknowledgePurchase(params) { result ->
                if (result.responseCode == BillingResponseCode.OK) listener.onPremiumChecked(true)
            }
        }
    }

    companion object {
        const val REMOVE_ADS_SKU = "remove_ads"
    }
}
