/*
 * Shows a toast when this app's device-admin rights are granted or revoked, and ignores other
 * broadcasts.
 */
package com.sollazo.wavelock.receiver

import android.app.admin.DeviceAdminReceiver
import android.content.Context
import android.content.Intent
import com.sollazo.wavelock.R
import com.sollazo.wavelock.utils.showToast

class AdminReceiver : DeviceAdminReceiver() {

    /**
     * Because super.onReceive is not called, the onEnabled and onDisabled callbacks do not run, so
     * the action is matched directly.
     */
    override fun onReceive(context: Context, intent: Intent) {
        if (ACTION_DEVICE_ADMIN_DISABLED == intent.action) {
            context.showToast(R.string.deactivated_admin)
        } else if (ACTION_DEVICE_ADMIN_ENABLED == intent.action) {
            context.showToast(R.string.activated_admin)
        }
    }
}
