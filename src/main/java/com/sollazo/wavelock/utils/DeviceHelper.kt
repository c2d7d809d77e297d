package com.sollazo.wavelock.utils

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

class DeviceHelper {

    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }

    /** The versionName of the manifest. */
    fun getAppVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    companion object {
        val instance = DeviceHelper()

        /**
         * Makers whose proximity sensor reports values other than its near and far readings, so
         * that only a reading of exactly 0 means near.
         */
        private val RESTRICTIVE_MAKERS = listOf("huawei", "honor", "xiaomi")

        val isRestrictiveOem: Boolean
            get() = Build.MANUFACTURER.lowercase() in RESTRICTIVE_MAKERS

        /** One short vibration. */
        fun vibrate(context: Context) {
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(VIBRATION_MS, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                @Suppress("DEPRECATION")
                vibrator.vibrate(VIBRATION_MS)
            }
        }

        private const val VIBRATION_MS = 50L
    }
}
