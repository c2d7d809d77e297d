/*
 * Binds the settings screen into SettingsActivity. Fifteen clickable rows, eight switches, two
 * seek bars and eight text views are looked up by id in the given root and stored in the
 * activity's fields. Every row sends its clicks to the activity's single onViewClicked handler,
 * with the row itself as the argument. The binding keeps references only to the rows, which unbind
 * uses to detach their listeners. Switches, seek bars and text views get no listener here, so any
 * reaction to them has to be set up by the activity. Construction must complete before unbind is
 * called.
 */
package com.sollazo.wavelock;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class SettingsActivity_ViewBinding implements Unbinder {

    /**
     * These are the binding's own references to the fifteen clickable rows. They are set in the
     * constructor and cleared by unbind, while the activity's fields keep their views.
     */
    private View btnStartOnBootView;

    private View btnDisableLandscapeView;

    private View btnLockOnHomeScreenView;

    private View btnExcludeAppsView;

    private View btnShowNotificationView;

    private View btnStatusBarIconView;

    private View btnWaveModeView;

    private View btnInPocketModeView;

    private View btnVibrateView;

    private View btnTryFixUnlockView;

    private View btnScheduleOnView;

    private View btnScheduleOffView;

    private View btnNightModeView;

    private View btnLanguageView;

    private View btnTranslateView;

    /**
     * Views are bound in the order below. A missing or wrongly typed view throws at that point, so
     * the fields before it are already assigned and the fields after it stay unset.
     */
    public SettingsActivity_ViewBinding(final SettingsActivity target, View dcl) {
        // The string names the field and handler for the exception thrown when btnStartOnBoot is
        // absent from the layout.
        View startOnBootView = Utils.findRequiredView(dcl, R.id.btnStartOnBoot, "field 'btnStartOnBoot' and method 'onViewClicked'");
        // castView throws if the found view is not a LinearLayout, so changing the row's type in
        // the layout also requires changing the activity's field.
        target.btnStartOnBoot = Utils.castView(startOnBootView, R.id.btnStartOnBoot, "field 'btnStartOnBoot'", LinearLayout.class);
        btnStartOnBootView = startOnBootView;
        // Debounced: a second tap that lands before clicks are re-enabled on the main thread is
        // dropped, so a double tap on a row runs the handler once.
        startOnBootView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the row view itself, so one handler serves all fifteen rows and can
                // switch on the row's id.
                target.onViewClicked(v);
            }
        });
        // The switch gets no listener here; only its row forwards clicks, so changing the switch
        // on a row tap is left to the activity.
        target.scStartOnBoot = Utils.findRequiredViewAsType(dcl, R.id.scStartOnBoot, "field 'scStartOnBoot'", SwitchCompat.class);
        View disableLandscapeView = Utils.findRequiredView(dcl, R.id.btnDisableLandscape, "field 'btnDisableLandscape' and method 'onViewClicked'");
        target.btnDisableLandscape = Utils.castView(disableLandscapeView, R.id.btnDisableLandscape, "field 'btnDisableLandscape'", LinearLayout.class);
        btnDisableLandscapeView = disableLandscapeView;
        disableLandscapeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.scDisableLandscape = Utils.findRequiredViewAsType(dcl, R.id.scDisableLandscape, "field 'scDisableLandscape'", SwitchCompat.class);
        View lockOnHomeScreenView = Utils.findRequiredView(dcl, R.id.btnLockOnHomeScreen, "field 'btnLockOnHomeScreen' and method 'onViewClicked'");
        target.btnLockOnHomeScreen = Utils.castView(lockOnHomeScreenView, R.id.btnLockOnHomeScreen, "field 'btnLockOnHomeScreen'", LinearLayout.class);
        btnLockOnHomeScreenView = lockOnHomeScreenView;
        lockOnHomeScreenView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.scLockOnHomeScreen = Utils.findRequiredViewAsType(dcl, R.id.scLockOnHomeScreen, "field 'scLockOnHomeScreen'", SwitchCompat.class);
        // This row has no switch or text view bound beside it; it is a click target only.
        View excludeAppsView = Utils.findRequiredView(dcl, R.id.btnExcludeApps, "field 'btnExcludeApps' and method 'onViewClicked'");
        target.btnExcludeApps = Utils.castView(excludeAppsView, R.id.btnExcludeApps, "field 'btnExcludeApps'", LinearLayout.class);
        btnExcludeAppsView = excludeAppsView;
        excludeAppsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This row is paired with scShowNotification, which is bound next, in the same way that
        // the boot, landscape, home-screen, in-pocket, vibrate and fix-unlock rows are paired with
        // switches.
        View showNotificationView = Utils.findRequiredView(dcl, R.id.btnShowNotification, "field 'btnShowNotification' and method 'onViewClicked'");
        target.btnShowNotification = Utils.castView(showNotificationView, R.id.btnShowNotification, "field 'btnShowNotification'", LinearLayout.class);
        btnShowNotificationView = showNotificationView;
        showNotificationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.scShowNotification = Utils.findRequiredViewAsType(dcl, R.id.scShowNotification, "field 'scShowNotification'", SwitchCompat.class);
        // This row is paired with a text view instead of a switch, as are the wave mode, both
        // schedule, night mode and language rows.
        View statusBarIconView = Utils.findRequiredView(dcl, R.id.btnStatusBarIcon, "field 'btnStatusBarIcon' and method 'onViewClicked'");
        target.btnStatusBarIcon = Utils.castView(statusBarIconView, R.id.btnStatusBarIcon, "field 'btnStatusBarIcon'", LinearLayout.class);
        btnStatusBarIconView = statusBarIconView;
        statusBarIconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.txtStatusBarIcon = Utils.findRequiredViewAsType(dcl, R.id.txtStatusBarIcon, "field 'txtStatusBarIcon'", TextView.class);
        View waveModeView = Utils.findRequiredView(dcl, R.id.btnWaveMode, "field 'btnWaveMode' and method 'onViewClicked'");
        target.btnWaveMode = Utils.castView(waveModeView, R.id.btnWaveMode, "field 'btnWaveMode'", LinearLayout.class);
        // The explicit this. refers to the same field as the unqualified assignments elsewhere.
        this.btnWaveModeView = waveModeView;
        waveModeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.txtWaveMode = Utils.findRequiredViewAsType(dcl, R.id.txtWaveMode, "field 'txtWaveMode'", TextView.class);
        View inPocketModeView = Utils.findRequiredView(dcl, R.id.btnInPocketMode, "field 'btnInPocketMode' and method 'onViewClicked'");
        target.btnInPocketMode = Utils.castView(inPocketModeView, R.id.btnInPocketMode, "field 'btnInPocketMode'", LinearLayout.class);
        btnInPocketModeView = inPocketModeView;
        inPocketModeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The switch id and field are scInPocket, without the row's Mode suffix, so any rename has
        // to keep both spellings in step with the activity and the layout.
        target.scInPocket = Utils.findRequiredViewAsType(dcl, R.id.scInPocket, "field 'scInPocket'", SwitchCompat.class);
        View vibrateView = Utils.findRequiredView(dcl, R.id.btnVibrate, "field 'btnVibrate' and method 'onViewClicked'");
        target.btnVibrate = Utils.castView(vibrateView, R.id.btnVibrate, "field 'btnVibrate'", LinearLayout.class);
        btnVibrateView = vibrateView;
        vibrateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.scVibrate = Utils.findRequiredViewAsType(dcl, R.id.scVibrate, "field 'scVibrate'", SwitchCompat.class);
        View tryFixUnlockView = Utils.findRequiredView(dcl, R.id.btnTryFixUnlock, "field 'btnTryFixUnlock' and method 'onViewClicked'");
        target.btnTryFixUnlock = Utils.castView(tryFixUnlockView, R.id.btnTryFixUnlock, "field 'btnTryFixUnlock'", LinearLayout.class);
        btnTryFixUnlockView = tryFixUnlockView;
        tryFixUnlockView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.scTryFixUnlock = Utils.findRequiredViewAsType(dcl, R.id.scTryFixUnlock, "field 'scTryFixUnlock'", SwitchCompat.class);
        // Both seek bars and their labels are bound without listeners, so no progress or change
        // listener is attached here.
        target.seekBarSensitivity = Utils.findRequiredViewAsType(dcl, R.id.seekBarSensitivity, "field 'seekBarSensitivity'", AppCompatSeekBar.class);
        target.txtSensitivity = Utils.findRequiredViewAsType(dcl, R.id.txtSensitivity, "field 'txtSensitivity'", TextView.class);
        target.seekBarTimeDelay = Utils.findRequiredViewAsType(dcl, R.id.seekBarTimeDelay, "field 'seekBarTimeDelay'", AppCompatSeekBar.class);
        target.txtTimeDelay = Utils.findRequiredViewAsType(dcl, R.id.txtTimeDelay, "field 'txtTimeDelay'", TextView.class);
        // The schedule switch is bound on its own, before the two schedule rows, and unlike those
        // rows it gets no listener.
        target.scSchedule = Utils.findRequiredViewAsType(dcl, R.id.scSchedule, "field 'scSchedule'", SwitchCompat.class);
        View scheduleOnView = Utils.findRequiredView(dcl, R.id.btnScheduleOn, "field 'btnScheduleOn' and method 'onViewClicked'");
        target.btnScheduleOn = Utils.castView(scheduleOnView, R.id.btnScheduleOn, "field 'btnScheduleOn'", LinearLayout.class);
        btnScheduleOnView = scheduleOnView;
        scheduleOnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.txtScheduleTurnOn = Utils.findRequiredViewAsType(dcl, R.id.txtScheduleTurnOn, "field 'txtScheduleTurnOn'", TextView.class);
        // The turn-off row and txtScheduleTurnOff are bound as a pair, following the same pattern
        // as the turn-on row above.
        View scheduleOffView = Utils.findRequiredView(dcl, R.id.btnScheduleOff, "field 'btnScheduleOff' and method 'onViewClicked'");
        target.btnScheduleOff = Utils.castView(scheduleOffView, R.id.btnScheduleOff, "field 'btnScheduleOff'", LinearLayout.class);
        btnScheduleOffView = scheduleOffView;
        scheduleOffView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.txtScheduleTurnOff = Utils.findRequiredViewAsType(dcl, R.id.txtScheduleTurnOff, "field 'txtScheduleTurnOff'", TextView.class);
        View nightModeView = Utils.findRequiredView(dcl, R.id.btnNightMode, "field 'btnNightMode' and method 'onViewClicked'");
        target.btnNightMode = Utils.castView(nightModeView, R.id.btnNightMode, "field 'btnNightMode'", LinearLayout.class);
        btnNightModeView = nightModeView;
        nightModeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.txtNightMode = Utils.findRequiredViewAsType(dcl, R.id.txtNightMode, "field 'txtNightMode'", TextView.class);
        View languageView = Utils.findRequiredView(dcl, R.id.btnLanguage, "field 'btnLanguage' and method 'onViewClicked'");
        target.btnLanguage = Utils.castView(languageView, R.id.btnLanguage, "field 'btnLanguage'", LinearLayout.class);
        btnLanguageView = languageView;
        languageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.txtLanguage = Utils.findRequiredViewAsType(dcl, R.id.txtLanguage, "field 'txtLanguage'", TextView.class);
        // The Translate row is the last binding step and has no companion view.
        View translateView = Utils.findRequiredView(dcl, R.id.btnTranslate, "field 'btnTranslate' and method 'onViewClicked'");
        target.btnTranslate = Utils.castView(translateView, R.id.btnTranslate, "field 'btnTranslate'", LinearLayout.class);
        btnTranslateView = translateView;
        translateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears listeners in the order they were set and drops this object's row references. The
     * activity's fields, including the switches, seek bars and text views, keep their views. The
     * fields are null afterwards, so a second call throws a NullPointerException at the first row.
     */
    @Override
    @CallSuper
    public void unbind() {
        btnStartOnBootView.setOnClickListener(null);
        btnStartOnBootView = null;
        btnDisableLandscapeView.setOnClickListener(null);
        btnDisableLandscapeView = null;
        btnLockOnHomeScreenView.setOnClickListener(null);
        btnLockOnHomeScreenView = null;
        btnExcludeAppsView.setOnClickListener(null);
        btnExcludeAppsView = null;
        btnShowNotificationView.setOnClickListener(null);
        btnShowNotificationView = null;
        btnStatusBarIconView.setOnClickListener(null);
        btnStatusBarIconView = null;
        // The listener is removed before the field is nulled; swapping the two lines would
        // dereference null.
        this.btnWaveModeView.setOnClickListener(null);
        this.btnWaveModeView = null;
        btnInPocketModeView.setOnClickListener(null);
        btnInPocketModeView = null;
        btnVibrateView.setOnClickListener(null);
        btnVibrateView = null;
        btnTryFixUnlockView.setOnClickListener(null);
        btnTryFixUnlockView = null;
        btnScheduleOnView.setOnClickListener(null);
        btnScheduleOnView = null;
        btnScheduleOffView.setOnClickListener(null);
        btnScheduleOffView = null;
        btnNightModeView.setOnClickListener(null);
        btnNightModeView = null;
        btnLanguageView.setOnClickListener(null);
        btnLanguageView = null;
        btnTranslateView.setOnClickListener(null);
        btnTranslateView = null;
    }
}
