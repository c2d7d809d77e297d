/*
 * Backs the app list: each row shows a label, a cached icon and a switch that marks the package as
 * excluded. On construction, the adapter loads the excluded packages from AppDatabase into
 * excludedPackages and builds a first-letter section index over the sorted list. The activity's
 * click listener calls toggleExcluded, which writes an insert or delete to the database. Only when
 * that write succeeds does it update the in-memory map, flip the switch and broadcast
 * "UPDATE_DATA". getView reads the map on every bind, so recycled rows show the current state.
 */
package com.sollazo.wavelock.taskexcludeapps

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.SectionIndexer
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.collection.ArrayMap
import butterknife.BindView
import butterknife.ButterKnife
import com.sollazo.wavelock.GlideApp
import com.sollazo.wavelock.R
import com.sollazo.wavelock.database.AppDatabase
import com.sollazo.wavelock.utils.IconCache
import java.util.Locale

class ListAppsAdapter(context: Context,
                      layoutId: Int,
                      appEntryList: List<AppEntry>,
                      private val iconCacheHelper: IconCache) : ArrayAdapter<AppEntry>(context, layoutId, appEntryList), SectionIndexer {
    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * In-memory mirror of the stored exclusion list; only the presence of a key matters, and the
     * value is always true.
     */
    private val excludedPackages: ArrayMap<String, Boolean> = ArrayMap()

    private lateinit var sectionIndexMap: ArrayMap<String, Int>
    private lateinit var sectionTitles: Array<String>

    init {
        val database = AppDatabase(context)
        database.openDatabase()
        val cursor = database.queryAppPackages()
        // moveToFirst returns false on an empty cursor, so the do-while never reads from an empty
        // result.
        if (cursor.moveToFirst()) {
            val index = cursor.getColumnIndex("package_name")
            do {
                val packageName = cursor.getString(index)
                excludedPackages.put(packageName, true)
            } while (cursor.moveToNext())
        }
        cursor.close()
        database.close()
        // This must run in init because getSections and getPositionForSection read the lateinit
        // fields it sets.
        buildSectionIndex(appEntryList)
    }

    private fun removeFromExcluded(appPackage: String, cbCheck: SwitchCompat) {
        val database = AppDatabase(context)
        database.openDatabase()

        // A zero count means nothing was deleted; the map, the broadcast and the switch change
        // only after a real delete.
        if (database.deleteApp(appPackage) != 0) {
            excludedPackages.remove(appPackage)
            sendUpdateBroadcast()

            cbCheck.isChecked = false
        }

        database.close()
    }

    private fun addToExcluded(appPackage: String, cbCheck: SwitchCompat) {
        val database = AppDatabase(context)
        database.openDatabase()

        // A result of 0L counts as failure; on any other result the package is recorded and the
        // switch turned on.
        if (database.insertApp(appPackage) != 0L) {
            excludedPackages.put(appPackage, true)
            sendUpdateBroadcast()

            cbCheck.isChecked = true
        }

        database.close()
    }

    // Maps each upper-case first letter to the position of its first entry
    private fun buildSectionIndex(appEntryList: List<AppEntry>) {
        // ArrayMap orders keys by hash code, and a one-character String hashes to its character
        // value, so one-letter titles come out in character-code order.
        sectionIndexMap = ArrayMap()

        val itemCount = appEntryList.size
        for (i in 0 until itemCount) {
            val appName = appEntryList[i].appName!!
            val firstLetter = appName.substring(0, 1)
            val upperFirstLetter = firstLetter.uppercase(Locale.US)

            if (!sectionIndexMap.containsKey(upperFirstLetter))
                // Only the first position for each letter is kept, which works because the list is
                // sorted by Collator; for "apple", "banana", "Bus" the result is A to 0 and B to
                // 1.
                sectionIndexMap[upperFirstLetter] = i
        }

        sectionTitles = sectionIndexMap.keys.toTypedArray()
    }

    private fun sendUpdateBroadcast() {
        // The broadcast is sent without a target package, so any registered receiver for this
        // action gets it.
        val intent = Intent("UPDATE_DATA")
        context.sendBroadcast(intent)
    }

    override fun getSections(): Array<String> = sectionTitles

    fun toggleExcluded(packageName: String, cbCheck: SwitchCompat) {
        // The presence of the key alone decides the direction, so each call flips the state of one
        // package.
        if (excludedPackages.containsKey(packageName))
            removeFromExcluded(packageName, cbCheck)
        else
            addToExcluded(packageName, cbCheck)
    }

    override fun getPositionForSection(section: Int): Int {
        // Every title came from the map's keys, so the lookup is never null for a section index
        // within sectionTitles.
        return sectionIndexMap[sectionTitles[section]]!!
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var itemView = convertView
        val viewHolder: ViewHolder

        // A row is inflated only when no recycled view is offered; its ViewHolder rides in the tag
        // so later binds skip the view lookups.
        if (itemView == null) {
            itemView = inflater.inflate(R.layout.app_item_layout, parent, false)
            viewHolder = ViewHolder(itemView)
            itemView.tag = viewHolder
        } else {
            viewHolder = itemView.tag as ViewHolder
        }

        val itemData = getItem(position)!!
        viewHolder.mAppName.text = itemData.appName

        val componentName = iconCacheHelper.buildComponentName(itemData.packageName!!, itemData.appName!!)
        val iconPath = iconCacheHelper.getIconPath(componentName)
        // With no cached icon path, a recycled row's earlier icon is cleared.
        if (!TextUtils.isEmpty(iconPath))
            // Glide loads the icon file from the path returned by IconCache.
            GlideApp.with(viewHolder.mAppIcon)
                .load(iconPath)
                .into(viewHolder.mAppIcon)
        else
            GlideApp.with(viewHolder.mAppIcon).clear(viewHolder.mAppIcon)

        // This is set on every bind because a recycled row still carries the previous package's
        // checked state.
        viewHolder.mCbCheck.isChecked = excludedPackages.containsKey(itemData.packageName)

        return itemView!!
    }

    /**
     * Every position reports section 0.
     */
    override fun getSectionForPosition(position: Int): Int = 0

    class ViewHolder(view: View) {
        @BindView(R.id.appIcon)
        lateinit var mAppIcon: ImageView

        @BindView(R.id.txtAppName)
        lateinit var mAppName: TextView

        @BindView(R.id.cbCheck)
        lateinit var mCbCheck: SwitchCompat

        init {
            // Binds the three row views by id from the inflated row.
            ButterKnife.bind(this, view)
        }
    }
}
