/*
 * Connects four views of the offerwalls tab to OfferwallsTab fields by view id: the loading
 * indicator container, the indicator view, its title text and the offers list. unbind sets those
 * fields back to null.
 */
package com.draberia.tokenfire.fragments.offers.offerwalls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draberia.tokenfire.R;
import com.wang.avi.AVLoadingIndicatorView;

public class OfferwallsTab_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private OfferwallsTab target;

  @UiThread
  public OfferwallsTab_ViewBinding(OfferwallsTab target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view with this id is missing from source or has another
    // type. The quoted field name is used in that error message.
    target.loadingIndicatorRelativeLayout = Utils.findRequiredViewAsType(source, R.id.loading_indicator, "field 'loadingIndicatorRelativeLayout'", RelativeLayout.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loading_indicator_view, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    target.loadingIndicatorTitleTextView = Utils.findRequiredViewAsType(source, R.id.loading_indicator_title, "field 'loadingIndicatorTitleTextView'", TextView.class);
    target.offersListView = Utils.findRequiredViewAsType(source, R.id.offerwalls_listview, "field 'offersListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferwallsTab target = this.target;
    // A second unbind call throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingIndicatorRelativeLayout = null;
    target.avLoadingIndicatorView = null;
    target.loadingIndicatorTitleTextView = null;
    target.offersListView = null;
  }
}
