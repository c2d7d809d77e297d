/*
 * Screen that lists launchable apps so the user can mark some of them, with a master switch saved
 * through AppSettings. onCreate binds the views, may ask for usage access, shows the saved switch
 * state and starts LoadAppsTask. The task fills the icon cache and the sorted apps field off the
 * main thread, then onPostExecute hands both to ListAppsAdapter. onStop cancels the task, and
 * onStart starts a new one if the progress bar still shows, because that means no list was
 * delivered. A row click passes through to the adapter, which saves the change.
 */
package com.sollazo.wavelock;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollazo.wavelock.adapter.ListAppsAdapter;
import com.sollazo.wavelock.taskexcludeapps.AppEntry;
import com.sollazo.wavelock.utils.AppSettings;
import com.sollazo.wavelock.utils.IconCache;
import com.sollazo.wavelock.utils.UsageAccessPermissionHelper;
import com.sollazo.wavelock.service.ProximityService;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import timber.log.Timber;

public class ExcludeAppActivity extends BaseActivity {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.cbOn)
    SwitchCompat cbOn;

    /**
     * Written by LoadAppsTask on its worker thread and read on the main thread in onPostExecute
     * and in row clicks. It stays null until a load gets as far as the sort step.
     */
    private List<AppEntry> apps;
    private LoadAppsTask loadTask;
    /**
     * Replaced by each LoadAppsTask in onPreExecute and shared with the adapter, so rows read the
     * icons the task saved.
     */
    private IconCache iconCache;
    /**
     * Side length in pixels of every cached icon, taken from the platform launcher icon size.
     */
    private int iconSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTheme();
        setContentView(R.layout.activity_exclude_app);
        // Views must be bound before cbOn is used below and before the task touches progressBar
        // and listView.
        ButterKnife.bind(this);

        iconSize = getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);

        showPermissionDialog();

        // Set before the listener is attached, so showing the saved state neither writes it back
        // nor restarts the service.
        cbOn.setChecked(AppSettings.isExcludeApp());

        cbOn.setOnCheckedChangeListener((buttonView, isChecked) -> onToggleChanged(buttonView, isChecked));

        loadTask = new LoadAppsTask();
        loadTask.execute();
    }

    /**
     * The setting is saved first so the restarted service reads the new value. The restart only
     * happens while ProximityService.getInstance() is non-null.
     */
    private void onToggleChanged(CompoundButton buttonView, boolean isChecked) {
        AppSettings.setExcludeApp(isChecked);
        // Restart the running service so it picks up the new setting
        if (ProximityService.getInstance() != null) {
            Intent intent = new Intent(getApplication(), ProximityService.class);
            stopService(intent);
            ContextCompat.startForegroundService(this, intent);
        }
    }

    /**
     * Shown only on Lollipop and later, when UsageAccessPermissionHelper reports the permission as
     * missing.
     * The cancel button has no listener.
     */
    private void showPermissionDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !UsageAccessPermissionHelper.hasPermission(getApplicationContext())) {

            Resources res = getResources();
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.MyAlertDialogAppCompatStyle);
            builder.setTitle(res.getString(R.string.set_permission))
                    .setMessage(res.getString(R.string.set_permission_message))
                    .setPositiveButton(res.getString(R.string.ok_title), (dialog, which) -> openPermissionSettings(dialog, which))
                    .setNegativeButton(res.getString(R.string.cancel_title), null);
            builder.show();
        }
    }

    private void openPermissionSettings(DialogInterface dialog, int which) {
        UsageAccessPermissionHelper.requestPermission(getApplicationContext());
    }

    /**
     * Starts the load again when onStop cancelled it before it delivered the list.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Visibility tells the two cases apart. onPostExecute hides the bar, so a bar that is
        // still visible means the cancelled task never delivered its list.
        if (loadTask != null && loadTask.isCancelled() && progressBar.getVisibility() == View.VISIBLE) {
            loadTask = new LoadAppsTask();
            loadTask.execute();
        }
    }

    @Override
    protected void onStop() {
        if (loadTask != null) {
            // A cancelled AsyncTask skips onPostExecute, so the list is not filled after the
            // screen stops. doInBackground also checks isCancelled once per app.
            if (!loadTask.isCancelled())
                loadTask.cancel(true);
        }
        super.onStop();
    }

    /**
     * Inner class so it can write the activity's apps and iconCache fields and reach its views.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadAppsTask extends AsyncTask<Void, Void, Void> {

        /**
         * A special {@link Comparator} implementation used to sort {@link AppEntry}
         * instances by their title.
         */
        private final Comparator<AppEntry> appComparator = new Comparator<AppEntry>() {
            // Collator uses the default locale's ordering rather than raw char codes, so names
            // sort as the user's language expects.
            Collator collator = Collator.getInstance();

            public int compare(AppEntry first, AppEntry second) {
                return collator.compare(first.getAppName(), second.getAppName());
            }
        };

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the cache exists before the worker
            // uses it.
            iconCache = new IconCache(getApplicationContext());
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                PackageManager manager = getPackageManager();
                Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                // Only launcher activities are returned, so apps without a launcher entry are
                // never listed. An app with several launcher activities yields several entries.
                List<ResolveInfo> apps = manager.queryIntentActivities(mainIntent, 0);

                // Keyed by package name, so a repeated package replaces its earlier entry and each
                // package appears once.
                androidx.collection.ArrayMap<String, AppEntry> appMap = new androidx.collection.ArrayMap<>();
                for (ResolveInfo app : apps) {
                    // Breaking early still copies and sorts the partial list below.
                    if (isCancelled()) {
                        break;
                    }
                    // Create an AppEntry holding the package name and label of this app.
                    AppEntry item = new AppEntry();
                    item.setPackageName(app.activityInfo.applicationInfo.packageName);
                    item.setAppName(app.activityInfo.applicationInfo.loadLabel(manager).toString());

                    // getView builds the same key from the entry, so each row finds the icon saved
                    // here.
                    String cachedPath = iconCache.buildComponentName(item.getPackageName(), item.getAppName());

                    // Cache a scaled copy of the app icon if it is not cached yet
                    if (!iconCache.hasIcon(cachedPath)) {
                        Drawable icon = app.activityInfo.loadIcon(manager);
                        // Filtered scaling to a square of iconSize pixels, so every cached icon
                        // has the same size whatever the source drawable's size.
                        Bitmap scaledIcon = Bitmap.createScaledBitmap(iconCache.drawableToBitmap(icon), iconSize, iconSize, true);

                        iconCache.saveIcon(scaledIcon, cachedPath);
                    }

                    appMap.put(item.getPackageName(), item);
                }
                // The map values are copied into a new list, which Collections.sort can reorder.
                ExcludeAppActivity.this.apps = new ArrayList<>(appMap.values());
                Collections.sort(ExcludeAppActivity.this.apps, appComparator);
            } catch (Exception e) {
                // Any exception stops the whole scan. The apps field then keeps its earlier value,
                // and if that is null the list stays empty.
                Timber.e("Error get all app: -> %s", e.getMessage());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
            progressBar.setVisibility(View.GONE);
            // When there are no apps, the list stays blank and only the progress bar is hidden.
            if (apps != null && !apps.isEmpty()) {
                ListAppsAdapter adapter = new ListAppsAdapter(ExcludeAppActivity.this, R.layout.app_item_layout, apps, iconCache);
                listView.setAdapter(adapter);
                // The lambda captures this adapter, so clicks toggle through the instance that
                // holds the checked set.
                listView.setOnItemClickListener((parent, view, position, id) -> onAppClicked(adapter, parent, view, position, id));
            }
        }

        private void onAppClicked(ListAppsAdapter adapter, AdapterView<?> parent, View view, int position, long id) {
            SwitchCompat cbCheck = view.findViewById(R.id.cbCheck);
            // position indexes the apps field, which is the same list the adapter was built from.
            adapter.toggleApp(apps.get(position).getPackageName(), cbCheck);
        }
    }
}
