package com.sollazo.wavelock.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * The app's settings, kept in the default SharedPreferences. initialize must run first; the
 * application and BootReceiver call it.
 */
object AppSettings {

    private lateinit var preferences: SharedPreferences

    @JvmStatic
    fun initialize(context: Context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
    }

    private fun getBoolean(key: String, default: Boolean) = preferences.getBoolean(key, default)

    private fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    private fun getInt(key: String, default: Int) = preferences.getInt(key, default)

    private fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    @JvmStatic fun isLaunchWithBoot() = getBoolean("launch_with_boot", false)
    @JvmStatic fun setLaunchWithBoot(value: Boolean) = putBoolean("launch_with_boot", value)

    @JvmStatic fun isDisableLandscapeMode() = getBoolean("disable_landscape_mode", false)
    @JvmStatic fun setDisableLandscapeMode(value: Boolean) = putBoolean("disable_landscape_mode", value)

    @JvmStatic fun isOnlyOnHomeScreen() = getBoolean("only_on_home_screen", false)
    @JvmStatic fun setOnlyOnHomeScreen(value: Boolean) = putBoolean("only_on_home_screen", value)

    @JvmStatic fun isShowNotification() = getBoolean("show_notification", true)
    @JvmStatic fun setShowNotification(value: Boolean) = putBoolean("show_notification", value)

    @JvmStatic fun isEnableInPocketMode() = getBoolean("enable_in_pocket_mode", false)
    @JvmStatic fun setEnableInPocketMode(value: Boolean) = putBoolean("enable_in_pocket_mode", value)

    @JvmStatic fun isVibrate() = getBoolean("vibrate", false)
    @JvmStatic fun setVibrate(value: Boolean) = putBoolean("vibrate", value)

    @JvmStatic fun isTryFixUnlock() = getBoolean("try_fix_unlock", false)
    @JvmStatic fun setTryFixUnlock(value: Boolean) = putBoolean("try_fix_unlock", value)

    @JvmStatic fun isTurnOnSchedule() = getBoolean("turn_on_schedule", false)
    @JvmStatic fun setTurnOnSchedule(value: Boolean) = putBoolean("turn_on_schedule", value)

    /** The master switch of the exclude-apps screen, read by ProximityService. */
    @JvmStatic fun isExcludeApp() = getBoolean("exclude_app", false)
    @JvmStatic fun setExcludeApp(value: Boolean) = putBoolean("exclude_app", value)

    @JvmStatic fun isPremiumVersion() = getBoolean("premium_version", false)
    @JvmStatic fun setPremiumVersion(value: Boolean) = putBoolean("premium_version", value)

    /** Proximity events that make one gesture; two are one wave (near, then far). */
    @JvmStatic fun getSensitivity() = getInt("sensitivity", 2)
    @JvmStatic fun setSensitivity(value: Int) = putInt("sensitivity", value)

    /** The delay before locking, in hundreds of milliseconds. */
    @JvmStatic fun getTimeToLockScreen() = getInt("time_to_lock_screen", 0)
    @JvmStatic fun setTimeToLockScreen(value: Int) = putInt("time_to_lock_screen", value)

    /** The tilt, in m/s² on the x or y axis, from which pocket mode counts the phone as tilted. */
    @JvmStatic fun getPocketModeSensitivity() = getInt("pocket_mode_sensitivity", 5)
    @JvmStatic fun setPocketModeSensitivity(value: Int) = putInt("pocket_mode_sensitivity", value)

    /** 0 lock, 1 wake, 2 lock or wake by screen state. */
    @JvmStatic fun getWaveMode() = getInt("wave_mode", 0)
    @JvmStatic fun setWaveMode(value: Int) = putInt("wave_mode", value)

    /** 0 on lock, 1 on wake, 2 both. */
    @JvmStatic fun getVibrateMode() = getInt("vibrate_mode", 0)
    @JvmStatic fun setVibrateMode(value: Int) = putInt("vibrate_mode", value)

    /** 0 shows the status bar icon (high priority), 1 hides it (min priority). */
    @JvmStatic fun getNotificationPriority() = getInt("notification_priority", 0)
    @JvmStatic fun setNotificationPriority(value: Int) = putInt("notification_priority", value)

    /** 0 by the clock, 1 on, 2 off, 3 follow the system. */
    @JvmStatic fun getNightMode() = getInt("night_mode", 0)
    @JvmStatic fun setNightMode(value: Int) = putInt("night_mode", value)

    @JvmStatic fun getScheduleOnAtHour() = getInt("schedule_on_at_hour", 7)
    @JvmStatic fun setScheduleOnAtHour(value: Int) = putInt("schedule_on_at_hour", value)

    @JvmStatic fun getScheduleOnAtMinute() = getInt("schedule_on_at_minute", 0)
    @JvmStatic fun setScheduleOnAtMinute(value: Int) = putInt("schedule_on_at_minute", value)

    @JvmStatic fun getScheduleOffAtHour() = getInt("schedule_off_at_hour", 22)
    @JvmStatic fun setScheduleOffAtHour(value: Int) = putInt("schedule_off_at_hour", value)

    @JvmStatic fun getScheduleOffAtMinute() = getInt("schedule_off_at_minute", 0)
    @JvmStatic fun setScheduleOffAtMinute(value: Int) = putInt("schedule_off_at_minute", value)
}
