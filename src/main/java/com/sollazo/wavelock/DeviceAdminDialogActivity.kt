/*
 * Confirmation screen shown before asking for device admin rights. Cancel closes it. Confirm
 * launches LockScreenAssistActivity in a new task, and that activity raises the system admin
 * prompt; this screen stays open after Confirm.
 */
package com.sollazo.wavelock

import android.content.Intent
import android.os.Bundle
import android.view.View
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.material.button.MaterialButton

class DeviceAdminDialogActivity : BaseActivity() {

    @BindView(R.id.btnCancel)
    lateinit var btnCancel: MaterialButton

    @BindView(R.id.btnConfirm)
    lateinit var btnConfirm: MaterialButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_admin_dialog)
        // Binding has to follow setContentView, because the @BindView fields look up views in the
        // inflated layout.
        ButterKnife.bind(this)
    }

    @OnClick(R.id.btnCancel, R.id.btnConfirm)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.btnCancel -> finish()
            R.id.btnConfirm -> {
                val intent = Intent(applicationContext, LockScreenAssistActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }
    }
}
