/*
 * Settings screen that loads each preference from AppSettings into bound switches, seek bars and
 * labels when created, then writes changes back as the user taps rows, drags bars or picks from
 * dialogs. ButterKnife binds the views in onCreate, and a single onViewClicked handler tells the
 * rows apart by view id. Toggle rows flip their switch first and then store the switch's new
 * checked state, which keeps the switch and the stored value in step. Some changes do more than
 * store a value. They can restart a running proximity service, schedule or cancel the turn-on and
 * turn-off alarms, or recreate the activity after a language or night-mode change.
 */
package com.sollazo.wavelock

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.sollazo.wavelock.alarm.TurnOffScheduler
import com.sollazo.wavelock.alarm.TurnOnScheduler
import com.sollazo.wavelock.service.ProximityService
import com.sollazo.wavelock.taskexcludeapps.ExcludeAppActivity
import com.sollazo.wavelock.utils.AppSettings
import com.sollazo.wavelock.utils.LinkLauncher
import com.sollazo.wavelock.utils.UsageAccessPermissionHelper
import com.sollazo.wavelock.utils.createDialogBuilder

import java.util.Locale

class SettingsActivity : BaseActivity() {

    @BindView(R.id.btnDisableLandscape)
    lateinit var btnDisableLandscape: LinearLayout
    @BindView(R.id.btnExcludeApps)
    lateinit var btnExcludeApps: LinearLayout
    @BindView(R.id.btnInPocketMode)
    lateinit var btnInPocketMode: LinearLayout
    @BindView(R.id.btnLanguage)
    lateinit var btnLanguage: LinearLayout
    @BindView(R.id.btnLockOnHomeScreen)
    lateinit var btnLockOnHomeScreen: LinearLayout
    @BindView(R.id.btnNightMode)
    lateinit var btnNightMode: LinearLayout
    @BindView(R.id.btnScheduleOff)
    lateinit var btnScheduleOff: LinearLayout
    @BindView(R.id.btnScheduleOn)
    lateinit var btnScheduleOn: LinearLayout
    @BindView(R.id.btnShowNotification)
    lateinit var btnShowNotification: LinearLayout
    @BindView(R.id.btnStartOnBoot)
    lateinit var btnStartOnBoot: LinearLayout
    @BindView(R.id.btnStatusBarIcon)
    lateinit var btnStatusBarIcon: LinearLayout
    @BindView(R.id.btnTranslate)
    lateinit var btnTranslate: LinearLayout
    @BindView(R.id.btnTryFixUnlock)
    lateinit var btnTryFixUnlock: LinearLayout
    @BindView(R.id.btnVibrate)
    lateinit var btnVibrate: LinearLayout
    @BindView(R.id.btnWaveMode)
    lateinit var btnWaveMode: LinearLayout

    /**
     * Switches mirror boolean settings and get their state from AppSettings in onCreate. Only
     * scSchedule has its own change listener; the others are flipped by their row's tap in
     * onViewClicked.
     */
    @BindView(R.id.scDisableLandscape)
    lateinit var scDisableLandscape: SwitchCompat
    @BindView(R.id.scInPocket)
    lateinit var scInPocket: SwitchCompat
    @BindView(R.id.scLockOnHomeScreen)
    lateinit var scLockOnHomeScreen: SwitchCompat
    @BindView(R.id.scSchedule)
    lateinit var scSchedule: SwitchCompat
    @BindView(R.id.scShowNotification)
    lateinit var scShowNotification: SwitchCompat
    @BindView(R.id.scStartOnBoot)
    lateinit var scStartOnBoot: SwitchCompat
    @BindView(R.id.scTryFixUnlock)
    lateinit var scTryFixUnlock: SwitchCompat
    @BindView(R.id.scVibrate)
    lateinit var scVibrate: SwitchCompat

