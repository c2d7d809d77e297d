/*
 * Drives the screen that lists launcher apps for exclusion, from loading and sorting the list,
 * through toggling an app in the database, to the service ignoring a wave over an excluded app.
 * Before each test three launcher apps are installed in the shadow package manager, and AsyncTask
 * work runs inline on the posting thread, so the list is loaded once the main looper idles. One
 * test swaps in a queueing executor to control when loads run. storedPackages opens the app's
 * database directly to check what a toggle wrote.
 */
package com.sollazo.wavelock

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.sollazo.wavelock.database.AppDatabase
import com.sollazo.wavelock.service.ProximityService
import com.sollazo.wavelock.taskexcludeapps.ExcludeAppActivity
import com.sollazo.wavelock.utils.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ExcludeAppsTest {

    @After
    fun tearDown() = destroyAll()

    /**
     * Installs the package with a label and gives it a main activity that answers MAIN with the
     * LAUNCHER category, so it counts as a launcher app. The label is set as nonLocalizedLabel, so
     * it is shown as given, case included.
     */
    private fun install(packageName: String, label: String) {
        val packageManager = shadowOf(app.packageManager)
        packageManager.installPackage(PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply {
                this.packageName = packageName
                nonLocalizedLabel = label
            }
        })
        val component = ComponentName(packageName, "$packageName.Main")
        packageManager.addActivityIfNotPresent(component)
        packageManager.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    private fun storedPackages(): List<String> {
        // Opens a separate handle on the app's database and closes the cursor and the handle
        // before returning.
        val database = AppDatabase(app)
        database.openDatabase()
        val cursor = database.queryAppPackages()
        // Reads column 0 of each row until moveToNext returns false; with no rows the list is
        // empty.
        val packages = generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toList()
        cursor.close()
        database.close()
        return packages
    }

    @Before
    fun installApps() {
        // Running each task at once on the posting thread makes loads finish without a background
        // thread; a test may override this again.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run)
        install("com.example.zeta", "Zeta")
        install("com.example.alpha", "alpha")
        install("com.example.beta", "Beta")
    }

    @Test
    fun listsTheLauncherAppsAndExcludesATappedOne() {
        grantAdmin()
        createService()
        val screen = launch(ExcludeAppActivity::class.java).get()
        idle()
        val list = screen.findViewById<ListView>(R.id.listView)
        // Reads rows as child views by adapter position, which works only because all four rows
        // are laid out. The expected order ignores case, and the app's own WaveLock entry sorts in
        // among the three installed apps.
        val names = (0 until list.adapter.count).map { list.getChildAt(it).findViewById<TextView>(R.id.txtAppName).text.toString() }
        assertEquals(listOf("alpha", "Beta", "WaveLock", "Zeta"), names)

        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.txtAppName).text == "Beta" }
        // The icon appears later than the row, so this polls up to 100 rounds of a 20 ms sleep and
        // a looper idle, about two seconds, before asserting it is there.
        repeat(100) { if (row.findViewById<ImageView>(R.id.appIcon).drawable == null) { Thread.sleep(20); idle() } }
        assertNotNull(row.findViewById<ImageView>(R.id.appIcon).drawable)

        // A click toggles the app: its switch is checked, its package is the only row stored, and
        // an UPDATE_DATA broadcast goes out.
        list.performItemClick(row, list.indexOfChild(row), 0)
        idle()
        assertTrue(row.findViewById<SwitchCompat>(R.id.cbCheck).isChecked)
        assertEquals(listOf("com.example.beta"), storedPackages())
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "UPDATE_DATA" })

        // With exclusion on and the excluded package the last one moved to the foreground, a wave
        // must not lock.
        AppSettings.setExcludeApp(true)
        shadowOf(app.getSystemService(UsageStatsManager::class.java))
            .addEvent("com.example.beta", System.currentTimeMillis() - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND)
        wave()
        idle()
        assertFalse(isLocked())

        // A second click on the same row undoes the first and leaves nothing stored.
        list.performItemClick(row, list.indexOfChild(row), 0)
        idle()
        assertFalse(row.findViewById<SwitchCompat>(R.id.cbCheck).isChecked)
        assertEquals(emptyList<String>(), storedPackages())

        // The row, recycled for an app with no cached icon, no longer shows Beta's icon.
        File(app.filesDir, "icons").deleteRecursively()
        // Position 0 is alpha, and passing the Beta row as the recycled view makes the adapter
        // rebind that row.
        list.adapter.getView(0, row, list)
        idle()
        assertNull(row.findViewById<ImageView>(R.id.appIcon).drawable)
    }

    @Test
    fun aLoadCancelledByLeavingTheScreenRunsAgainOnReturn() {
        val pending = mutableListOf<Runnable>()
        // Queues loads instead of running them, so the activity can be paused, stopped and resumed
        // before any load starts.
        ShadowPausedAsyncTask.overrideExecutor { pending += it }
        val screen = launch(ExcludeAppActivity::class.java)
        screen.pause().stop().restart().resume()
        // Runs a copy of the queue, so tasks queued while these run are not iterated over. The
        // count of four is the three installed apps plus the app's own entry.
        pending.toList().forEach { it.run() }
        idle()
        assertEquals(View.GONE, screen.get().findViewById<View>(R.id.progressBar).visibility)
        assertEquals(4, screen.get().findViewById<ListView>(R.id.listView).adapter.count)
    }

    @Test
    fun aFailedLoadHidesTheProgressBarAndListsNothing() {
        // Icons can't be saved: a file stands where their folder goes.
        File(app.filesDir, "icons").writeText("")
        val screen = launch(ExcludeAppActivity::class.java).get()
        idle()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.progressBar).visibility)
        // When saving icons fails the adapter is never set, yet the progress bar is still hidden.
        assertNull(screen.findViewById<ListView>(R.id.listView).adapter)
    }

    @Test
    fun theMasterSwitchStoresTheSettingAndRestartsTheService() {
        createService()
        val screen = launch(ExcludeAppActivity::class.java).get()
        // The click stores the setting and restarts the running service: the shadow records one
        // stop and then one start of ProximityService.
        screen.findViewById<SwitchCompat>(R.id.cbOn).performClick()
        assertTrue(AppSettings.isExcludeApp())
        assertEquals(ProximityService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertEquals(ProximityService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }
}
