/*
 * Binds a device-admin dialog's confirm and cancel buttons into DeviceAdminDialogActivity. The
 * constructor finds each button by id in the given root, stores it in the activity's field, and
 * sends its clicks to the activity's single onViewClicked handler. The binding keeps its own
 * references so that unbind can detach the listeners later.
 */
package com.sollazo.wavelock;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;

public final class DeviceAdminDialogActivity_ViewBinding implements Unbinder {

    private View btnCancelView;

    private View btnConfirmView;

    public DeviceAdminDialogActivity_ViewBinding(final DeviceAdminDialogActivity target, View dcl) {
        // If the layout has no btnConfirm, this throws, and the string names the field and handler
        // in the error.
        View confirmView = Utils.findRequiredView(dcl, R.id.btnConfirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(confirmView, R.id.btnConfirm, "field 'btnConfirm'", MaterialButton.class);
        btnConfirmView = confirmView;
        // The listener is debounced: a tap that arrives before clicks are re-enabled on the main
        // thread is dropped, so a double tap calls onViewClicked once.
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View cancelView = Utils.findRequiredView(dcl, R.id.btnCancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(cancelView, R.id.btnCancel, "field 'btnCancel'", MaterialButton.class);
        btnCancelView = cancelView;
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
    }
}