    /**
     * The sensitivity bar stores an inverted value, and the time-delay bar stores its progress
     * directly. Each listener is attached only after the bar's starting progress is set.
     */
    @BindView(R.id.seekBarSensitivity)
    lateinit var seekBarSensitivity: AppCompatSeekBar
    @BindView(R.id.seekBarTimeDelay)
    lateinit var seekBarTimeDelay: AppCompatSeekBar

    /**
     * These labels are filled by the update...Text helpers. The helpers read back from
     * AppSettings, not from the widgets, so each label shows what was actually stored.
     */
    @BindView(R.id.txtLanguage)
    lateinit var txtLanguage: TextView
    @BindView(R.id.txtNightMode)
    lateinit var txtNightMode: TextView
    @BindView(R.id.txtScheduleTurnOff)
    lateinit var txtScheduleTurnOff: TextView
    @BindView(R.id.txtScheduleTurnOn)
    lateinit var txtScheduleTurnOn: TextView
    @BindView(R.id.txtSensitivity)
    lateinit var txtSensitivity: TextView
    @BindView(R.id.txtStatusBarIcon)
    lateinit var txtStatusBarIcon: TextView
    @BindView(R.id.txtTimeDelay)
    lateinit var txtTimeDelay: TextView
    @BindView(R.id.txtWaveMode)
    lateinit var txtWaveMode: TextView

