/*
 * Sets and clears a daily repeating alarm that wakes the device and broadcasts to
 * ScheduleTurnOffReceiver at the off time stored in AppSettings. Both schedule and cancel build
 * the PendingIntent the same way, with the same receiver, request code 0 and no extras, so the
 * system treats them as one alarm, and cancel removes what schedule set.
 */
package com.sollazo.wavelock.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.sollazo.wavelock.receiver.ScheduleTurnOffReceiver
import com.sollazo.wavelock.utils.AppSettings
import java.util.Calendar

class TurnOffScheduler(private val context: Context) {

    private val alarmManager: AlarmManager =
        context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    private fun createPendingIntent(): PendingIntent {
        val intent = Intent(context, ScheduleTurnOffReceiver::class.java)
        return PendingIntent.getBroadcast(context, 0, intent, 0)
    }

    fun cancel() {
        alarmManager.cancel(createPendingIntent())
    }

    fun schedule() {
        // Only hour and minute change; seconds stay current. At 22:40 with 07:30 set, the start is
        // already past, so the first alarm is set for the next day.
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        calendar[Calendar.HOUR_OF_DAY] = AppSettings.getScheduleOffAtHour()
        calendar[Calendar.MINUTE] = AppSettings.getScheduleOffAtMinute()
        if (calendar.timeInMillis <= System.currentTimeMillis())
            calendar.add(Calendar.DAY_OF_YEAR, 1)

        // Inexact delivery lets the system shift each firing, so the broadcast can come after the
        // set minute. Calling schedule again replaces the earlier alarm because the PendingIntent
        // matches.
        alarmManager.setInexactRepeating(
            AlarmManager.RTC_WAKEUP,
            calendar.timeInMillis,
            AlarmManager.INTERVAL_DAY,
            createPendingIntent()
        )
    }
}
