/*
 * Fills a PointsListAdapter.ViewHolder's three TextView fields by looking their ids up in a row
 * view, and clears them again on unbind.
 */
package com.draberia.tokenfire.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draberia.tokenfire.R;

public class PointsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PointsListAdapter.ViewHolder target;

  @UiThread
  public PointsListAdapter$ViewHolder_ViewBinding(PointsListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, if the id is missing from the row or
    // the view found is not a TextView.
    target.value = Utils.findRequiredViewAsType(source, R.id.point_row_value, "field 'value'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.point_row_date, "field 'date'", TextView.class);
    target.mainText = Utils.findRequiredViewAsType(source, R.id.point_row_main_text, "field 'mainText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointsListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any second unbind fail at the check above.
    this.target = null;

    target.value = null;
    target.date = null;
    target.mainText = null;
  }
}
