/*
 * Handles the broadcast that begins the scheduled period by starting ProximityService.
 */
package com.sollazo.wavelock.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.sollazo.wavelock.service.ProximityService

/** The turn-on alarm's target: starts the service. */
class ScheduleTurnOnReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // On API 26 and later this goes through startForegroundService, because a receiver may not
        // start an ordinary background service there; the service then has to call
        // startForeground.
        ContextCompat.startForegroundService(context, Intent(context, ProximityService::class.java))
    }
}
