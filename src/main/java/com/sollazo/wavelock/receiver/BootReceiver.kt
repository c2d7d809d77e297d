/*
 * On a received broadcast, reloads settings, optionally starts ProximityService in the foreground,
 * and registers both daily schedule alarms again when scheduling is on. A null context makes it do
 * nothing.
 */
package com.sollazo.wavelock.receiver

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.sollazo.wavelock.alarm.TurnOffScheduler
import com.sollazo.wavelock.alarm.TurnOnScheduler
import com.sollazo.wavelock.service.ProximityService
import com.sollazo.wavelock.utils.AppSettings

class BootReceiver : BroadcastReceiver() {
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    override fun onReceive(context: Context?, intent: Intent?) {
        context?.run {
            // AppSettings is initialized with this context before any of the reads below.
            AppSettings.initialize(this)

            if (AppSettings.isLaunchWithBoot()) {
                // A service started this way must call startForeground soon after starting, or the
                // system stops it.
                ContextCompat.startForegroundService(this, Intent(this, ProximityService::class.java))
            }

            // AlarmManager alarms are cleared on reboot, so both are set again here. A single flag
            // controls both the on and off alarms.
            if (AppSettings.isTurnOnSchedule()) {
                TurnOnScheduler(this).schedule()
                TurnOffScheduler(this).schedule()
            }
        }
    }
}
