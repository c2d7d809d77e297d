/*
 * Fills a ListAppsAdapter row holder with the icon, name and switch found by id in the row view,
 * and clears them on unbind. The quoted field names label the lookup in the error raised when a
 * view is missing or has the wrong type. The target is nulled first, so a second unbind throws
 * instead of clearing twice.
 */
package com.sollazo.wavelock.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollazo.wavelock.R;

public class ListAppsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListAppsAdapter.ViewHolder target;

  public ListAppsAdapter$ViewHolder_ViewBinding(ListAppsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mAppIcon = Utils.findRequiredViewAsType(source, R.id.appIcon, "field 'mAppIcon'", ImageView.class);
    target.mAppName = Utils.findRequiredViewAsType(source, R.id.txtAppName, "field 'mAppName'", TextView.class);
    target.mCbCheck = Utils.findRequiredViewAsType(source, R.id.cbCheck, "field 'mCbCheck'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    ListAppsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppIcon = null;
    target.mAppName = null;
    target.mCbCheck = null;
  }
}