    /**
     * The usage-access prompt is shown only on Lollipop and later, and only while the permission is
     * not granted. On older versions nothing is asked.
     */
    private fun requestUsageAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!UsageAccessPermissionHelper.hasPermission(applicationContext)) {
                // OK hands off to UsageAccessPermissionHelper and cancel only closes the dialog.
                // The result is not checked afterwards, so the home-screen setting stays on even
                // if access is not granted.
                createDialogBuilder()
                        .setTitle(R.string.set_permission)
                        .setMessage(R.string.set_permission_message)
                        .setPositiveButton(android.R.string.ok) { _, _ -> UsageAccessPermissionHelper.requestPermission(applicationContext) }
                        .setNegativeButton(android.R.string.cancel, null).show()
            }
        }
    }

    /**
     * Writes the language code and its list position as two separate commits, applies the locale,
     * then recreates the activity. The position is what updateLanguageText and showLanguageDialog
     * read back, so both keys have to be written for the label and the preselected choice to
     * agree.
     */
    private fun saveLanguage(position: Int, language: String) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        preferences.edit().putString("LANG", language).commit()
        preferences.edit().putInt("position", position).commit()
        (application as MyApplication).applyLocale()
        ActivityCompat.recreate(this)
    }

    /**
     * The hour is printed unpadded and the minute is zero-padded to two digits. Hour 7 and minute
     * 5 give "7:05", and 13 and 30 give "13:30", with no AM/PM even when the picker uses the
     * 12-hour clock.
     */
    private fun formatTime(hour: Int, minute: Int): String {
        return "$hour:" + String.format(Locale.getDefault(), "%02d", minute)
    }

    // Time format for the picker, following the system's 12 or 24-hour setting
    private fun getTimeFormat(): Int {
        return if (DateFormat.is24HourFormat(this)) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H
    }

    /**
     * Acts only when ProximityService.instance is non-null. In that case the service is stopped
     * and started again as a foreground service. Callers run this right after storing a setting,
     * and when instance is null nothing is started.
     */
    private fun restartProximityService() {
        if (ProximityService.instance != null) {
            val serviceIntent = Intent(application, ProximityService::class.java)
            stopService(serviceIntent)
            ContextCompat.startForegroundService(this@SettingsActivity, serviceIntent)
        }
    }

    /**
     * Opens a picker preset to the stored turn-off time. On OK it stores the hour and minute,
     * refreshes the label and schedules the turn-off alarm.
     */
    private fun showScheduleOffPicker() {
        val timePicker = MaterialTimePicker.Builder()
                .setTimeFormat(getTimeFormat())
                .setHour(AppSettings.getScheduleOffAtHour())
                .setMinute(AppSettings.getScheduleOffAtMinute())
                .build()
        timePicker.addOnPositiveButtonClickListener {
            AppSettings.setScheduleOffAtHour(timePicker.hour)
            AppSettings.setScheduleOffAtMinute(timePicker.minute)
            // Runs after both values are stored, because the label is built from AppSettings, not
            // from the picker.
            updateScheduleOffText()
            // Taps on this row reach the picker only while the schedule switch is on, because
            // setScheduleEnabled disables the row otherwise.
            TurnOffScheduler(this@SettingsActivity).schedule()
        }
        // Both time pickers use the same fragment tag.
        timePicker.show(supportFragmentManager, "FRAG_TAG_TIME_PICKER")
    }

    /**
     * Mirrors showScheduleOffPicker for the turn-on time: it presets the picker, then on OK stores
     * the values, refreshes the label and schedules the turn-on alarm.
     */
    private fun showScheduleOnPicker() {
        val timePicker = MaterialTimePicker.Builder()
                .setTimeFormat(getTimeFormat())
                .setHour(AppSettings.getScheduleOnAtHour())
                .setMinute(AppSettings.getScheduleOnAtMinute())
                .build()
        timePicker.addOnPositiveButtonClickListener {
            AppSettings.setScheduleOnAtHour(timePicker.hour)
            AppSettings.setScheduleOnAtMinute(timePicker.minute)
            updateScheduleOnText()
            TurnOnScheduler(this@SettingsActivity).schedule()
        }
        timePicker.show(supportFragmentManager, "FRAG_TAG_TIME_PICKER")
    }

    /**
     * A disabled row does not deliver clicks. This is how the two time pickers are kept
     * unreachable while the schedule is off.
     */
    private fun setScheduleEnabled(enabled: Boolean) {
        btnScheduleOn.isEnabled = enabled
        btnScheduleOff.isEnabled = enabled
    }

    private fun updateLanguageText() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // Defaults to position 0 when no language has been saved yet. The stored position is used
        // as an index into R.array.languages, whose order must match the index-to-code mapping in
        // showLanguageDialog.
        val languagePosition = preferences.getInt("position", 0)
        txtLanguage.text = resources.getStringArray(R.array.languages)[languagePosition]
    }

    private fun updateNightModeText() {
        // The stored night mode doubles as an index into R.array.night_modes, so every value set
        // in showNightModeDialog stays within that array.
        txtNightMode.text = resources.getStringArray(R.array.night_modes)[AppSettings.getNightMode()]
    }

    private fun updateScheduleOffText() {
        txtScheduleTurnOff.text = formatTime(AppSettings.getScheduleOffAtHour(), AppSettings.getScheduleOffAtMinute())
    }

    private fun updateScheduleOnText() {
        txtScheduleTurnOn.text = formatTime(AppSettings.getScheduleOnAtHour(), AppSettings.getScheduleOnAtMinute())
    }

    private fun updateSensitivityText() {
        // Shows the bar position, not the stored value. On a bar with max 100 and a stored
        // sensitivity of 30, the label reads 70.
        txtSensitivity.text = (seekBarSensitivity.max - AppSettings.getSensitivity()).toString()
    }

    private fun updateStatusBarIconText() {
        val position = AppSettings.getNotificationPriority()
        // The stored notification priority is used directly as an index into
        // R.array.array_icon_bar.
        txtStatusBarIcon.text = resources.getStringArray(R.array.array_icon_bar)[position]
    }

    private fun updateTimeDelayText() {
        // The label multiplies the stored value by 100, so a stored value of 5 shows as 500.
        txtTimeDelay.text = (AppSettings.getTimeToLockScreen() * 100).toString()
    }

    private fun updateWaveModeText() {
        txtWaveMode.text = resources.getStringArray(R.array.wave_modes)[AppSettings.getWaveMode()]
    }

    /**
     * The chosen index is both stored as the position and mapped to a language code below. Picking
     * the entry already in use stores nothing and only closes the dialog.
     */
    private fun showLanguageDialog() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        val languagePosition = preferences.getInt("position", 0)
        createDialogBuilder()
                .setTitle(R.string.language)
                .setSingleChoiceItems(R.array.languages, languagePosition) { dialog, which ->
                    if (languagePosition != which) {
                        // Any index without a branch here saves nothing, and the dialog still
                        // closes below.
                        when (which) {
                            0 -> saveLanguage(which, "en")
                            1 -> saveLanguage(which, "vi")
                            2 -> saveLanguage(which, "sv")
                            3 -> saveLanguage(which, "es")
                            4 -> saveLanguage(which, "ru")
                            5 -> saveLanguage(which, "tr")
                            6 -> saveLanguage(which, "el")
                            7 -> saveLanguage(which, "pt-rBR")
                            8 -> saveLanguage(which, "it")
                            9 -> saveLanguage(which, "pl")
                            10 -> saveLanguage(which, "de")
                            11 -> saveLanguage(which, "in")
                            12 -> saveLanguage(which, "zh")
                            13 -> saveLanguage(which, "fr")
                            14 -> saveLanguage(which, "hu")
                            15 -> saveLanguage(which, "ar")
                            16 -> saveLanguage(which, "fa")
                            17 -> saveLanguage(which, "pt-rPT")
                            18 -> saveLanguage(which, "es-rUS")
                            19 -> saveLanguage(which, "ro")
                            20 -> saveLanguage(which, "bg-rBG")
                            21 -> saveLanguage(which, "ur")
                            22 -> saveLanguage(which, "id-rID")
                            23 -> saveLanguage(which, "ku-rTR")
                        }
                    }
                    // For the branches above, saveLanguage has already recreated the activity
                    // before this dismiss runs.
                    dialog.dismiss()
                }
                .setNegativeButton(android.R.string.cancel, null).show()
    }

    /**
     * Unlike the other choice dialogs, this one has no cancel button. Picking the current mode
     * leaves it open, because dismiss runs only inside the change branch.
     */
    private fun showNightModeDialog() {
        createDialogBuilder()
                .setTitle(R.string.night_mode_schedule)
                .setSingleChoiceItems(R.array.night_modes, AppSettings.getNightMode()) { dialog, which ->
                    if (which != AppSettings.getNightMode()) {
                        // The mode is stored before it is applied and the activity recreated, so
                        // the recreated screen reads the new value for its label.
                        AppSettings.setNightMode(which)
                        (application as MyApplication).applyNightMode(which)
                        ActivityCompat.recreate(this@SettingsActivity)
                        dialog.dismiss()
                    }
                }.show()
    }

    private fun showStatusBarIconDialog() {
        createDialogBuilder()
                .setTitle(R.string.icon_on_status_bar)
                .setSingleChoiceItems(R.array.array_icon_bar, AppSettings.getNotificationPriority()) { dialog, which ->
                    AppSettings.setNotificationPriority(which)
                    // Every pick, including the current one, stores the priority and restarts the
                    // service if it is running.
                    restartProximityService()
                    updateStatusBarIconText()
                    dialog.dismiss()
                }
                .setNegativeButton(android.R.string.cancel, null).show()
    }

    /**
     * Uses the shared VibrateModeListener, which stores the picked mode and closes the dialog.
     * There is no vibrate-mode label on this screen to refresh.
     */
    private fun showVibrateDialog() {
        createDialogBuilder()
                .setTitle(R.string.vibrate_when)
                .setSingleChoiceItems(R.array.vibrate_modes, AppSettings.getVibrateMode(), VibrateModeListener)
                .setNegativeButton(android.R.string.cancel, null).show()
    }

    private fun showWaveModeDialog() {
        createDialogBuilder()
                .setTitle(R.string.wave_mode)
                .setSingleChoiceItems(R.array.wave_modes, AppSettings.getWaveMode()) { dialog, which ->
                    AppSettings.setWaveMode(which)
                    // Refreshes from the value just stored, so the row shows the new mode before
                    // the dialog closes.
                    updateWaveModeText()
                    dialog.dismiss()
                }
                .setNegativeButton(android.R.string.cancel, null).show()
    }

    /**
     * Builds a dialog around its own seek bar. Each progress change is saved immediately by
     * GravitySensitivityListener, so the dialog's only button just closes it.
     */
    private fun showGravityDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.gravity_layout, null, false)
        val seekBar = view.findViewById<AppCompatSeekBar>(R.id.seekBarGravitySensitivity)
        val textView = view.findViewById<TextView>(R.id.txtGravitySensitivity)

        textView.text = AppSettings.getPocketModeSensitivity().toString()
        seekBar.progress = AppSettings.getPocketModeSensitivity()
        // The listener is attached after the starting progress is set, so setting that progress
        // does not write the value back to AppSettings.
        seekBar.setOnSeekBarChangeListener(GravitySensitivityListener(textView))

        createDialogBuilder()
                .setTitle(R.string.gravity)
                .setNegativeButton(R.string.ok_title, null)
                .setView(view).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_layout)
        // Binds the @BindView fields and the @OnClick handler. Any lateinit view used before this
        // line throws.
        ButterKnife.bind(this)

        // From Android 8.0 on, the show-notification row is hidden, so its switch cannot be
        // toggled there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            btnShowNotification.visibility = View.GONE
        }

        //Start with android
        scStartOnBoot.isChecked = AppSettings.isLaunchWithBoot()
        //Disable landscape mode
        scDisableLandscape.isChecked = AppSettings.isDisableLandscapeMode()
        //Lock on home screen
        scLockOnHomeScreen.isChecked = AppSettings.isOnlyOnHomeScreen()
        //Show notification
        scShowNotification.isChecked = AppSettings.isShowNotification()
        //In pocket mode
        scInPocket.isChecked = AppSettings.isEnableInPocketMode()
        //Vibrate
        scVibrate.isChecked = AppSettings.isVibrate()
        //Try fix unlock
        scTryFixUnlock.isChecked = AppSettings.isTryFixUnlock()

        // These labels read AppSettings directly, so they do not depend on the seek-bar setup that
        // follows.
        updateStatusBarIconText()
        updateWaveModeText()
        updateNightModeText()
        updateLanguageText()

        updateSensitivityText()
        // The sensitivity bar is inverted: the stored value is max minus the bar position
        seekBarSensitivity.progress = seekBarSensitivity.max - AppSettings.getSensitivity()
        // Attached after the progress is set above, so the initial assignment stores nothing.
        seekBarSensitivity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Stores max minus position, so dragging to the far right stores 0 and dragging to
                // the far left stores max.
                AppSettings.setSensitivity(seekBar.max - seekBar.progress)
                updateSensitivityText()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        updateTimeDelayText()
        // Progress is stored as is, and updateTimeDelayText applies the ×100 for display.
        seekBarTimeDelay.progress = AppSettings.getTimeToLockScreen()
        seekBarTimeDelay.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Every step of the drag is written at once. There is no separate save on release.
                AppSettings.setTimeToLockScreen(progress)
                updateTimeDelayText()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // The rows are enabled from the stored flag first. The listener is attached after
        // isChecked is set, so loading the screen does not schedule alarms or show a toast.
        setScheduleEnabled(AppSettings.isTurnOnSchedule())
        updateScheduleOnText()
        updateScheduleOffText()
        scSchedule.isChecked = AppSettings.isTurnOnSchedule()
        scSchedule.setOnCheckedChangeListener { _, isChecked ->
            AppSettings.setTurnOnSchedule(isChecked)
            setScheduleEnabled(isChecked)
            // Both alarms are scheduled or cancelled together, after the flag is stored.
            if (isChecked) {
                TurnOnScheduler(this@SettingsActivity).schedule()
                TurnOffScheduler(this@SettingsActivity).schedule()
                Toast.makeText(this@SettingsActivity, R.string.scheduled, Toast.LENGTH_SHORT).show()
            } else {
                TurnOnScheduler(this@SettingsActivity).cancel()
                TurnOffScheduler(this@SettingsActivity).cancel()
                Toast.makeText(this@SettingsActivity, R.string.cancelled, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The Up arrow finishes the activity, and the call still falls through to super, whose
            // result is returned.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    @OnClick(
        R.id.btnStartOnBoot,
        R.id.btnDisableLandscape,
        R.id.btnLockOnHomeScreen,
        R.id.btnExcludeApps,
        R.id.btnStatusBarIcon,
        R.id.btnWaveMode,
        R.id.btnShowNotification,
        R.id.btnScheduleOn,
        R.id.btnScheduleOff,
        R.id.btnLanguage,
        R.id.btnTranslate,
        R.id.btnInPocketMode,
        R.id.btnVibrate,
        R.id.btnTryFixUnlock,
        R.id.btnNightMode
    )
    /**
     * Compares the clicked id with each bound row's id. Toggle rows flip the switch and then store
     * its new isChecked value. The other rows open a dialog, a picker, another activity or a link.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            btnStartOnBoot.id -> {
                scStartOnBoot.isChecked = !scStartOnBoot.isChecked
                AppSettings.setLaunchWithBoot(scStartOnBoot.isChecked)
            }
            btnDisableLandscape.id -> {
                scDisableLandscape.isChecked = !scDisableLandscape.isChecked
                AppSettings.setDisableLandscapeMode(scDisableLandscape.isChecked)
            }
            btnLockOnHomeScreen.id -> {
                scLockOnHomeScreen.isChecked = !scLockOnHomeScreen.isChecked
                AppSettings.setOnlyOnHomeScreen(scLockOnHomeScreen.isChecked)
                // Usage access is requested only when this is turned on.
                if (scLockOnHomeScreen.isChecked) {
                    requestUsageAccess()
                }
            }
            btnExcludeApps.id -> {
                startActivity(Intent(this, ExcludeAppActivity::class.java))
            }
            btnStatusBarIcon.id -> showStatusBarIconDialog()
            btnWaveMode.id -> showWaveModeDialog()
            btnShowNotification.id -> {
                scShowNotification.isChecked = !scShowNotification.isChecked
                AppSettings.setShowNotification(scShowNotification.isChecked)

                // The service is restarted only when the option is turned on. Turning it off only
                // stores the flag.
                if (scShowNotification.isChecked) {
                    restartProximityService()
                }
            }
            btnScheduleOn.id -> showScheduleOnPicker()
            btnScheduleOff.id -> showScheduleOffPicker()
            btnLanguage.id -> showLanguageDialog()
            btnTranslate.id -> LinkLauncher(this).openTranslatePage()
            btnInPocketMode.id -> {
                scInPocket.isChecked = !scInPocket.isChecked
                AppSettings.setEnableInPocketMode(scInPocket.isChecked)
                // Turning pocket mode on restarts a running service and then opens the sensitivity
                // dialog. Turning it off only stores the flag.
                if (scInPocket.isChecked) {
                    //Restart service
                    restartProximityService()
                    showGravityDialog()
                }
            }
            btnVibrate.id -> {
                scVibrate.isChecked = !scVibrate.isChecked
                AppSettings.setVibrate(scVibrate.isChecked)
                // The vibrate-mode dialog opens only when vibration is switched on.
                if (scVibrate.isChecked) {
                    showVibrateDialog()
                }
            }
            btnTryFixUnlock.id -> {
                scTryFixUnlock.isChecked = !scTryFixUnlock.isChecked
                AppSettings.setTryFixUnlock(scTryFixUnlock.isChecked)
            }
            btnNightMode.id -> showNightModeDialog()
        }
    }

}
