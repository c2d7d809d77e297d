/*
 * Loads AdMob ads for one activity. updateConsentAndLoadAds chooses the banner, the interstitial
 * or both according to the AdType, and showInterstitialAd later shows the interstitial only once
 * it has loaded. The banner view is looked up when the manager is built, so the activity's layout
 * must already be set by then.
 */
package com.sollazo.wavelock.utils

import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.sollazo.wavelock.R

/**
 * The home screen's banner and the interstitial shown before settings or support open.
 */
class AdsManager(private val activity: Activity) {

    enum class AdType { BANNER, INTERSTITIAL, BOTH }

    private val bannerView: AdView = activity.findViewById(R.id.adView)

    private var interstitialAd: InterstitialAd? = null

    fun updateConsentAndLoadAds(type: AdType) {
        // BOTH passes this check and the next one; BANNER passes only this one.
        if (type != AdType.INTERSTITIAL) {
            bannerView.setAdUnitId(activity.getString(R.string.banner_ad_unit_id))
            bannerView.loadAd(AdRequest.Builder().build())
        }
        if (type != AdType.BANNER) {
            // Each call replaces the interstitial with a fresh one, so a loaded ad that has not
            // been shown is dropped.
            interstitialAd = InterstitialAd(activity).apply {
                setAdUnitId(activity.getString(R.string.interstitial_ad_unit_id))
                loadAd(AdRequest.Builder().build())
            }
        }
    }

    /** Shows the interstitial when one is loaded. */
    fun showInterstitialAd() {
        interstitialAd?.takeIf { it.isLoaded }?.show()
    }

    fun getBannerView(): AdView = bannerView
}
