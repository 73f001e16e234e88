/*
 * Links the dashboard fragment's five view fields to views in the inflated layout and clears them
 * again on unbind; ButterKnife.bind in the fragment creates it. Each lookup fails with an
 * exception naming the field if the id is missing or the view has a different type, so the layout
 * and field types must match.
 */
package com.draberia.tokenfire.fragments.dashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draberia.tokenfire.R;

public class DashboardFragment_ViewBinding implements Unbinder {
  private DashboardFragment target;

  @UiThread
  public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
    this.target = target;

    target.nextRewardTimer = Utils.findRequiredViewAsType(source, R.id.next_reward_value, "field 'nextRewardTimer'", TextView.class);
    target.nextRewardLabel = Utils.findRequiredViewAsType(source, R.id.next_reward_label, "field 'nextRewardLabel'", TextView.class);
    target.earningsValue = Utils.findRequiredViewAsType(source, R.id.earnings_value, "field 'earningsValue'", TextView.class);
    target.refferalsValue = Utils.findRequiredViewAsType(source, R.id.referrals_value, "field 'refferalsValue'", TextView.class);
    target.timerRow = Utils.findRequiredViewAsType(source, R.id.timer_row, "field 'timerRow'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardFragment target = this.target;
    // unbind works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextRewardTimer = null;
    target.nextRewardLabel = null;
    target.earningsValue = null;
    target.refferalsValue = null;
    target.timerRow = null;
  }
}
