/*
 * Reads the usage events of the last hour to find the app that was most recently brought to the
 * front. This needs the usage access that UsageAccessPermissionHelper checks.
 */
package com.sollazo.wavelock.utils

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.text.format.DateUtils

object RecentAppFinder {

    private const val LOOK_BACK_MS = DateUtils.HOUR_IN_MILLIS

    /** The package of the app most recently moved to the foreground in the last hour, or null. */
    fun getLastUsedPackage(context: Context): String? {
        val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val now = System.currentTimeMillis()
        // queryEvents may return null, and in that case the result is null.
        val events = usageStatsManager.queryEvents(now - LOOK_BACK_MS, now) ?: return null
        // getNextEvent refills this one Event object on each pass, so only its package name is
        // kept.
        val event = UsageEvents.Event()
        var lastPackage: String? = null
        // Events come in time order, so the last MOVE_TO_FOREGROUND seen wins. For example,
        // foreground events for A, then B, then A give A.
        while (events.getNextEvent(event)) {
            @Suppress("DEPRECATION")
            if (event.eventType == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                lastPackage = event.packageName
            }
        }
        return lastPackage
    }
}
