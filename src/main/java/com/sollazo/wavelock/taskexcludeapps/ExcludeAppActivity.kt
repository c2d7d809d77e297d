/*
 * Lists the launcher apps so the user can mark some as excluded, with a switch that turns
 * exclusion on or off. onCreate asks for usage access, ties the switch to AppSettings and starts
 * LoadAppsTask. In the background, the task queries launcher activities, caches scaled icons
 * through IconCache and sorts entries by label into appEntries. onPostExecute then hands that list
 * to a ListAppsAdapter and makes row clicks toggle exclusion. The task holds the activity only
 * weakly; onStop cancels a running load and onStart restarts one that was cancelled before the
 * list appeared.
 */
package com.sollazo.wavelock.taskexcludeapps

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ListView
import android.widget.ProgressBar
import androidx.appcompat.widget.SwitchCompat
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.sollazo.wavelock.BaseActivity
import com.sollazo.wavelock.R
import com.sollazo.wavelock.service.ProximityService
import com.sollazo.wavelock.utils.AppSettings
import com.sollazo.wavelock.utils.IconCache
import com.sollazo.wavelock.utils.UsageAccessPermissionHelper
import com.sollazo.wavelock.utils.createDialogBuilder
import java.lang.ref.WeakReference
import java.text.Collator
import java.util.Collections
import timber.log.Timber

class ExcludeAppActivity : BaseActivity() {
    @BindView(R.id.listView)
    lateinit var listView: ListView

    @BindView(R.id.cbOn)
    lateinit var cbOn: SwitchCompat

    @BindView(R.id.progressBar)
    lateinit var progressBar: ProgressBar

    /**
     * Created on first access, which normally happens inside loadApps on the background thread;
     * Kotlin's default lazy is synchronized, so that access is thread-safe.
     */
    private val iconCacheHelper by lazy { IconCache(this) }
    /**
     * Stays null until a load completes, then holds the sorted list; the adapter wraps this same
     * list, so a click position indexes it directly.
     */
    private var appEntries: MutableList<AppEntry>? = null

    private var loadTask: LoadAppsTask? = null

    /**
     * Read in onCreate before the task starts; each cached icon is scaled to iconSize by iconSize
     * pixels.
     */
    private var iconSize: Int = 0

    /**
     * Does nothing below Lollipop. Otherwise it shows a dialog offering
     * UsageAccessPermissionHelper.requestPermission, but only when hasPermission is false.
     */
    private fun requestUsageAccess() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return

        if (!UsageAccessPermissionHelper.hasPermission(applicationContext)) {
            createDialogBuilder()
                .setTitle(R.string.set_permission)
                .setMessage(R.string.set_permission_message)
                .setPositiveButton(R.string.ok_title) { _, _ ->
                    UsageAccessPermissionHelper.requestPermission(applicationContext)
                }
                .setNegativeButton(R.string.cancel_title, null)
                .show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyTheme()
        setContentView(R.layout.activity_exclude_app)
        ButterKnife.bind(this)
        iconSize = resources.getDimensionPixelSize(android.R.dimen.app_icon_size)
        requestUsageAccess()

        // The stored state is set before the listener is attached, so this initial value neither
        // writes the setting nor restarts the service.
        cbOn.isChecked = AppSettings.isExcludeApp()
        cbOn.setOnCheckedChangeListener { _, isChecked ->
            AppSettings.setExcludeApp(isChecked)

            // Restart the service if it is running
            if (ProximityService.instance != null) {
                // Stopping and then starting replaces the running instance;
                // ContextCompat.startForegroundService calls startForegroundService on Android O
                // and later and startService below that.
                val serviceIntent = Intent(application, ProximityService::class.java)
                stopService(serviceIntent)
                ContextCompat.startForegroundService(this, serviceIntent)
            }
        }

        // Kept so onStop can cancel it and onStart can tell whether to start it again.
        val task = LoadAppsTask(this)
        task.execute()
        loadTask = task
    }

    /**
     * A nested rather than inner class, so the task has no implicit reference to the activity and
     * reaches it only through activityRef.
     */
    @SuppressLint("StaticFieldLeak")
    class LoadAppsTask(excludeAppActivity: ExcludeAppActivity) : AsyncTask<Unit, Unit, Unit>() {
        /**
         * The activity can be collected while the task runs; each callback fetches it again and
         * does nothing once it is gone.
         */
        private val activityRef = WeakReference<ExcludeAppActivity>(excludeAppActivity)
        private val appNameComparator = AppNameComparator()

