/*
 * Exercises the home screen: the start button and its state text, the device-admin flow that must
 * come before monitoring can start, the admin receiver's toasts, and how ads depend on the premium
 * flag. Starts and stops are read from what the shadow application records, and ad activity from
 * log messages under the tag Ads. A test that needs admin calls grantAdmin before the step that
 * checks it, and teardown destroys everything launched so nothing leaks into the next test.
 */
package com.sollazo.wavelock

import android.app.Activity
import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.sollazo.wavelock.receiver.AdminReceiver
import com.sollazo.wavelock.service.ProximityService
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
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    @After
    fun tearDown() = destroyAll()

    private fun Activity.stateText() = findViewById<TextView>(R.id.txtWaveLockState).text.toString()

    private fun nextStartedActivity() = shadowOf(app).nextStartedActivity.component!!.className

    /**
     * Keeps only the part of each message before " for ", so the assertions compare event names
     * alone.
     */
    private fun adsLog() = ShadowLog.getLogsForTag("Ads").map { it.msg.substringBefore(" for ") }

    @Test
    fun startButtonStartsAndStopsWaveLock() {
        val home = launch(MainActivity::class.java).get()
        assertEquals(app.getString(R.string.touch_to_start), home.stateText())

        grantAdmin()
        home.tap(R.id.btnStartWaveLock)
        // The shadow only records this start; no service is created by it.
        assertEquals(ProximityService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertEquals(app.getString(R.string.wave_hand_to_lock), home.stateText())

        // The service is created before the second tap, which is expected to stop it and restore
        // the start text.
        createService()
        idle()
        home.tap(R.id.btnStartWaveLock)
        assertEquals(ProximityService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertEquals(app.getString(R.string.touch_to_start), home.stateText())
    }

    @Test
    fun withoutAdminTheStartButtonOpensTheAdminDialog() {
        val home = launch(MainActivity::class.java).get()
        home.tap(R.id.btnStartWaveLock)
        assertEquals(DeviceAdminDialogActivity::class.java.name, nextStartedActivity())
        // With admin missing, the tap starts no service.
        assertEquals(null, shadowOf(app).nextStartedService)
    }

    @Test
    fun grantingAdminStartsWaveLock() {
        val home = launch(MainActivity::class.java).get()
        // The dialog is launched directly, as the start button would open it, and its confirm
        // button leads to the assist screen.
        val dialog = launch(DeviceAdminDialogActivity::class.java).get()
        dialog.tap(R.id.btnConfirm)
        assertEquals(LockScreenAssistActivity::class.java.name, nextStartedActivity())

        val assist = launch(LockScreenAssistActivity::class.java).get()
        val request = shadowOf(assist).nextStartedActivityForResult
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.action)
        // Admin is granted before the OK result is delivered, as the system would have done by
        // then.
        grantAdmin()
        shadowOf(assist).receiveResult(request.intent, Activity.RESULT_OK, null)
        idle()
        assertTrue(assist.isFinishing)
        assertEquals(ProximityService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // The home screen, launched first and still alive, shows the running state without being
        // relaunched.
        assertEquals(app.getString(R.string.wave_hand_to_lock), home.stateText())
    }

    @Test
    fun refusingAdminShowsWhyItIsNeeded() {
        val assist = launch(LockScreenAssistActivity::class.java).get()
        val request = shadowOf(assist).nextStartedActivityForResult
        shadowOf(assist).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        // A cancelled request leaves no admin, and a toast explains why it is needed.
        assertEquals(app.getString(R.string.require_activate_admin), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun adminReceiverShowsItsToasts() {
        val receiver = AdminReceiver()
        receiver.onReceive(app, Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED))
        assertEquals(app.getString(R.string.activated_admin), ShadowToast.getTextOfLatestToast())
        receiver.onReceive(app, Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED))
        assertEquals(app.getString(R.string.deactivated_admin), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aNonPremiumUserSeesABannerAndAnInterstitialBeforeSettings() {
        val home = launch(MainActivity::class.java).get()
        // Launching as non-premium initialises ads and loads a banner and an interstitial, in this
        // order.
        assertEquals(listOf("initialized", "banner loaded", "interstitial loaded"), adsLog())
        assertFalse(AppSettings.isPremiumVersion())

        home.tap(R.id.btnSettings)
        // The interstitial is shown before Settings opens.
        assertEquals("interstitial shown", adsLog().last())
        assertEquals(SettingsActivity::class.java.name, nextStartedActivity())
    }

    @Test
    fun aPurchaseHidesTheBannerAndStopsTheAds() {
        val controller = launch(MainActivity::class.java)
        // The purchase is recorded before the support screen's button is tapped, so the tap finds
        // it and turns premium on.
        BillingClient.recordPurchase(app, BillingManager.REMOVE_ADS_SKU)
        launch(SupportActivity::class.java).get().tap(R.id.btnRemoveAds)
        // Pausing and resuming the existing home screen makes it hide its banner.
        controller.pause().resume()
        assertEquals(View.GONE, controller.get().findViewById<View>(R.id.adView).visibility)

        // Clearing the log first lets an empty log prove that a fresh home screen starts no ads at
        // all.
        ShadowLog.clear()
        launch(MainActivity::class.java)
        assertTrue(AppSettings.isPremiumVersion())
        assertEquals(emptyList<String>(), adsLog())
    }
}
