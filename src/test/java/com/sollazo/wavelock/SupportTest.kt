/*
 * Checks the support screen: its version line and change log dialog, the remove-ads purchase flow,
 * and the intents fired by the feedback, rating, more-apps and share rows. Whether tapping remove
 * ads makes the user premium depends on a purchase recorded on BillingClient before the screen
 * opens.
 */
package com.sollazo.wavelock

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.sollazo.wavelock.utils.AppSettings
import com.sollazo.wavelock.utils.BillingManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SupportTest {

    @After
    fun tearDown() = destroyAll()

    private fun open() = launch(SupportActivity::class.java).get()

    @Test
    fun showsTheVersionAndTheChangeLog() {
        val support = open()
        assertEquals("WaveLock version 1.0", support.findViewById<TextView>(R.id.txtAppName).text.toString())

        // The change log opens in a dialog whose WebView loads a bundled HTML asset.
        support.tap(R.id.btnChangeLog)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val webView = dialog.findViewById<WebView>(R.id.webViewChangeLog)
        assertEquals("file:///android_asset/changelog.html", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun removeAdsUnpaidLeavesTheUserNonPremium() {
        val support = open()
        // With no purchase recorded, the tap changes nothing and the button stays visible.
        support.tap(R.id.btnRemoveAds)
        assertFalse(AppSettings.isPremiumVersion())
        assertEquals(View.VISIBLE, support.findViewById<View>(R.id.btnRemoveAds).visibility)
    }

    @Test
    fun aRecordedPurchaseMakesTheUserPremium() {
        // The purchase is recorded before the screen opens, so the tap finds it, sets premium and
        // hides the button.
        BillingClient.recordPurchase(app, BillingManager.REMOVE_ADS_SKU)
        val support = open()
        support.tap(R.id.btnRemoveAds)
        assertTrue(AppSettings.isPremiumVersion())
        assertEquals(View.GONE, support.findViewById<View>(R.id.btnRemoveAds).visibility)
    }

    @Test
    fun eachRowFiresItsIntent() {
        val support = open()
        // Taps a row and returns the activity intent it started; each read takes that intent off
        // the shadow's queue.
        fun fired(id: Int): Intent {
            support.tap(id)
            return shadowOf(support).nextStartedActivity
        }
        assertEquals("mailto:feedback@example.com", fired(R.id.btnFeedback).dataString)
        assertEquals("market://details?id=com.sollazo.wavelock", fired(R.id.btnVoteApp).dataString)
        assertEquals("market://developer?id=Sollazo", fired(R.id.btnMoreApp).dataString)
        // Sharing goes through a chooser, so the shared text is on the intent wrapped in
        // EXTRA_INTENT.
        val share = fired(R.id.btnShareApp).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://play.google.com/store/apps/details?id=com.sollazo.wavelock", share.getStringExtra(Intent.EXTRA_TEXT))
    }
}
