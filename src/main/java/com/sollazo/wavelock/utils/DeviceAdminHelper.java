/*
 * Looks up the device policy manager and builds the ComponentName of AdminReceiver once, in the
 * constructor. Callers use these to check whether the admin is active and to pass the component to
 * DevicePolicyManager calls.
 */
package com.sollazo.wavelock.utils;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import com.sollazo.wavelock.receiver.AdminReceiver;

/**
 * Access to the device admin that WaveLock locks the screen through.
 */
public class DeviceAdminHelper {

    private final DevicePolicyManager devicePolicyManager;

    private final ComponentName adminComponent;

    public DeviceAdminHelper(Context context) {
        devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        adminComponent = new ComponentName(context, AdminReceiver.class);
    }

    public boolean isAdminActive() {
        // True only while the user has activated the AdminReceiver component of this app as a
        // device admin.
        return devicePolicyManager.isAdminActive(adminComponent);
    }

    public DevicePolicyManager getDevicePolicyManager() {
        return devicePolicyManager;
    }

    public ComponentName getAdminComponent() {
        return adminComponent;
    }
}
