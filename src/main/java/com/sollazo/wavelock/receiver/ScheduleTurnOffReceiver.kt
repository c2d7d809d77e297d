/*
 * Handles the broadcast that ends the scheduled period by stopping ProximityService.
 */
package com.sollazo.wavelock.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sollazo.wavelock.service.ProximityService

/** The turn-off alarm's target: stops the service. */
class ScheduleTurnOffReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Stopping a service that is not running does nothing, so a repeated alarm has no effect.
        context.stopService(Intent(context, ProximityService::class.java))
    }
}
