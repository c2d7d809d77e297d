/*
 * Array adapter for the app list. Each row shows the entry's cached icon, its name, and a switch
 * showing whether its package is stored in AppDatabase. The constructor reads the stored packages
 * into checkedPackages once. toggleApp then writes each change to the database, updates that set
 * and the row switch, and broadcasts UPDATE_DATA. The first position of each leading letter is
 * also recorded for section jumps.
 */
package com.sollazo.wavelock.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollazo.wavelock.R;
import com.sollazo.wavelock.GlideApp;
import com.sollazo.wavelock.database.AppDatabase;
import com.sollazo.wavelock.taskexcludeapps.AppEntry;
import com.sollazo.wavelock.utils.IconCache;

import java.util.List;
import java.util.Locale;
import java.util.Set;

public class ListAppsAdapter extends ArrayAdapter<AppEntry> implements SectionIndexer {

    private LayoutInflater inflater;
    /**
     * Used as a set: a package counts as checked exactly when it is a key, and the value stored is
     * always true.
     */
    private androidx.collection.ArrayMap<String, Boolean> checkedPackages;
    private IconCache iconCache;
    private String[] sectionLabels;
    /**
     * Maps an upper-cased first letter to the first list position whose name starts with it.
     */
    private androidx.collection.ArrayMap<String, Integer> sectionIndex;

    public ListAppsAdapter(Context context, int resource, List<AppEntry> objects,
                           IconCache iconCache) {
        super(context, resource, objects);
        this.iconCache = iconCache;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.checkedPackages = new androidx.collection.ArrayMap<>();

        AppDatabase excludeDbHelper = new AppDatabase(context);
        excludeDbHelper.openDatabase();
        Cursor cursor = excludeDbHelper.queryAppPackages();

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // The column index is looked up once and then read for every row.
                int nameIndex = cursor.getColumnIndex("package_name");

                do {
                    checkedPackages.put(cursor.getString(nameIndex), true);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        excludeDbHelper.close();

        buildSectionIndex(objects);
    }

    /**
     * Expects the list to be sorted by name, so the first index seen for a letter starts its run.
     * For example, Alarm, apps, Bank gives A at 0 and B at 2, and apps joins A after upper-casing.
     */
    private void buildSectionIndex(List<AppEntry> appItems) {
        sectionIndex = new androidx.collection.ArrayMap<>();

        for (int i = 0, size = appItems.size(); i < size; i++) {
            String label = appItems.get(i).getAppName().substring(0, 1).toUpperCase(Locale.US);

            if (!sectionIndex.containsKey(label)) sectionIndex.put(label, i);
        }

        // ArrayMap keeps its keys in hash order, and a one-character string hashes to its char
        // code, so the labels come out in character order.
        final Set<String> sectionSet = sectionIndex.keySet();
        sectionLabels = new String[sectionSet.size()];
        sectionSet.toArray(sectionLabels);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already carries its holder in the tag, so binding happens only for newly
        // inflated rows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.app_item_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AppEntry appItem = getItem(position);

        holder.mAppName.setText(appItem.getAppName());

        String path = iconCache.getIconPath(iconCache.buildComponentName(appItem.getPackageName(), appItem.getAppName()));
        if (!TextUtils.isEmpty(path)) {
            GlideApp.with(holder.mAppIcon)
                    .load(path)
                    .into(holder.mAppIcon);
        } else {
            // Clearing when no path is found stops a recycled row from keeping the previous app's
            // icon or getting a late load.
            GlideApp.with(holder.mAppIcon).clear(holder.mAppIcon);
        }

        // Set on every bind because recycled rows keep the last switch state.
        if (checkedPackages.containsKey(appItem.getPackageName())) {
            holder.mCbCheck.setChecked(true);
        } else {
            holder.mCbCheck.setChecked(false);
        }

        return convertView;
    }

    /**
     * Membership in checkedPackages, not the switch's current state, decides whether to add or
     * remove.
     */
    public void toggleApp(String packageName, SwitchCompat cbCheck) {
        if (checkedPackages.containsKey(packageName)) {
            removeApp(packageName, cbCheck);
        } else {
            addApp(packageName, cbCheck);
        }
    }

    private void addApp(String packageName, SwitchCompat cbCheck) {
        AppDatabase excludeDbHelper = new AppDatabase(getContext());
        excludeDbHelper.openDatabase();

        long result = excludeDbHelper.insertApp(packageName);
        // The set, the broadcast and the switch change together, so memory and the row follow only
        // a non-zero insert result.
        if (result != 0) {
            checkedPackages.put(packageName, true);
            notifyAppsChanged();
            cbCheck.setChecked(true);
        }

        excludeDbHelper.close();
    }

    private void notifyAppsChanged() {
        // The broadcast carries no extras, so a receiver learns only that the stored set changed.
        Intent intent = new Intent("UPDATE_DATA");
        getContext().sendBroadcast(intent);
    }

    private void removeApp(String packageName, SwitchCompat cbCheck) {
        AppDatabase excludeDbHelper = new AppDatabase(getContext());
        excludeDbHelper.openDatabase();

        int result = excludeDbHelper.deleteApp(packageName);
        // With a zero result, the set, the switch and listeners are left as they were.
        if (result != 0) {
            checkedPackages.remove(packageName);
            notifyAppsChanged();
            cbCheck.setChecked(false);
        }

        excludeDbHelper.close();
    }

    @Override
    public Object[] getSections() {
        return sectionLabels;
    }

    @Override
    public int getPositionForSection(int i) {
        // Throws for an index outside sectionLabels. Otherwise the label maps to its stored first
        // position.
        return sectionIndex.get(sectionLabels[i]);
    }

    @Override
    public int getSectionForPosition(int i) {
        return 0;
    }

    /**
     * A class used to cache references to various views for a specific row in
     * the ListView.
     */
    static class ViewHolder {

        @BindView(R.id.appIcon)
        ImageView mAppIcon;
        @BindView(R.id.txtAppName)
        TextView mAppName;
        @BindView(R.id.cbCheck)
        SwitchCompat mCbCheck;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
