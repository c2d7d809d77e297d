/*
 * Robolectric tests of app rules: night mode by the clock, language codes mapped to locales,
 * duplicate inserts in AppDatabase, the section index of ListAppsAdapter, and which log messages
 * reach the crash-report tag. setClock changes the JVM-wide default time zone so that the local
 * hour is the one requested, and restoreTimeZone puts back the zone that was saved when the test
 * instance was built.
 */
package com.sollazo.wavelock

import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import com.sollazo.wavelock.database.AppDatabase
import com.sollazo.wavelock.taskexcludeapps.AppEntry
import com.sollazo.wavelock.taskexcludeapps.ListAppsAdapter
import com.sollazo.wavelock.utils.IconCache
import com.sollazo.wavelock.utils.LocaleHolder
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import timber.log.Timber
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class AppRulesTest {

    /** Moves the local clock to half past the hour by choosing the time zone. */
    private fun setClock(hour: Int) {
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // Gives the minutes from UTC to the target local time at half past the hour, wrapped into
        // 0..1439. For example, UTC 10:00 and hour 21 give (1290 − 600 + 1440) % 1440 = 690, which
        // is GMT+11:30.
        var offset = (hour * 60 + 30 - utc[Calendar.HOUR_OF_DAY] * 60 - utc[Calendar.MINUTE] + 24 * 60) % (24 * 60)
        // Takes the shorter way round the clock. For example, UTC 10:00 and hour 2 give 990, which
        // becomes −450, that is GMT-07:30, and local time is 02:30.
        if (offset > 12 * 60) offset -= 24 * 60
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:%02d", offset / 60, abs(offset) % 60)))
        // Checks that the move took effect before the test relies on it; half past leaves 30
        // minutes of slack on either side.
        assertEquals(hour, Calendar.getInstance()[Calendar.HOUR_OF_DAY])
    }

    /**
     * A test may change the JVM-wide default zone, so it is restored after each test.
     */
    @After
    fun restoreTimeZone() = TimeZone.setDefault(timeZone)

    /**
     * Read when the test instance is built, before any call to setClock.
     */
    private val timeZone = TimeZone.getDefault()

    private fun localeFor(language: String): Locale? {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("LANG", language).commit()
        app.applyLocale()
        return LocaleHolder.locale
    }

    @Test
    fun nightModeByTheClockStartsAt22() {
        setClock(21)
        // Mode 0 follows the clock, so 21:30 still counts as day and 22:30 as night.
        app.applyNightMode(0)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        setClock(22)
        app.applyNightMode(0)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // Mode 3 ignores the clock.
        app.applyNightMode(3)
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun languagesMapToLocalesAndUnknownOnesToEnglish() {
        // "pt-rBR" gives both language and region, "in" stays as it is, and an unknown code falls
        // back to English.
        assertEquals(Locale("pt", "BR"), localeFor("pt-rBR"))
        assertEquals(Locale("in"), localeFor("in"))
        assertEquals(Locale("en"), localeFor("xx"))
    }

    @Test
    fun aDuplicateInsertFailsAndDeleteCountsRows() {
        val database = AppDatabase(app)
        database.openDatabase()
        assertTrue(database.insertApp("com.example.app") > 0)
        // The second insert of the same package must return -1, and each delete must return the
        // number of rows it removed: 1, then 0.
        assertEquals(-1L, database.insertApp("com.example.app"))
        assertEquals(1, database.deleteApp("com.example.app"))
        assertEquals(0, database.deleteApp("com.example.app"))
        database.close()
    }

    @Test
    fun sectionsStartAtEachFirstLetter() {
        // Sections ignore case: "Alarm" and "apple" share A, so B begins at position 2.
        val entries = listOf("Alarm", "apple", "Bus").map { AppEntry(it, "com.example.$it") }
        val adapter = ListAppsAdapter(app, R.layout.app_item_layout, entries, IconCache(app))
        assertArrayEquals(arrayOf("A", "B"), adapter.sections)
        assertEquals(0, adapter.getPositionForSection(0))
        assertEquals(2, adapter.getPositionForSection(1))
    }

    @Test
    fun onlyErrorsReachTheCrashReporter() {
        // Only the error, and not the warning, may reach the Crashlytics tag at INFO level.
        Timber.w("a warning")
        Timber.e("an error")
        // Each test's application plants one more tree in Timber's static forest, hence the set.
        assertEquals(setOf("an error"), ShadowLog.getLogsForTag("Crashlytics").filter { it.type == android.util.Log.INFO }.map { it.msg }.toSet())
    }
}
