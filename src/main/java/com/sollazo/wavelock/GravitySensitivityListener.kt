/*
 * Seek-bar listener that saves every progress change as the pocket-mode sensitivity and shows the
 * same number in the given text view.
 */
package com.sollazo.wavelock

import android.widget.SeekBar
import android.widget.TextView
import com.sollazo.wavelock.utils.AppSettings

internal class GravitySensitivityListener(private val view: TextView) : SeekBar.OnSeekBarChangeListener {

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        AppSettings.setPocketModeSensitivity(progress)
        view.text = progress.toString()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {}

}
