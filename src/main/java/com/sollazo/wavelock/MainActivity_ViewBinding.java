/*
 * Binds the main screen's views into MainActivity. Five clickable controls and one status text
 * view are looked up by id in the given root and stored in the activity's fields, and all five
 * controls send clicks to the activity's single onViewClicked handler. Lookups run in order and
 * throw at the first missing or wrongly typed view, leaving the fields before it already set. The
 * binding keeps its own references to the clickable views only, so that unbind can detach their
 * listeners.
 */
package com.sollazo.wavelock;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class MainActivity_ViewBinding implements Unbinder {

    private View btnSettingsView;

    private View btnStartWaveLockView;

    private View btnSupportView;

    private View btnRateAppView;

    private View btnUninstallView;

    public MainActivity_ViewBinding(final MainActivity target, View dcl) {
        View startWaveLockView = Utils.findRequiredView(dcl, R.id.btnStartWaveLock, "field 'btnStartWaveLock' and method 'onViewClicked'");
        // Stored without a cast, unlike the other controls, so a view of any type with this id
        // binds here.
        target.btnStartWaveLock = startWaveLockView;
        btnStartWaveLockView = startWaveLockView;
        // Debounced: a second tap that arrives before clicks are re-enabled on the main thread is
        // dropped, so a double tap triggers one call.
        startWaveLockView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the tapped view, so the single handler can tell the five controls apart
                // by its id.
                target.onViewClicked(v);
            }
        });
        // Display only: no listener is attached, and unbind leaves it alone.
        target.txtWaveLockState = Utils.findRequiredViewAsType(dcl, R.id.txtWaveLockState, "field 'txtWaveLockState'", TextView.class);
        View settingsView = Utils.findRequiredView(dcl, R.id.btnSettings, "field 'btnSettings' and method 'onViewClicked'");
        target.btnSettings = Utils.castView(settingsView, R.id.btnSettings, "field 'btnSettings'", RelativeLayout.class);
        btnSettingsView = settingsView;
        settingsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View supportView = Utils.findRequiredView(dcl, R.id.btnSupport, "field 'btnSupport' and method 'onViewClicked'");
        target.btnSupport = Utils.castView(supportView, R.id.btnSupport, "field 'btnSupport'", RelativeLayout.class);
        btnSupportView = supportView;
        supportView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View rateAppView = Utils.findRequiredView(dcl, R.id.btnRateApp, "field 'btnRateApp' and method 'onViewClicked'");
        target.btnRateApp = Utils.castView(rateAppView, R.id.btnRateApp, "field 'btnRateApp'", RelativeLayout.class);
        btnRateAppView = rateAppView;
        rateAppView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View uninstallView = Utils.findRequiredView(dcl, R.id.btnUninstall, "field 'btnUninstall' and method 'onViewClicked'");
        target.btnUninstall = Utils.castView(uninstallView, R.id.btnUninstall, "field 'btnUninstall'", RelativeLayout.class);
        btnUninstallView = uninstallView;
        uninstallView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Detaches each listener so that the views no longer reach the activity through this
        // binding, although the activity's own fields still point at the views. The fields are
        // null afterwards, so a second call would throw a NullPointerException.
        btnStartWaveLockView.setOnClickListener(null);
        btnStartWaveLockView = null;
        btnSettingsView.setOnClickListener(null);
        btnSettingsView = null;
        btnSupportView.setOnClickListener(null);
        btnSupportView = null;
        btnRateAppView.setOnClickListener(null);
        btnRateAppView = null;
        btnUninstallView.setOnClickListener(null);
        btnUninstallView = null;
    }
}
