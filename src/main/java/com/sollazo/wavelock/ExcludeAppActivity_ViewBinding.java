package com.sollazo.wavelock;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.a.b;

/**
 * Binds the list, progress bar and master switch of ExcludeAppActivity by view id.
 */
public class ExcludeAppActivity_ViewBinding implements Unbinder {
  private ExcludeAppActivity target;

  public ExcludeAppActivity_ViewBinding(ExcludeAppActivity target, View source) {
    this.target = target;

    target.listView = b.a(source, R.id.listView, "field 'listView'", ListView.class);
    target.progressBar = b.a(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.cbOn = b.a(source, R.id.cbOn, "field 'cbOn'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    ExcludeAppActivity target = this.target;
    // Unbinding is allowed once; a second call throws. The fields are nulled so the views can be
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.progressBar = null;
    target.cbOn = null;
  }
}
