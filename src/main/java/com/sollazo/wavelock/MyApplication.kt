/*
 * Sets up the app before any activity runs. It plants logging, initializes AppSettings, stores the
 * chosen Locale in LocaleHolder for activities to apply when they attach, and sets the default
 * night mode. AppSettings has to be initialized before its night mode is read.
 */
package com.sollazo.wavelock

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import com.sollazo.wavelock.logging.LogSetup
import com.sollazo.wavelock.utils.AppSettings
import com.sollazo.wavelock.utils.LocaleHolder
import java.util.Calendar
import java.util.Locale

open class MyApplication : Application() {

    // Maps the stored night-mode setting to an AppCompatDelegate mode.
    private fun resolveNightMode(mode: Int): Int {
        // Stored values 0 to 3 select auto, forced night, forced day or follow-system; any other
        // value falls back to auto.
        return when (mode) {
            0 -> getAutoNightMode()
            1 -> AppCompatDelegate.MODE_NIGHT_YES
            2 -> AppCompatDelegate.MODE_NIGHT_NO
            3 -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            else -> getAutoNightMode()
        }
    }

    private fun getAutoNightMode(): Int {
        val calendar = Calendar.getInstance()
        val timeOfDay = calendar[Calendar.HOUR_OF_DAY]
        // Auto mode goes by the hour alone: hours 0 through 21 give day and 22 and 23 give night,
        // so 21:59 yields MODE_NIGHT_NO.
        return if (timeOfDay < 22) AppCompatDelegate.MODE_NIGHT_NO else AppCompatDelegate.MODE_NIGHT_YES
    }

    fun applyLocale() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // Values use resource-folder style codes, so "pt-rBR" becomes Locale("pt", "BR"); any
        // value not listed, including a null, falls back to English.
        val language = preferences.getString("LANG", "en")
        val locale = when (language) {
            "ar" -> Locale("ar")
            "bg-rBG" -> Locale("bg", "BG")
            "de" -> Locale("de")
            "el" -> Locale("el")
            "en" -> Locale("en")
            "es" -> Locale("es")
            "es-rUS" -> Locale("es", "US")
            "fa" -> Locale("fa")
            "fr" -> Locale("fr")
            "hu" -> Locale("hu")
            "id-rID" -> Locale("id", "ID")
            "in" -> Locale("in")
            "it" -> Locale("it")
            "ku-rTR" -> Locale("ku", "TR")
            "pl" -> Locale("pl")
            "pt-rBR" -> Locale("pt", "BR")
            "pt-rPT" -> Locale("pt", "PT")
            "ro" -> Locale("ro")
            "ru" -> Locale("ru")
            "sv" -> Locale("sv")
            "tr" -> Locale("tr")
            "ur" -> Locale("ur")
            "vi" -> Locale("vi")
            "zh" -> Locale("zh")
            else -> Locale("en")
        }
        LocaleHolder.locale = locale
    }

    fun applyNightMode(mode: Int) {
        AppCompatDelegate.setDefaultNightMode(resolveNightMode(mode))
    }

    override fun onCreate() {
        super.onCreate()
        LogSetup.plantTree()
        AppSettings.initialize(this)
        applyLocale()
        applyNightMode(AppSettings.getNightMode())
    }
}
