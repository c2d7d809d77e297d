/*
 * Home screen that switches the proximity lock service on and off and links to settings, support,
 * rating and uninstall. ProximityService.instance tells whether the lock is running. Starting the
 * lock needs active device admin: without it the screen shows the off state and opens
 * DeviceAdminDialogActivity. That chain ends in a POLICY_ACTIVATED broadcast, which policyReceiver
 * turns into another refresh. Billing connects in onCreate, and its onPremiumChecked callback
 * stores the premium flag and sets up ads for non-premium users, so adsManager stays null until
 * then and every ad call checks for null.
 */
package com.sollazo.wavelock

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.gms.ads.MobileAds
import com.sollazo.wavelock.service.ProximityService
import com.sollazo.wavelock.utils.AdsManager
import com.sollazo.wavelock.utils.AppSettings
import com.sollazo.wavelock.utils.BillingManager
import com.sollazo.wavelock.utils.DeviceAdminHelper
import com.sollazo.wavelock.utils.DeviceHelper
import com.sollazo.wavelock.utils.LinkLauncher
import com.sollazo.wavelock.utils.LocaleHolder
import com.sollazo.wavelock.utils.createLocalizedContext
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class MainActivity : AppCompatActivity(), BillingManager.Listener {

    @BindView(R.id.btnStartWaveLock)
    lateinit var btnStartWaveLock: View
    @BindView(R.id.btnSettings)
    lateinit var btnSettings: RelativeLayout
    @BindView(R.id.btnSupport)
    lateinit var btnSupport: RelativeLayout
    @BindView(R.id.btnRateApp)
    lateinit var btnRateApp: RelativeLayout
    @BindView(R.id.btnUninstall)
    lateinit var btnUninstall: RelativeLayout
    @BindView(R.id.txtWaveLockState)
    lateinit var txtWaveLockState: TextView

    private var adsManager: AdsManager? = null

    private val devicePolicyHelper by lazy { DeviceAdminHelper(this) }

    // LockScreenAssistActivity sends POLICY_ACTIVATED once the user grants device admin.
    private val policyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getBooleanExtra("CHECK_STATE", false)) {
                refreshWaveLockState()
            }
        }
    }

    /**
     * This class extends AppCompatActivity rather than BaseActivity, so it applies the stored
     * locale and the no-action-bar theme itself by wrapping the base context.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(
            createLocalizedContext(
                newBase,
                LocaleHolder.locale,
                R.style.AppTheme_NoActionBar
            )
        )
    }

    /**
     * Starts the service when admin is active and otherwise shows the off state; it runs at
     * startup, after a tap, and when the admin broadcast arrives.
     */
    private fun refreshWaveLockState() {
        if (devicePolicyHelper.isAdminActive()) {
            startWaveLock()
        } else {
            showStateOff()
        }
    }

    private fun openDeviceAdminDialog() {
        startActivity(Intent(this, DeviceAdminDialogActivity::class.java))
    }

    private fun showInterstitialAd() {
        adsManager?.showInterstitialAd()
    }

    /**
     * A running instance is left as it is; either way the button switches to the on state.
     */
    private fun startWaveLock() {
        if (ProximityService.instance == null) {
            startService(Intent(this, ProximityService::class.java))
            showStateOn()
        } else {
            showStateOn()
        }
    }

    private fun stopWaveLock() {
        stopService(Intent(this, ProximityService::class.java))
        showStateOff()
    }

    /**
     * An app that is an active device admin cannot be uninstalled, so admin rights are removed
     * before the system uninstall screen opens for this package.
     */
    private fun uninstallApp() {
        if (devicePolicyHelper.isAdminActive()) {
            val devicePolicyManager = devicePolicyHelper.getDevicePolicyManager()
            devicePolicyManager.removeActiveAdmin(devicePolicyHelper.getAdminComponent())
        }

        val intent = Intent()
        intent.action = Intent.ACTION_UNINSTALL_PACKAGE
        intent.data = Uri.parse("package:$packageName")
        startActivity(intent)
    }

    private fun showStateOff() {
        btnStartWaveLock.setBackgroundResource(R.drawable.shape_circle_state_off)
        txtWaveLockState.text = resources.getString(R.string.touch_to_start)
    }

    private fun showStateOn() {
        btnStartWaveLock.setBackgroundResource(R.drawable.shape_circle_state_on)
        txtWaveLockState.setText(R.string.wave_hand_to_lock)
    }

    override fun onPremiumChecked(isPremium: Boolean) {
        AppSettings.setPremiumVersion(isPremium)
        // Non-premium users get the ads SDK and an AdsManager. Ads load only when a network
        // connection is present; otherwise the manager exists with no ads loaded.
        if (!isPremium) {
            MobileAds.initialize(this, getString(R.string.app_id))
            adsManager = AdsManager(this)

            if (DeviceHelper.instance.isNetworkConnected(this)) {
                adsManager!!.updateConsentAndLoadAds(AdsManager.AdType.BOTH)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_layout)
        ButterKnife.bind(this)

        refreshWaveLockState()
        // The receiver is registered here and unregistered in onDestroy, so it lives as long as
        // the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(policyReceiver, IntentFilter("POLICY_ACTIVATED"))

        // Results come back through the Listener callback onPremiumChecked.
        val billingManager = BillingManager(this, this, true)
        billingManager.connect()
    }

    override fun onDestroy() {
        adsManager?.getBannerView()?.destroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(policyReceiver)
        super.onDestroy()
    }

    override fun onPause() {
        adsManager?.getBannerView()?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // If the premium flag is set after ads were created, the banner is hidden instead of
        // resumed.
        if (AppSettings.isPremiumVersion()) {
            adsManager?.getBannerView()?.isGone = true
        } else {
            adsManager?.getBannerView()?.resume()
        }
    }

    @OnClick(
        R.id.btnStartWaveLock,
        R.id.btnSettings,
        R.id.btnSupport,
        R.id.btnRateApp,
        R.id.btnUninstall
    )
    fun onViewClicked(view: View) {
        when (view.id) {
            btnStartWaveLock.id -> {
                // With no running service, a tap tries to start it and opens the admin dialog when
                // admin is missing; with a running service, the tap stops it.
                if (ProximityService.instance == null) {
                    refreshWaveLockState()
                    if (!devicePolicyHelper.isAdminActive()) {
                        openDeviceAdminDialog()
                    }
                } else {
                    stopWaveLock()
                }
            }
            btnSettings.id -> {
                showInterstitialAd()
                startActivity(Intent(applicationContext, SettingsActivity::class.java))
            }
            btnSupport.id -> {
                showInterstitialAd()
                startActivity(Intent(applicationContext, SupportActivity::class.java))
            }
            btnRateApp.id -> {
                LinkLauncher(this@MainActivity).openPlayStore(packageName)
            }
            btnUninstall.id -> uninstallApp()
        }
    }
}
