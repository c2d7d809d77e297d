/*
 * Drives ProximityService with proximity and accelerometer readings and checks how a wave ends: a
 * locked screen, a woken screen, or nothing. Each test sets its settings, creates the service on a
 * phone with a proximity sensor, sends a wave (a near reading, then a far one) and idles the main
 * looper so delayed work runs. Results are read from the keyguard, the latest wake lock's hold
 * count, the vibrator and the activities started. Foreground apps are faked through
 * UsageStatsManager.
 */
package com.sollazo.wavelock

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Vibrator
import android.view.Surface
import android.view.WindowManager
import com.sollazo.wavelock.utils.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowPowerManager
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder

@RunWith(RobolectricTestRunner::class)
class ProximityServiceTest {

    @After
    fun tearDown() = destroyAll()

    private val usageStats get() = shadowOf(app.getSystemService(UsageStatsManager::class.java))

    /**
     * Records the package both as a foreground event one second ago and as usage stats last used
     * one second ago, so either kind of query finds it as the latest foreground app.
     */
    private fun bringToFront(packageName: String) {
        val now = System.currentTimeMillis()
        usageStats.addEvent(packageName, now - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND)
        usageStats.addUsageStats(UsageStatsManager.INTERVAL_BEST, UsageStatsBuilder.newBuilder().setPackageName(packageName)
            .setFirstTimeStamp(now - 2000).setLastTimeStamp(now).setLastTimeUsed(now - 1000).build())
    }

    /** How often the service has woken the screen. */
    private fun wakes() = ShadowPowerManager.getLatestWakeLock()?.let { shadowOf(it).timesHeld } ?: 0

    @Test
    fun aWaveLocksAfterTheDelayAndVibrates() {
        grantAdmin()
        // A delay of 5 means 500 ms: at 400 ms the screen is still unlocked, and 100 ms later it
        // is locked.
        AppSettings.setTimeToLockScreen(5)
        AppSettings.setVibrate(true)
        createService()

        wave()
        idle(400)
        assertFalse(isLocked())
        idle(100)
        assertTrue(isLocked())
        assertEquals(50L, shadowOf(app.getSystemService(Vibrator::class.java)).milliseconds)
    }

    @Test
    fun theNotificationActionPausesAndResumesMonitoring() {
        grantAdmin()
        val service = createService()
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals(R.drawable.ic_stat_pan_tool, notification.smallIcon.resId)
        // While monitoring, the first action is titled wave_lock_play; sending it pauses
        // monitoring, and the title becomes wave_lock_pause.
        assertEquals(app.getString(R.string.wave_lock_play), notification.actions[0].title)

        notification.actions[0].actionIntent.send()
        idle()
        val paused = shadowOf(service).lastForegroundNotification
        assertEquals(app.getString(R.string.wave_lock_pause), paused.actions[0].title)
        wave()
        idle()
        assertFalse(isLocked())

        // Sending the paused notification's action resumes monitoring, so the next wave locks.
        paused.actions[0].actionIntent.send()
        idle()
        wave()
        idle()
        assertTrue(isLocked())
    }

