/*
 * Stores the tapped vibrate-mode index in AppSettings and closes the dialog, keeping no state.
 */
package com.sollazo.wavelock

import android.content.DialogInterface
import com.sollazo.wavelock.utils.AppSettings

internal object VibrateModeListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        AppSettings.setVibrateMode(which)
        dialog.dismiss()
    }
}
