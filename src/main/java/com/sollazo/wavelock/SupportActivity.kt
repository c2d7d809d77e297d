/*
 * Support screen with feedback, rating, sharing, more apps, a change log and a remove-ads
 * purchase. The BillingManager is created in onCreate but connects only when Remove Ads is tapped.
 * From there the flow runs through its callbacks: onSkuDetailsLoaded launches the purchase of the
 * first listed product, and onPremiumChecked records a premium result and hides the Remove Ads
 * button. A non-premium result changes nothing here.
 */
package com.sollazo.wavelock

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isGone
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.android.billingclient.api.SkuDetails
import com.sollazo.wavelock.utils.AppSettings
import com.sollazo.wavelock.utils.BillingManager
import com.sollazo.wavelock.utils.DeviceHelper
import com.sollazo.wavelock.utils.LinkLauncher
import com.sollazo.wavelock.utils.createDialogBuilder

class SupportActivity : BaseActivity(), BillingManager.Listener {

    @BindView(R.id.txtAppName)
    lateinit var txtAppName: TextView
    @BindView(R.id.btnFeedback)
    lateinit var btnFeedback: AppCompatTextView
    @BindView(R.id.btnRemoveAds)
    lateinit var btnRemoveAds: AppCompatTextView
    @BindView(R.id.btnChangeLog)
    lateinit var btnChangeLog: AppCompatTextView
    @BindView(R.id.btnVoteApp)
    lateinit var btnVoteApp: AppCompatTextView
    @BindView(R.id.btnShareApp)
    lateinit var btnShareApp: AppCompatTextView
    @BindView(R.id.btnMoreApp)
    lateinit var btnMoreApp: AppCompatTextView

    private var billingManager: BillingManager? = null

    /**
     * The button is hidden for premium users; this runs at startup and after a premium result.
     */
    private fun updateRemoveAdsVisibility() {
        btnRemoveAds.isGone = AppSettings.isPremiumVersion()
    }

    private fun loadChangeLog(changeLogWebView: WebView) {
        // The change log is a page bundled in the app's assets, so no network is needed.
        changeLogWebView.loadUrl("file:///android_asset/changelog.html")
    }

    @SuppressLint("InflateParams")
    private fun showChangeLog() {
        // Inflated with no parent because the dialog supplies its own container once setView
        // attaches the view.
        val contentView = layoutInflater.inflate(R.layout.change_log_layout, null)
        val webView = contentView.findViewById<WebView>(R.id.webViewChangeLog)
        loadChangeLog(webView)

        createDialogBuilder()
                .setTitle(R.string.change_log)
                .setPositiveButton(R.string.ok_title, null)
                .setView(contentView)
                .show()
    }

    override fun onPremiumChecked(isPremium: Boolean) {
        if (isPremium) {
            AppSettings.setPremiumVersion(true)
            Toast.makeText(this, "Thank you so much!!!", Toast.LENGTH_LONG).show()
            updateRemoveAdsVisibility()
        }
    }

    override fun onSkuDetailsLoaded(skuDetailsList: List<SkuDetails>) {
        // The product bought is the first one in the loaded list.
        billingManager?.launchPurchase(skuDetailsList[0])
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_layout)
        ButterKnife.bind(this)

        // Appends the version label and the installed version name to the app name text already in
        // the layout.
        txtAppName.text = txtAppName.text.toString() + resources.getString(R.string.version) + DeviceHelper.instance.getAppVersionName(this)

        updateRemoveAdsVisibility()
        // The manager is not connected yet; connecting waits for the Remove Ads click.
        billingManager = BillingManager(this, this, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    @OnClick(R.id.btnFeedback, R.id.btnRemoveAds, R.id.btnChangeLog, R.id.btnVoteApp, R.id.btnShareApp, R.id.btnMoreApp)
    fun onViewClicked(v: View) {
        val linkLauncher = LinkLauncher(this@SupportActivity)

        when (v.id) {
            btnFeedback.id -> linkLauncher.sendFeedback()
            // Starts the billing connection; product details and the purchase follow through the
            // Listener callbacks.
            btnRemoveAds.id -> {
                billingManager?.connect()
            }
            btnChangeLog.id -> showChangeLog()
            // Shares a Play Store link built from this package name.
            btnShareApp.id -> linkLauncher.shareApp("https://play.google.com/store/apps/details?id=$packageName")
            btnVoteApp.id -> linkLauncher.openPlayStore(packageName)
            btnMoreApp.id -> linkLauncher.openMoreApps()
        }
    }
}