    @Test
    fun withoutAdminAWaveOpensTheAdminDialog() {
        createService()
        wave()
        // No idle is needed: the admin dialog is started while the readings are handled.
        assertEquals(DeviceAdminDialogActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertFalse(isLocked())
    }

    @Test
    fun waveModesLockWakeOrChooseByScreenState() {
        grantAdmin()
        createService()
        // Mode 1 only wakes the screen; mode 2 wakes it when the power manager reports it not
        // interactive, and locks when it is interactive. Each wake holds the wake lock once more,
        // so the count goes 1, then 2.
        AppSettings.setWaveMode(1)
        wave()
        idle()
        assertEquals(1, wakes())
        assertFalse(isLocked())

        AppSettings.setWaveMode(2)
        shadowOf(app.getSystemService(android.os.PowerManager::class.java)).setIsInteractive(false)
        wave()
        idle()
        assertEquals(2, wakes())
        assertFalse(isLocked())

        shadowOf(app.getSystemService(android.os.PowerManager::class.java)).setIsInteractive(true)
        wave()
        idle()
        assertTrue(isLocked())
    }

    @Test
    fun tryFixUnlockDecidesByTheScreenBroadcasts() {
        grantAdmin()
        createService()
        AppSettings.setWaveMode(2)
        AppSettings.setTryFixUnlock(true)
        // The power manager still reports interactive, yet after the screen-off broadcast the wave
        // wakes instead of locking, so the screen state is taken from the broadcast.
        app.sendBroadcast(android.content.Intent(android.content.Intent.ACTION_SCREEN_OFF))
        idle()
        wave()
        idle()
        assertEquals(1, wakes())
        assertFalse(isLocked())
    }

    @Test
    fun landscapeIsSkippedWhenDisabled() {
        grantAdmin()
        createService()
        AppSettings.setDisableLandscapeMode(true)
        // Rotation 90 is landscape, so the wave is skipped; back at rotation 0 it locks.
        shadowOf(app.getSystemService(WindowManager::class.java).defaultDisplay).setRotation(Surface.ROTATION_90)
        wave()
        idle()
        assertFalse(isLocked())

        shadowOf(app.getSystemService(WindowManager::class.java).defaultDisplay).setRotation(Surface.ROTATION_0)
        wave()
        idle()
        assertTrue(isLocked())
    }

    @Test
    fun homeScreenOnlyLocksOnlyOverALauncher() {
        grantAdmin()
        createService()
        AppSettings.setOnlyOnHomeScreen(true)
        // A game in front blocks the lock; with com.android.systemui in front the wave locks.
        bringToFront("com.example.game")
        wave()
        idle()
        assertFalse(isLocked())

        bringToFront("com.android.systemui")
        wave()
        idle()
        assertTrue(isLocked())
    }

    @Test
    fun pocketModeWakesOnlyWhenNotTilted() {
        grantAdmin()
        AppSettings.setEnableInPocketMode(true)
        AppSettings.setWaveMode(1)
        addSensor(Sensor.TYPE_ACCELEROMETER)
        val service = createService()

        // Gravity along y, with the phone upright, gives no wake; gravity along z, with the phone
        // lying flat, gives one. The count changes without an idle.
        sendReadings(Sensor.TYPE_ACCELEROMETER, floatArrayOf(0f, 9.8f, 0f))
        wave()
        assertEquals(0, wakes())

        sendReadings(Sensor.TYPE_ACCELEROMETER, floatArrayOf(0f, 0f, 9.8f))
        wave()
        assertEquals(1, wakes())

        // Turned off while the service runs: stopping it still lets go of the accelerometer.
        AppSettings.setEnableInPocketMode(false)
        // The setting is off by now, yet destroying the service must still unregister it from the
        // sensor manager.
        destroyAll()
        assertFalse(shadowOf(app.getSystemService(SensorManager::class.java)).hasListener(service))
    }

    @Test
    fun restrictiveMakersCountOnlyReadingsOfZero() {
        grantAdmin()
        // With this manufacturer the far reading of a wave does not complete the gesture; a second
        // reading of zero does, and the screen locks.
        ShadowBuild.setManufacturer("HUAWEI")
        createService()
        wave()
        idle()
        assertFalse(isLocked())

        sendReadings(Sensor.TYPE_PROXIMITY, floatArrayOf(0f))
        idle()
        assertTrue(isLocked())
    }

    @Test
    fun aGestureNotFinishedInTimeStartsOver() {
        grantAdmin()
        createService()
        sendReadings(Sensor.TYPE_PROXIMITY, floatArrayOf(0f))
        // 1600 ms between near and far is longer than the service waits for the far reading, so
        // the gesture is dropped and nothing locks.
        idle(1600)
        sendReadings(Sensor.TYPE_PROXIMITY, floatArrayOf(5f))
        idle()
        assertFalse(isLocked())
    }

    @Test
    fun theInCallScreenIsAlwaysExcluded() {
        grantAdmin()
        AppSettings.setExcludeApp(true)
        createService()
        // No package is stored as excluded, yet with exclusion on, com.android.incallui in front
        // still prevents the lock.
        bringToFront("com.android.incallui")
        wave()
        idle()
        assertFalse(isLocked())
    }
}
