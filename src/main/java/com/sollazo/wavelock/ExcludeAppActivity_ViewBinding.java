/*
 * Finds the activity's list, progress bar and switch by id in the given view and assigns them to
 * its fields, and unbind sets them back to null. Each lookup must find a view of the given type.
 * The target is cleared on the first unbind, so a second unbind throws IllegalStateException.
 */
package com.sollazo.wavelock;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ExcludeAppActivity_ViewBinding implements Unbinder {
  private ExcludeAppActivity target;

  public ExcludeAppActivity_ViewBinding(ExcludeAppActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.cbOn = Utils.findRequiredViewAsType(source, R.id.cbOn, "field 'cbOn'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    ExcludeAppActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.progressBar = null;
    target.cbOn = null;
  }
}
