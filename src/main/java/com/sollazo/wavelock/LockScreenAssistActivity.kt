/*
 * Requests device admin activation through the system prompt and reports the outcome. On create it
 * finishes at once if admin is already active; otherwise it starts the prompt with request code
 * 200. An OK result for that code sends the local POLICY_ACTIVATED broadcast with CHECK_STATE
 * true, which MainActivity listens for. Any other result shows a toast, and the activity finishes
 * in both cases.
 */
package com.sollazo.wavelock

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sollazo.wavelock.utils.DeviceAdminHelper
import com.sollazo.wavelock.utils.showToast

class LockScreenAssistActivity : Activity() {

    private val devicePolicyHelper by lazy { DeviceAdminHelper(this) }

    private fun requestDeviceAdmin() {
        val intent = Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                .putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, devicePolicyHelper.getAdminComponent())
        startActivityForResult(intent, 200)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent().setAction("POLICY_ACTIVATED")
                    .putExtra("CHECK_STATE", true))
        } else {
            showToast(R.string.require_activate_admin)
        }

        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (devicePolicyHelper.isAdminActive()) {
            finish()
            return
        }
        requestDeviceAdmin()
    }
}
