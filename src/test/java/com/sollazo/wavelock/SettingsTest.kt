/*
 * Checks the Settings screen row by row: toggle rows, choice dialogs, the two sliders, the
 * pocket-mode dialog, and the schedule with its time picker, its alarms and the receivers they
 * fire. Each test opens a fresh SettingsActivity, acts through taps or widget values, then reads
 * AppSettings, the shown text, the alarms set on AlarmManager, and the service starts and stops
 * that the shadow application recorded. Helpers pick a list item in the latest AlertDialog and
 * idle so the choice is applied.
 */
package com.sollazo.wavelock

import android.app.AlarmManager
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.timepicker.MaterialTimePicker
import com.sollazo.wavelock.receiver.ScheduleTurnOffReceiver
import com.sollazo.wavelock.receiver.ScheduleTurnOnReceiver
import com.sollazo.wavelock.service.ProximityService
import com.sollazo.wavelock.utils.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @After
    fun tearDown() = destroyAll()

    private fun open() = launch(SettingsActivity::class.java).get()

    private fun SettingsActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun chooseInDialog(which: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, which, which.toLong())
        idle()
    }

    /**
     * Only alarms still scheduled are listed; a cancelled alarm drops out.
     */
    private fun alarms() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms

    /**
     * Null when no service start is recorded.
     */
    private fun startedService() = shadowOf(app).nextStartedService?.component?.className

    @Test
    fun aToggleRowFlipsItsSwitchAndTheSetting() {
        val settings = open()
        // Tapping the row, not the switch, flips both the switch and the stored setting; a second
        // tap flips them back.
        settings.tap(R.id.btnTryFixUnlock)
        assertTrue(settings.findViewById<SwitchCompat>(R.id.scTryFixUnlock).isChecked)
        assertTrue(AppSettings.isTryFixUnlock())
        settings.tap(R.id.btnTryFixUnlock)
        assertFalse(AppSettings.isTryFixUnlock())
    }

    @Test
    fun turningVibrateOnAsksWhenToVibrate() {
        val settings = open()
        // Turning vibrate on opens a list dialog of when to vibrate, and item 2 is stored as
        // vibrate mode 2.
        settings.tap(R.id.btnVibrate)
        assertTrue(AppSettings.isVibrate())
        chooseInDialog(2)
        assertEquals(2, AppSettings.getVibrateMode())
    }

    @Test
    fun aChoiceDialogStoresTheChoiceAndShowsIt() {
        val settings = open()
        settings.tap(R.id.btnWaveMode)
        chooseInDialog(1)
        assertEquals(1, AppSettings.getWaveMode())
        // The row's text shows the chosen entry of wave_modes.
        assertEquals(app.resources.getStringArray(R.array.wave_modes)[1], settings.text(R.id.txtWaveMode))
    }

    @Test
    fun theStatusBarIconChoiceRestartsARunningService() {
        val settings = open()
        createService()
        // The choice is stored as notification priority, and because a service runs it is stopped
        // and started again.
        settings.tap(R.id.btnStatusBarIcon)
        chooseInDialog(1)
        assertEquals(1, AppSettings.getNotificationPriority())
        assertEquals(ProximityService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertEquals(ProximityService::class.java.name, startedService())
    }

    @Test
    fun theSensitivitySliderStoresItsInvertedValue() {
        val settings = open()
        // Setting progress fires the listener at once: sensitivity progress 7 is stored as 3 while
        // its label shows 7, and delay progress 4 is stored as 4 and shown as 400.
        settings.findViewById<androidx.appcompat.widget.AppCompatSeekBar>(R.id.seekBarSensitivity).progress = 7
        assertEquals(3, AppSettings.getSensitivity())
        assertEquals("7", settings.text(R.id.txtSensitivity))
        settings.findViewById<androidx.appcompat.widget.AppCompatSeekBar>(R.id.seekBarTimeDelay).progress = 4
        assertEquals(4, AppSettings.getTimeToLockScreen())
        assertEquals("400", settings.text(R.id.txtTimeDelay))
    }

    @Test
    fun pocketModeOpensItsSensitivityDialog() {
        val settings = open()
        // Turning pocket mode on opens a dialog whose slider value is stored as it stands:
        // progress 8 is stored and shown as 8.
        settings.tap(R.id.btnInPocketMode)
        assertTrue(AppSettings.isEnableInPocketMode())
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<androidx.appcompat.widget.AppCompatSeekBar>(R.id.seekBarGravitySensitivity).progress = 8
        assertEquals(8, AppSettings.getPocketModeSensitivity())
        assertEquals("8", dialog.findViewById<TextView>(R.id.txtGravitySensitivity).text.toString())
    }

    @Test
    fun theScheduleSetsAndCancelsBothAlarms() {
        // Set to this minute, which has begun: the first alarms fall on the next day.
        val now = Calendar.getInstance()
        AppSettings.setScheduleOnAtHour(now[Calendar.HOUR_OF_DAY])
        AppSettings.setScheduleOnAtMinute(now[Calendar.MINUTE])
        AppSettings.setScheduleOffAtHour(now[Calendar.HOUR_OF_DAY])
        AppSettings.setScheduleOffAtMinute(now[Calendar.MINUTE])
        val settings = open()
        // While the schedule is off, its time rows are disabled.
        assertFalse(settings.findViewById<android.view.View>(R.id.btnScheduleOn).isEnabled)
        settings.findViewById<SwitchCompat>(R.id.scSchedule).performClick()
        assertTrue(AppSettings.isTurnOnSchedule())
        // Switching the schedule on sets one alarm to turn on and one to turn off, both later than
        // now; switching it off cancels both.
        assertEquals(2, alarms().size)
        assertTrue(alarms().all { it.triggerAtMs > System.currentTimeMillis() })
        assertEquals(app.getString(R.string.scheduled), ShadowToast.getTextOfLatestToast())

        settings.findViewById<SwitchCompat>(R.id.scSchedule).performClick()
        assertEquals(0, alarms().size)
        assertEquals(app.getString(R.string.cancelled), ShadowToast.getTextOfLatestToast())
    }

    /** Native graphics: Material's shapes make the legacy Path shadow take half a minute. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theTimePickerSavesTheTimeAndReschedules() {
        // The schedule is turned on directly, so no alarm exists until the picker saves.
        AppSettings.setTurnOnSchedule(true)
        AppSettings.setScheduleOnAtHour(9)
        AppSettings.setScheduleOnAtMinute(5)
        val settings = open()
        // The tap shows the picker, preset to the stored 9:05.
        settings.tap(R.id.btnScheduleOn)
        val picker = settings.supportFragmentManager.findFragmentByTag("FRAG_TAG_TIME_PICKER") as MaterialTimePicker
        // Overwriting the stored hour before OK shows that OK writes the picker's own hour back.
        AppSettings.setScheduleOnAtHour(0)
        picker.requireView().findViewById<android.view.View>(com.google.android.material.R.id.material_timepicker_ok_button).performClick()
        idle()
        assertEquals(9, AppSettings.getScheduleOnAtHour())
        // The hour is shown unpadded and the minute with two digits, and a single alarm is set for
        // the new time.
        assertEquals("9:05", settings.text(R.id.txtScheduleTurnOn))
        assertEquals(1, alarms().size)
    }

    @Test
    fun bootAndTheAlarmsStartAndStopTheService() {
        // With boot launch and the schedule both off, boot starts nothing and sets no alarm.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        idle()
        assertNull(startedService())
        assertEquals(0, alarms().size)

        AppSettings.setLaunchWithBoot(true)
        AppSettings.setTurnOnSchedule(true)
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        idle()
        assertEquals(ProximityService::class.java.name, startedService())
        // Keys each alarm by the receiver class its PendingIntent targets, so each can be fired on
        // its own.
        val alarm = alarms().associateBy { shadowOf(it.operation).savedIntent.component!!.className }

        // The turn-on alarm starts the service, and the turn-off alarm stops it.
        alarm.getValue(ScheduleTurnOnReceiver::class.java.name).operation!!.send()
        idle()
        assertEquals(ProximityService::class.java.name, startedService())
        alarm.getValue(ScheduleTurnOffReceiver::class.java.name).operation!!.send()
        idle()
        assertEquals(ProximityService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }
}
