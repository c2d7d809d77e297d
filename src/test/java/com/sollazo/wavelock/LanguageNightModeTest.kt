/*
 * Checks that a choice in a Settings list dialog is stored and applied: a language becomes the
 * locale of screens launched afterwards, and a night mode becomes AppCompat's default night mode.
 * chooseInSettings opens Settings, taps a row and picks a list item in the dialog the row shows.
 */
package com.sollazo.wavelock

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import com.sollazo.wavelock.utils.AppSettings
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LanguageNightModeTest {

    @After
    fun tearDown() = destroyAll()

    private fun chooseInSettings(row: Int, which: Int) {
        launch(SettingsActivity::class.java).get().tap(row)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Clicks item which of the dialog's list without passing a view; the idle lets the choice
        // take effect.
        dialog.listView.performItemClick(null, which, which.toLong())
        idle()
    }

    @Test
    fun aPickedLanguageIsStoredAndCarriedByTheScreens() {
        chooseInSettings(R.id.btnLanguage, 1)
        val settings = launch(SettingsActivity::class.java).get()
        // Index 1 of the languages gives the locale "vi", both in a freshly launched Settings
        // screen and in the home screen.
        assertEquals("vi", settings.resources.configuration.locales[0].language)
        assertEquals(app.resources.getStringArray(R.array.languages)[1], settings.findViewById<TextView>(R.id.txtLanguage).text.toString())
        val home = launch(MainActivity::class.java).get()
        assertEquals("vi", home.resources.configuration.locales[0].language)
    }

    @Test
    fun aPickedNightModeIsApplied() {
        chooseInSettings(R.id.btnNightMode, 1)
        // Index 1 is stored as night mode 1, which is applied as MODE_NIGHT_YES.
        assertEquals(1, AppSettings.getNightMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }
}
