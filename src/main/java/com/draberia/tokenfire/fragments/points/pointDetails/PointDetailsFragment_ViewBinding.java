/*
 * Looks up PointDetailsFragment's value, date and main-text TextViews in the inflated layout,
 * type-checks them and assigns them, then clears them on unbind. Each lookup throws if the id is
 * missing or the view is not a TextView.
 */
package com.draberia.tokenfire.fragments.points.pointDetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draberia.tokenfire.R;

public class PointDetailsFragment_ViewBinding implements Unbinder {
  private PointDetailsFragment target;

  @UiThread
  public PointDetailsFragment_ViewBinding(PointDetailsFragment target, View source) {
    this.target = target;

    target.valueTextView = Utils.findRequiredViewAsType(source, R.id.point_details_value, "field 'valueTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.point_details_date, "field 'dateTextView'", TextView.class);
    target.mainTextTextView = Utils.findRequiredViewAsType(source, R.id.point_details_main_text, "field 'mainTextTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointDetailsFragment target = this.target;
    // Clearing target makes unbind a one-shot call; calling it again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views of the destroyed layout.
    target.valueTextView = null;
    target.dateTextView = null;
    target.mainTextTextView = null;
  }
}
