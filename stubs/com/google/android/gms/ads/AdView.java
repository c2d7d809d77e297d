// Stand-in for the Google Mobile Ads SDK's banner: an empty view whose load completes at once and
// is logged; it shows no ad content.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    private String adUnitId;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Only logs; the real banner fetches and shows an ad.
     */
    public void loadAd(AdRequest request) {
        Log.i(MobileAds.TAG, "banner loaded for " + adUnitId);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