        @SuppressLint("WrongConstant")
        protected fun loadApps(vararg params: Unit) {
            // Any exception is logged and leaves appEntries unchanged, so after a failed first
            // load it is still null and onPostExecute shows no list.
            try {
                val activity = activityRef.get() ?: return

                val pm = activity.packageManager
                val mainIntent = Intent(Intent.ACTION_MAIN, null)
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                // The result has one entry per launcher activity, so a package with several
                // launcher activities appears more than once.
                val apps = pm.queryIntentActivities(mainIntent, 0)
                val appMap = ArrayMap<String, AppEntry>()

                for (app in apps) {
                    // cancel(true) from onStop is seen here between apps; the loop stops early,
                    // but AsyncTask does not call onPostExecute for a cancelled task, so the
                    // partial list is never shown.
                    if (isCancelled)
                        break

                    val item = AppEntry()
                    item.packageName = app.activityInfo.applicationInfo.packageName
                    item.appName = app.activityInfo.applicationInfo.loadLabel(pm).toString()

                    // Both values were assigned just above, so the non-null assertions hold.
                    val componentName = activity.iconCacheHelper.buildComponentName(item.packageName!!, item.appName!!)
                    // Cache a scaled icon only once per component
                    if (!activity.iconCacheHelper.hasIcon(componentName)) {
                        val iconDrawable = app.activityInfo.loadIcon(pm)
                        val bitmap = Bitmap.createScaledBitmap(activity.iconCacheHelper.drawableToBitmap(iconDrawable),
                            activity.iconSize, activity.iconSize, true)
                        activity.iconCacheHelper.saveIcon(bitmap, componentName)
                    }
                    // Keyed by package, so a later launcher activity of the same package replaces
                    // the earlier entry; two launcher activities in one package give one row,
                    // labelled from whichever was seen last.
                    appMap[item.packageName!!] = item
                }

                // ArrayMap keeps its values in hash order rather than by name, so the copy has to
                // be sorted.
                activity.appEntries = ArrayList(appMap.values)
                Collections.sort(activity.appEntries!!, appNameComparator)
            } catch (ex: Exception) {
                Timber.e("Error get all app: -> %s", ex.message)
            }
        }

        /**
         * Runs off the main thread; the result is left in activity.appEntries instead of being
         * returned.
         */
        override fun doInBackground(vararg params: Unit) {
            loadApps(*params)
        }

        /**
         * Runs on the main thread after doInBackground, and only if the task was not cancelled.
         */
        override fun onPostExecute(result: Unit) {
            super.onPostExecute(result)

            val activity = activityRef.get() ?: return

            activity.progressBar.visibility = View.GONE
            // With no entries, or none after a failed load, the progress bar is hidden and no
            // adapter is set.
            if (activity.appEntries.isNullOrEmpty()) {
                return
            }

            val adapter = ListAppsAdapter(activity, R.layout.app_item_layout,
                activity.appEntries!!,
                activity.iconCacheHelper)
            activity.listView.adapter = adapter
            // A click anywhere on the row toggles exclusion; the row's own switch is passed along
            // so the adapter can update it after the database write succeeds.
            activity.listView.setOnItemClickListener { _, view, position, _ ->
                val cbCheck = view.findViewById<SwitchCompat>(R.id.cbCheck)
                adapter.toggleExcluded(activity.appEntries!![position].packageName!!, cbCheck)
            }
        }

        /**
         * Runs on the main thread before doInBackground; onStart uses the visible progress bar as
         * the sign that no list has been delivered yet.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            val activity = activityRef.get() ?: return
            activity.progressBar.visibility = View.VISIBLE
        }

        internal class AppNameComparator : Comparator<AppEntry> {
            /**
             * Compares labels by the rules of the device's default locale rather than by raw
             * character codes.
             */
            private val collator: Collator = Collator.getInstance()

            override fun compare(object1: AppEntry, object2: AppEntry): Int {
                return collator.compare(object1.appName, object2.appName)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // A load that onStop cancelled before it delivered the list starts again.
        if (loadTask?.isCancelled == true && progressBar.visibility == View.VISIBLE) {
            val task = LoadAppsTask(this)
            task.execute()
            loadTask = task
        }
    }

    override fun onStop() {
        // Cancelling with interruption lets the loop in loadApps stop at its next isCancelled
        // check.
        loadTask?.apply {
            if (!this.isCancelled)
                this.cancel(true)
        }
        super.onStop()
    }
}
